/*
 * Exposes a lazy holder for factory code 1 and a method that builds an event processor from
 * services held by other locators.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.publisher.ServiceFactory;

import unnamed.LazyFactory;
import unnamed.LazyValue;

public abstract class EventProcessingLocator {

    public static final LazyValue lazyEventProcessing = LazyFactory.create(new ServiceFactory((byte) 1));

    /**
     * Builds a new EventProcessor on every call, from the media service and the code-5 error
     * reporter.
     */
    public static com.moloco.sdk.acm.eventprocessing.EventProcessor createEventProcessor() {
        return new com.moloco.sdk.acm.eventprocessing.EventProcessor(MediaServiceLocator.getMediaService(), CoreServiceLocator.getErrorReporter(), (byte) 9);
    }
    
}
