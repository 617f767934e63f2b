/*
 * Lazy holders for ServiceProvider codes 1 to 5 back the renderer services. Getters cast the
 * code-1 and code-4 values, and a separate method builds a new VastRenderer from the application
 * context.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.internal.RendererConfig;
import com.moloco.sdk.internal.services.RendererService;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.VastRenderer;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear.freeze.FreezeUtilsKt;

import unnamed.LazyFactory;
import unnamed.LazyValue;

public abstract class RendererLocator {

    public static final LazyValue lazyRendererA = LazyFactory.create(new ServiceProvider((byte) 1));

    public static final LazyValue lazyRendererB = LazyFactory.create(new ServiceProvider((byte) 2));

    public static final LazyValue lazyRendererC = LazyFactory.create(new ServiceProvider((byte) 3));

    public static final LazyValue lazyRendererD = LazyFactory.create(new ServiceProvider((byte) 4));

    public static final LazyValue lazyRendererE = LazyFactory.create(new ServiceProvider((byte) 5));

    /**
     * Creates a new VastRenderer on each call instead of sharing one through a holder.
     */
    public static VastRenderer createVastRenderer() {
        return new VastRenderer(FreezeUtilsKt.getAppContext(null));
    }

    /**
     * The code-1 value must be a RendererService, or this cast throws ClassCastException.
     */
    public static RendererService getRendererServices() {
        return (RendererService) lazyRendererA.getValue();
    }

    /**
     * Reads code 4; codes 2, 3 and 5 have no typed getter here.
     */
    public static RendererConfig getRendererConfig() {
        return (RendererConfig) lazyRendererD.getValue();
    }

}
