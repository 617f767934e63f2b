/*
 * Declares lazy holders for ServiceFactory codes 8, 10 and 12 through 17, plus a bare factory for
 * code 11. No getters are defined, so callers read the fields and cast the values themselves.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.publisher.ServiceFactory;

import unnamed.LazyFactory;
import unnamed.LazyValue;

public abstract class PublisherLocator {

    public static final LazyValue lazyPublisherA = LazyFactory.create(new ServiceFactory((byte) 8));

    /**
     * Code 10 is passed to ServiceFactory, a different class from the ServiceProvider that
     * ExtraLocator also creates with 10.
     */
    public static final LazyValue lazyPublisherB = LazyFactory.create(new ServiceFactory((byte) 10));

    /**
     * Not wrapped in a LazyValue, so nothing here caches what the code-11 factory produces.
     */
    public static final ServiceFactory publisherFactory = new ServiceFactory((byte) 11);

    public static final LazyValue lazyPublisherD = LazyFactory.create(new ServiceFactory((byte) 12));

    public static final LazyValue lazyPublisherE = LazyFactory.create(new ServiceFactory((byte) 13));

    public static final LazyValue lazyPublisherF = LazyFactory.create(new ServiceFactory((byte) 14));

    public static final LazyValue lazyPublisherG = LazyFactory.create(new ServiceFactory((byte) 15));

    public static final LazyValue lazyPublisherH = LazyFactory.create(new ServiceFactory((byte) 16));

    public static final LazyValue lazyPublisherI = LazyFactory.create(new ServiceFactory((byte) 17));

}
