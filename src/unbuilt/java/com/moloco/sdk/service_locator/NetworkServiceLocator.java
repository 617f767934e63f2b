/*
 * Groups seven lazy holders for ServiceFactory codes 19 through 25. Only the first two have typed
 * getters, which cast their values to UnitService and ServiceHub; the rest are read directly
 * through their fields.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.internal.services.ServiceHub;
import com.moloco.sdk.internal.services.UnitService;
import com.moloco.sdk.publisher.ServiceFactory;

import unnamed.LazyFactory;
import unnamed.LazyValue;

public abstract class NetworkServiceLocator {

    public static final LazyValue lazyUnitServices = LazyFactory.create(new ServiceFactory((byte) 19));

    public static final LazyValue lazyServiceHub = LazyFactory.create(new ServiceFactory((byte) 20));

    public static final LazyValue lazyC = LazyFactory.create(new ServiceFactory((byte) 21));

    public static final LazyValue lazyD = LazyFactory.create(new ServiceFactory((byte) 22));

    public static final LazyValue lazyE = LazyFactory.create(new ServiceFactory((byte) 23));

    public static final LazyValue lazyF = LazyFactory.create(new ServiceFactory((byte) 24));

    public static final LazyValue lazyG = LazyFactory.create(new ServiceFactory((byte) 25));

    /**
     * Casts the code-19 value, so a factory returning another type fails here with
     * ClassCastException rather than when the value is created.
     */
    public static UnitService getUnitServices() {
        return (UnitService) lazyUnitServices.getValue();
    }

    /**
     * Same pattern as getUnitServices, for code 20 cast to ServiceHub.
     */
    public static ServiceHub getServiceHub() {
        return (ServiceHub) lazyServiceHub.getValue();
    }

}
