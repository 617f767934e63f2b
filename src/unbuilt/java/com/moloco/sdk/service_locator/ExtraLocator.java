/*
 * Exposes one lazy holder backed by a ServiceProvider with code 10.
 */
package com.moloco.sdk.service_locator;

import unnamed.LazyFactory;
import unnamed.LazyValue;

public abstract class ExtraLocator {

    public static final LazyValue lazyExtra = LazyFactory.create(new ServiceProvider((byte) 10));
}
