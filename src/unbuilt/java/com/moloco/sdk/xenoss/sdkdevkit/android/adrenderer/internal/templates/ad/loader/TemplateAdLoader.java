/*
 * Template-based AdLoader that holds a template id, a task scope and a renderer, and exposes load
 * status as an observable boolean starting at false. loadTemplate starts a suspend task in the
 * scope that receives the loader, its long argument and the callback. isLoaded hands back the
 * state object itself.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.ad.loader;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdLoadCallback;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdLoader;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.TemplateRenderer;

import unnamed.ColorUtils;
import unnamed.CoroutineLauncher;
import unnamed.ObservableState;
import unnamed.SuspendTask;
import unnamed.TaskScope;
import unnamed.TaskScopeImpl;
import unnamed.WritableState;

public final class TemplateAdLoader implements AdLoader {
    public final String templateId;
    public final TaskScope scope;
    public final TemplateRenderer renderer;
    public final WritableState isLoadedState;
    public final WritableState isLoadedFlow;

    public TemplateAdLoader(String templateId, TaskScopeImpl taskScope, TemplateRenderer templateRenderer) {
        // Calling getClass on each argument throws NullPointerException right away if any of them
        // is null.
        templateId.getClass();
        taskScope.getClass();
        templateRenderer.getClass();
        this.templateId = templateId;
        this.scope = taskScope;
        this.renderer = templateRenderer;
        this.isLoadedState = ColorUtils.stateOf(Boolean.FALSE);
        // Both fields point to one object, so values written to isLoadedState are what isLoaded
        // observers see.
        this.isLoadedFlow = this.isLoadedState;
    }

    @Override
    public final void loadTemplate(long j, AdLoadCallback callback) {
        // Returns without waiting for the load; the launched task receives this loader, j and the
        // callback.
        CoroutineLauncher.launch(this.scope, null, null, new SuspendTask(this, j, callback, null, (byte) 10), 3);
    }

	@Override
    public final ObservableState isLoaded() {
        return this.isLoadedFlow;
    }
}
