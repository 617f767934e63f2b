/*
 * Saves the state of a suspended NativeAdLoader.downloadMedia call. Its fields keep the native ad,
 * cache file, download source and last result across suspension, and label records which step to
 * resume. invokeSuspend stores the resumed value and calls downloadMedia again, passing this
 * object.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media;

import com.moloco.sdk.internal.publisher.nativead.NativeAdLoader;

import java.io.File;
import java.io.IOException;

import unnamed.ContinuationBase;
import unnamed.DownloadSource;

public final class MediaDownloadContinuation extends ContinuationBase {
    public NativeAdLoader nativeAd;
    public File cacheFile;
    public DownloadSource downloadSource;
    public Object result;
    public int label;
    public final NativeAdLoader nativeAdLoader;

    public MediaDownloadContinuation(NativeAdLoader nativeAdLoader, ContinuationBase continuationBase) {
        super(continuationBase);
        this.nativeAdLoader = nativeAdLoader;
    }

    @Override
    public final Object invokeSuspend(Object obj) throws IOException {
        this.result = obj;
        // Sets the sign bit of label to mark a resume. The null arguments on the next line depend
        // on downloadMedia reading its state from this object instead of from its parameters.
        this.label |= Integer.MIN_VALUE;
        return this.nativeAdLoader.downloadMedia(null, null, this);
    }
}
