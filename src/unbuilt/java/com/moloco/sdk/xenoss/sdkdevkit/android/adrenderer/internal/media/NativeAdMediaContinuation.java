/*
 * Saves the state of a suspended NativeAdLoader.loadMedia call, following the same pattern as the
 * download continuation but holding a MediaSource. invokeSuspend records the resumed result, flags
 * label, and calls loadMedia again with itself.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media;

import com.moloco.sdk.internal.publisher.nativead.NativeAdLoader;

import java.io.File;

import unnamed.ContinuationBase;
import unnamed.MediaSource;

public final class NativeAdMediaContinuation extends ContinuationBase {
    public NativeAdLoader nativeAd;
    public File cacheFile;
    public MediaSource mediaSource;
    public Object result;
    public int label;
    public final NativeAdLoader nativeAdLoader;

    public NativeAdMediaContinuation(NativeAdLoader nativeAdLoader, ContinuationBase continuationBase) {
        super(continuationBase);
        this.nativeAdLoader = nativeAdLoader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks this call as a resume, so the null arguments to loadMedia stand in
        // for the state saved in these fields.
        this.label |= Integer.MIN_VALUE;
        return this.nativeAdLoader.loadMedia(null, null, this);
    }
}
