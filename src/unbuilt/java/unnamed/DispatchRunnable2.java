/*
 * Wraps one deferred call as a Runnable. The caller fixes a target object, one argument and an
 * opcode, and run later casts both objects to the types that opcode's case expects and makes that
 * case's single call. Most opcodes only forward to a static helper or a listener method. The media
 * cases 12, 13, 21 and 22 and the download case 14 also change state on the target. The class does
 * no locking, so the thread it runs on is decided by whoever posts it.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.view.Surface;
import android.view.View;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.media.Pm;
import com.ironsource.T8;
import com.mbridge.msdk.config.component.style.StyleCpt;
import com.tiktok.appevents.TTAppEventLogger;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.InitializationListener;
import com.unity3d.mediation.impression.LevelPlayImpressionDataListener;
import com.unity3d.services.core.properties.SdkProperties;

import io.bidmachine.SessionManager;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

import kotlin.Unit;

import net.pubnative.lite.sdk.analytics.ReportingController;
import net.pubnative.lite.sdk.analytics.ReportingEvent;
import net.pubnative.lite.sdk.analytics.tracker.ReportingTracker;
import net.pubnative.lite.sdk.network.PNHttpClient;
import net.pubnative.lite.sdk.network.PendingRequest;
import net.pubnative.lite.sdk.utils.PNBitmapDownloader;

// Runs one of several deferred calls on target with argument, chosen by opcode.
public final class DispatchRunnable2 implements Runnable{
    /**
     * Selects the branch in run. Values 0 through 28 have their own case, and any other byte
     * value, negatives included, falls to the default branch.
     */
    public final byte opcode;
    /**
     * The receiver of the call. Its runtime type must match what the opcode's case casts it to, or
     * run throws ClassCastException.
     */
    public final Object target;
    /**
     * The single argument for the call. For opcode 28 it is the Closeable2 closed after the target
     * runs; for the default case it is passed on without a cast.
     */
    public final Object argument;

    /**
     * Parameters come in target, argument, opcode order, unlike the field order. Nothing is
     * type-checked here, so a mismatched pair fails only when run executes.
     */
    public DispatchRunnable2(Object target, Object argument, byte opcode) {
        this.opcode = opcode;
        this.target = target;
        this.argument = argument;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Every case returns right after its call, so no case falls through into the next.
        switch (opcode) {
            // Opcode 0 hands a Bitmap to PNBitmapDownloader.a, and opcode 1 hands an Exception to
            // PNBitmapDownloader.b.
            case 0:
                PNBitmapDownloader pNBitmapDownloader = (PNBitmapDownloader) this.target;
                PNBitmapDownloader.a(pNBitmapDownloader, (Bitmap) this.argument);
                return;
            case 1:
                PNBitmapDownloader failedDownloader = (PNBitmapDownloader) this.target;
                PNBitmapDownloader.b(failedDownloader, (Exception) this.argument);
                return;
            case 2:
                // Here the target is a Context rather than the object being called; both the
                // Context and the request go to the static PNHttpClient.d.
                Context context = (Context) this.target;
                PendingRequest pendingRequest = (PendingRequest) this.argument;
                PNHttpClient.d(context, pendingRequest);
                return;
            case 3:
                BitmapConsumer bitmapConsumer = (BitmapConsumer) this.target;
                Bitmap bitmap = (Bitmap) this.argument;
                bitmapConsumer.onBitmapLoaded(bitmap);
                return;
            // Opcodes 4 to 9 all call a static Pm.a overload. The cast applied to argument decides
            // which overload Java binds at compile time, so changing a cast changes which method
            // is called.
            case 4:
                Pm pm = (Pm) this.target;
                AdMetaInfo adMetaInfo = (AdMetaInfo) this.argument;
                Pm.a(pm, adMetaInfo);
                return;
            case 5:
                Pm messagePm = (Pm) this.target;
                String message = (String) this.argument;
                Pm.a(messagePm, message);
                return;
            case 6:
                Pm mapPm = (Pm) this.target;
                Map map = (Map) this.argument;
                Pm.a(mapPm, map);
                return;
            case 7:
                Pm statusPm = (Pm) this.target;
                InMobiAdRequestStatus inMobiAdRequestStatus = (InMobiAdRequestStatus) this.argument;
                Pm.a(statusPm, inMobiAdRequestStatus);
                return;
            case 8:
                Pm smPm = (Pm) this.target;
                com.inmobi.media.sm sm = (com.inmobi.media.sm) this.argument;
                Pm.a(smPm, sm);
                return;
            case 9:
                Pm o2Pm = (Pm) this.target;
                com.inmobi.media.o2 o2 = (com.inmobi.media.o2) this.argument;
                Pm.a(o2Pm, o2);
                return;
            case 10:
                // Cases 10 and 11 only forward the argument to a listener method on the target,
                // and case 10 always passes false as the second argument.
                TrackSelector trackSelector = (TrackSelector) this.target;
                MediaChunk mediaChunk = (MediaChunk) this.argument;
                trackSelector.onChunk(mediaChunk, false);
                return;
            case 11:
                MediaPlayerListener mediaPlayerListener = (MediaPlayerListener) this.target;
                ChunkSource chunkSource = (ChunkSource) this.argument;
                mediaPlayerListener.onChunkSource(chunkSource);
                return;
            case 12:
                ProgressiveMediaPeriod progressiveMediaPeriod = (ProgressiveMediaPeriod) this.target;
                SeekableStream seekableStream = (SeekableStream) this.argument;
                // When streamHeaders is set, the given seek map is replaced by an unseekable one
                // built with the unknown-duration value. durationUs below still comes from the
                // argument either way.
                progressiveMediaPeriod.seekMap = progressiveMediaPeriod.streamHeaders == null ? seekableStream : new UnseekableStream(-9223372036854775807L);
                progressiveMediaPeriod.durationUs = seekableStream.getDurationUs();
                // An unknown duration without a known length marks a live stream
                boolean live = !progressiveMediaPeriod.lengthKnown && seekableStream.getDurationUs() == -9223372036854775807L;
                // Example: lengthKnown false and a duration equal to the unknown value give live
                // true and dataType 7. A known length or any real duration gives live false and
                // dataType 1.
                progressiveMediaPeriod.live = live;
                progressiveMediaPeriod.dataType = live ? 7 : 1;
                // The listener receives the argument's own isSeekable, not that of the stored
                // seekMap. It is told on every call, before the prepare check.
                progressiveMediaPeriod.listener.onSourceInfoRefreshed(progressiveMediaPeriod.durationUs, seekableStream.isSeekable(), progressiveMediaPeriod.live);
                // maybeFinishPrepare runs only while the period is not yet prepared.
                if (!progressiveMediaPeriod.prepared) {
                    progressiveMediaPeriod.maybeFinishPrepare();
                    return;
                }
                return;
            case 13:
                // Same seek-map and live update as opcode 12, but here the refresh callback and
                // the prepare step are mutually exclusive.
                SampleQueueHolder sampleQueueHolder = (SampleQueueHolder) this.target;
                SeekableSource seekableSource = (SeekableSource) this.argument;
                sampleQueueHolder.seekMap = sampleQueueHolder.streamHeaders == null ? seekableSource : new UnseekableSource(-9223372036854775807L);
                sampleQueueHolder.durationUs = seekableSource.getDurationUs();
                boolean sourceLive = !sampleQueueHolder.lengthKnown && seekableSource.getDurationUs() == -9223372036854775807L;
                sampleQueueHolder.live = sourceLive;
                sampleQueueHolder.dataType = sourceLive ? 7 : 1;
                // Once prepared, only the listener is told. Before that, only maybeFinishPrepare
                // runs and the refresh callback is skipped.
                if (sampleQueueHolder.prepared) {
                    sampleQueueHolder.listener.onSourceInfoRefreshed(sampleQueueHolder.durationUs, seekableSource.isSeekable(), sampleQueueHolder.live);
                    return;
                } else {
                    sampleQueueHolder.maybeFinishPrepare();
                    return;
                }
            case 14:
                DownloadWorker downloadWorker = (DownloadWorker) this.target;
                CountDownLatch countDownLatch = (CountDownLatch) this.argument;
                try {
                    RequestHolder requestHolder = downloadWorker.requestHolder;
                    // The stored request is re-issued at HIGHEST priority. The cast assumes
                    // requestHolder.request holds a DownloadRequest.
                    DownloadRequest request = ((DownloadRequest) requestHolder.request).withPriority(Priority.HIGHEST);
                    ServiceLocator.getInstance().requestQueue.enqueue(request, 1);
                } catch (Exception ignored) {
                }

                // The countdown sits outside the try, so a thread waiting on the latch is released
                // even when building or enqueuing the request throws. That exception is dropped.
                countDownLatch.countDown();
                return;
            case 15:
                // Opcodes 15 and 16 call ReportingController's static b with an event, and its
                // static a with a tracker.
                ReportingController reportingController = (ReportingController) this.target;
                ReportingEvent reportingEvent = (ReportingEvent) this.argument;
                ReportingController.b(reportingController, reportingEvent);
                return;
            case 16:
                ReportingController trackerController = (ReportingController) this.target;
                ReportingTracker reportingTracker = (ReportingTracker) this.argument;
                ReportingController.a(trackerController, reportingTracker);
                return;
            case 17:
                FontApplier fontApplier = (FontApplier) this.target;
                Typeface typeface = (Typeface) this.argument;
                fontApplier.applyTypeface(typeface);
                return;
            case 18:
                // Opcodes 18 and 19 pass a message string to SdkProperties.c and SdkProperties.b,
                // one for each of the two listener interfaces.
                InitializationListener initializationListener = (InitializationListener) this.target;
                String initMessage = (String) this.argument;
                SdkProperties.c(initializationListener, initMessage);
                return;
            case 19:
                IUnityAdsInitializationListener iUnityAdsInitializationListener = (IUnityAdsInitializationListener) this.target;
                String unityInitMessage = (String) this.argument;
                SdkProperties.b(iUnityAdsInitializationListener, unityInitMessage);
                return;
            case 20:
                // Passes the SessionManager and the Context argument to the static
                // SessionManager.a.
                SessionManager sessionManager = (SessionManager) this.target;
                Context sessionContext = (Context) this.argument;
                SessionManager.a(sessionManager, sessionContext);
                return;
            case 21:
                VideoRenderer videoRenderer = (VideoRenderer) this.target;
                SurfaceTexture surfaceTexture = (SurfaceTexture) this.argument;
                int count = VideoRenderer.instanceCount;
                // The old texture and surface are captured before the fields are overwritten, so
                // they can still be released afterwards.
                SurfaceTexture oldTexture = videoRenderer.surfaceTexture;
                Surface oldSurface = videoRenderer.surface;
                // A new Surface wraps the incoming texture and is stored on the renderer before
                // any listener is notified.
                Surface surface = new Surface(surfaceTexture);
                videoRenderer.surfaceTexture = surfaceTexture;
                videoRenderer.surface = surface;
                // Iterating a CopyOnWriteArrayList walks a snapshot, so listeners added or removed
                // during the loop cause no ConcurrentModificationException.
                for (SurfaceListener listener : (CopyOnWriteArrayList<SurfaceListener>) videoRenderer.listeners) {
                    listener.player.setVideoSurface(surface);
                }
                // Every player is moved to the new surface before the old texture and surface are
                // released, so none keeps rendering into a released one. Both old values are null
                // on the first swap.
                if (oldTexture != null) {
                    oldTexture.release();
                }
                if (oldSurface != null) {
                    oldSurface.release();
                    return;
                }
                return;
            case 22:
                // Same surface swap as opcode 21, applied to VideoRendererAlt and its own listener
                // type.
                VideoRendererAlt videoRendererAlt = (VideoRendererAlt) this.target;
                SurfaceTexture altTexture = (SurfaceTexture) this.argument;
                int altCount = VideoRendererAlt.instanceCount;
                SurfaceTexture oldAltTexture = videoRendererAlt.surfaceTexture;
                Surface oldAltSurface = videoRendererAlt.surface;
                Surface altSurface = new Surface(altTexture);
                videoRendererAlt.surfaceTexture = altTexture;
                videoRendererAlt.surface = altSurface;
                for (SurfaceListenerAlt altListener : (CopyOnWriteArrayList<SurfaceListenerAlt>) videoRendererAlt.listeners) {
                    altListener.player.setVideoSurface(altSurface);
                }
                if (oldAltTexture != null) {
                    oldAltTexture.release();
                }
                if (oldAltSurface != null) {
                    oldAltSurface.release();
                    return;
                }
                return;
            case 23:
                // Opcodes 23 and 24 pass a style model and a View to StyleCpt's static i and h.
                com.mbridge.msdk.config.component.style.model.b styleModel = (com.mbridge.msdk.config.component.style.model.b) this.argument;
                StyleCpt.i((StyleCpt) this.target, styleModel);
                return;
            case 24:
                View view = (View) this.argument;
                StyleCpt.h((StyleCpt) this.target, view);
                return;
            case 25:
                // Opcodes 25 and 26 call T8's static b with an impression listener and its static
                // e with a Set.
                LevelPlayImpressionDataListener levelPlayImpressionDataListener = (LevelPlayImpressionDataListener) this.argument;
                T8.b((T8) this.target, levelPlayImpressionDataListener);
                return;
            case 26:
                Set set = (Set) this.argument;
                T8.e((T8) this.target, set);
                return;
            case 27:
                // Hands the flush reason to TTAppEventLogger's static i.
                TTAppEventLogger.FlushReason flushReason = (TTAppEventLogger.FlushReason) this.argument;
                TTAppEventLogger.i((TTAppEventLogger) this.target, flushReason);
                return;
            case 28:
                Runnable runnable = (Runnable) this.target;
                Closeable2 closeable = (Closeable2) this.argument;
                // getClass throws NullPointerException on a null target before the try is entered,
                // so in that case the Closeable2 is not closed.
                runnable.getClass();
                // The finally closes the Closeable2 whether run returns or throws. An exception
                // from run still propagates once close has finished.
                try {
                    runnable.run();
                } finally {
                    closeable.close();
                }
                return;
            default:
                // Any opcode without its own case lands here.
                TaskExecutor taskExecutor = (TaskExecutor) this.target;
                // Every Throwable from execute is swallowed, so failures inside execute do not
                // reach the thread running this Runnable.
                try {
                    taskExecutor.execute(this.argument);
                    Unit result = Unit.INSTANCE;
                } catch (Throwable ignoredError) {
                }
                return;
        }

    }
}
