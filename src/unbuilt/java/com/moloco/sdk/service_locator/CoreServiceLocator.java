/*
 * Holds shared services as LazyValue holders, each wrapping a ServiceFactory chosen by a byte code
 * and read through getValue. The two getters cast what the code-4 and code-5 holders return.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.internal.services.ServiceRegistry;
import com.moloco.sdk.publisher.ServiceFactory;

import unnamed.LazyFactory;
import unnamed.LazyValue;

public abstract class CoreServiceLocator {

    public static final LazyValue lazyServices = LazyFactory.create(new ServiceFactory((byte) 2));

    public static final LazyValue lazyErrorReporter = LazyFactory.create(new ServiceFactory((byte) 3));

    public static final LazyValue lazyServiceRegistry = LazyFactory.create(new ServiceFactory((byte) 4));

    public static final LazyValue lazyErrorHandler = LazyFactory.create(new ServiceFactory((byte) 5));

    public static final LazyValue lazyDispatchers = LazyFactory.create(new ServiceFactory((byte) 6));

    /**
     * Reads the code-4 holder; if that factory yields anything other than a ServiceRegistry, the
     * cast throws ClassCastException here.
     */
    public static ServiceRegistry getServices() {
        return (ServiceRegistry) lazyServiceRegistry.getValue();
    }

    /**
     * Reads the code-5 holder, lazyErrorHandler, rather than lazyErrorReporter; its value must be
     * an ErrorReporter for the cast to pass.
     */
    public static com.moloco.sdk.internal.error.ErrorReporter getErrorReporter() {
        return (com.moloco.sdk.internal.error.ErrorReporter) lazyErrorHandler.getValue();
    }

}
