/*
 * Lazy holders for ServiceProvider codes 6 to 9 supply transport objects. Two getters cast the
 * code-6 and code-9 values to TransportSource and PersistentTransport; codes 7 and 8 are read only
 * through their fields.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentTransport;

import unnamed.LazyFactory;
import unnamed.LazyValue;
import unnamed.TransportSource;

public abstract class TransportLocator {

    public static final LazyValue lazyTransportA = LazyFactory.create(new ServiceProvider((byte) 6));

    public static final LazyValue lazyTransportB = LazyFactory.create(new ServiceProvider((byte) 7));

    public static final LazyValue lazyTransportC = LazyFactory.create(new ServiceProvider((byte) 8));

    public static final LazyValue lazyPersistentTransport = LazyFactory.create(new ServiceProvider((byte) 9));

    /**
     * The code-6 factory must produce a TransportSource, or this cast fails.
     */
    public static TransportSource getTransportSource() {
        return (TransportSource) lazyTransportA.getValue();
    }

    /**
     * The code-9 factory must produce a PersistentTransport, or this cast fails.
     */
    public static PersistentTransport getPersistentTransport() {
        return (PersistentTransport) lazyPersistentTransport.getValue();
    }

}
