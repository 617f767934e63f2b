/*
 * Singleton holding three lazy holders for ServiceFactory codes 26 to 28, plus a shared slot for
 * an SdkComponent.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.publisher.ServiceFactory;

import unnamed.LazyFactory;
import unnamed.LazyValue;

public final class InternalLocator {

    public static final InternalLocator INSTANCE = new InternalLocator();

    public static final LazyValue lazyInternalC = LazyFactory.create(new ServiceFactory((byte) 26));

    public static final LazyValue lazyInternalD = LazyFactory.create(new ServiceFactory((byte) 27));

    public static final LazyValue lazyInternalE = LazyFactory.create(new ServiceFactory((byte) 28));

    /**
     * Volatile, so a write from one thread is visible to readers on other threads; it starts as
     * null.
     */
    public static volatile com.moloco.sdk.internal.SdkComponent internalHolder;
}
