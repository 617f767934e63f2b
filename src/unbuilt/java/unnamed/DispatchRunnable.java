/*
 * Bundles two untyped values and a one-byte kind into a Runnable so that many small deferred
 * actions can share one class. run switches on kind, casts first and second to the types that case
 * expects, and performs a single action with them. Among these actions: running a wrapped runnable
 * under a thread priority and StrictMode policy, releasing an AudioTrack, posting audio events,
 * reloading playlists, finishing futures and applying view bounds. Three of the cases fold a
 * counted playback update into a player's state. A value of the wrong type for its kind ends run
 * with a ClassCastException.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Rect;
import android.media.AudioTrack;
import android.net.Uri;
import android.os.Handler;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.messaging.FirebaseMessaging;
import com.inmobi.media.Ej;
import com.ironsource.Be;
import com.ironsource.D9;
import com.ironsource.Da;
import com.ironsource.Ge;
import com.ironsource.Ge$b;
import com.ironsource.He;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.unity3d.ironsourceads.interstitial.InterstitialAd;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.banner.LevelPlayBannerAdViewListener;
import com.unity3d.mediation.impression.LevelPlayImpressionDataListener;
import com.vungle.ads.internal.persistence.FilePreferences;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DispatchRunnable implements Runnable {
    /**
     * Holds the first argument of the action selected by kind; its real type depends on kind.
     */
    public final Object first;
    public final Object second;
    /**
     * Selects the switch case in run. A byte value with no matching case, including a negative
     * one, runs the default branch.
     */
    public final byte kind;

    /**
     * The bounds applier is not stored; this constructor always builds a kind 11 task that applies
     * the rect to the view.
     */
    public DispatchRunnable(ViewBoundsApplier boundsApplier, View view, Rect rect) {
        this.kind = (byte) 11;
        this.first = view;
        this.second = rect;
    }

    @Override
    public final void run() {
        byte currentKind = this.kind;
        // Long.MIN_VALUE + 1; it stays the reported position when a playback update carries no
        // pending discontinuity.
        long positionUs = -9223372036854775807L;
        // Starts true and is read only by the three playback-update cases, which clear it when the
        // new state does not move the position.
        boolean positionDiscontinuity = true;
        switch (currentKind) {
            case 0:
                PriorityThreadFactory threadFactory = (PriorityThreadFactory) this.first;
                Runnable runnable = (Runnable) this.second;
                // Priority and policy are set on the executing thread before the wrapped runnable,
                // so that runnable runs under both. A null policy leaves the thread's current
                // policy unchanged.
                android.os.Process.setThreadPriority(threadFactory.threadPriority);
                StrictMode.ThreadPolicy threadPolicy = threadFactory.threadPolicy;
                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy);
                }
                runnable.run();
                return;
            case 1:
                D9.c((IronSourceError) this.first, (D9) this.second);
                return;
            case 2:
                D9.b((InterstitialAd) this.first, (D9) this.second);
                return;
            case 3:
                Da.i((LevelPlayAdError) this.first, (Da) this.second);
                return;
            case 4:
                Da.o((Da) this.first, (LevelPlayBannerAdViewListener) this.second);
                return;
            case 5:
                Da.p((Da) this.first, (LevelPlayImpressionDataListener) this.second);
                return;
            case 6:
                AudioTrack audioTrack = (AudioTrack) this.first;
                BlockingResult blockingResult = (BlockingResult) this.second;
                try {
                    audioTrack.flush();
                    audioTrack.release();
                } finally {
                    blockingResult.complete();
                    synchronized (AudioTrackSink.releaseLock) {
                        if (--AudioTrackSink.pendingReleaseCount == 0) {
                            AudioTrackSink.releaseExecutor.shutdown();
                            AudioTrackSink.releaseExecutor = null;
                        }
                    }
                }
                return;
            case 7:
                AudioRenderer audioRenderer = (AudioRenderer) ((TypedHolder) this.first).value;
                AudioTrackConfig audioTrackConfig = (AudioTrackConfig) this.second;
                AudioEventDispatcher audioDispatcher = audioRenderer.eventDispatcher;
                Handler handler = audioDispatcher.handler;
                // With no handler the event is not posted at all, and nothing is queued for later.
                if (handler != null) {
                    handler.post(new AudioEventTask(audioDispatcher, audioTrackConfig, (byte) 2));
                }
                return;
            case 8:
                CodecAudioSinkListener sinkListener = (CodecAudioSinkListener) this.first;
                TaggedValueFactory taggedValueFactory = (TaggedValueFactory) this.second;
                CodecAudioEventDispatcher codecDispatcher = ((CodecAudioRenderer) sinkListener.renderer).eventDispatcher;
                Handler handler2 = codecDispatcher.handler;
                if (handler2 != null) {
                    handler2.post(new CodecAudioEventTask(codecDispatcher, taggedValueFactory, (byte) 2));
                }
                return;
            case 9:
                PlaylistLoader playlistLoader = (PlaylistLoader) this.first;
                Uri uri = (Uri) this.second;
                // The pending flag is cleared before loading, so a new load can be scheduled while
                // or after this one runs.
                playlistLoader.loadPending = false;
                playlistLoader.loadUri(uri);
                return;
            case 10:
                androidx.fragment.app.c0 operation = (androidx.fragment.app.c0) this.first;
                androidx.fragment.app.g effect = (androidx.fragment.app.g) this.second;
                // Level 2 matches Log.VERBOSE, so the message is written only when verbose
                // fragment logging is on.
                if (androidx.fragment.app.FragmentManager.isLoggingEnabled(2)) {
                    Log.v("FragmentManager", "Transition for operation " + operation + " has completed");
                }
                operation.c(effect);
                return;
            case 11:
                View view = (View) this.first;
                ViewBoundsApplier.applyBounds((Rect) this.second, view);
                return;
            case 12:
                ((ComponentState) ((ComponentRef) this.first).component).delegate.getClass();
                return;
            case 13:
                Callable callable = (Callable) this.first;
                ResultFuture future = (CallableFuture) ((FutureHolder) this.second).future;
                try {
                    // Only Exception is caught and passed to fail; an Error thrown by the callable
                    // escapes run and leaves the future unfinished.
                    future.complete(callable.call());
                } catch (Exception e2) {
                    future.fail(e2);
                }
                return;
            case 14:
                Ej.d((Ej) this.first, (String) this.second);
                return;
            case 15:
                MediaPlayerCore mediaPlayer = (MediaPlayerCore) this.first;
                CounterState counterState = (CounterState) this.second;
                int initState = MediaPlayerCore.INIT_STATE;
                // Each update carries how many pending operations it acknowledges, and state is
                // applied only when the count reaches zero. For example, with 3 pending an update
                // totalling 2 leaves 1 and applies nothing; the next update totalling 1 reaches 0
                // and applies.
                int remainingAcks = mediaPlayer.pendingOperationAcks - counterState.total;
                mediaPlayer.pendingOperationAcks = remainingAcks;
                if (counterState.flagged) {
                    mediaPlayer.pendingDiscontinuityReason = counterState.count;
                    mediaPlayer.pendingDiscontinuity = true;
                }
                if (remainingAcks == 0) {
                    MediaTimeline mediaTimeline = (MediaTimeline) ((PlaybackState) counterState.payload).timeline;
                    // A timeline going from non-empty to empty resets the masking index to -1 and
                    // the masking position to 0.
                    if (!((MediaTimeline) mediaPlayer.playbackState.timeline).isEmpty() && mediaTimeline.isEmpty()) {
                        mediaPlayer.maskingWindowIndex = -1;
                        mediaPlayer.maskingPositionMs = 0L;
                    }
                    if (!mediaTimeline.isEmpty()) {
                        List childTimelines = Arrays.asList(((MediaCompositeTimeline) mediaTimeline).children);
                        // The composite timeline must have one child per source snapshot; each
                        // child is then stored in the snapshot at the same index.
                        MediaChecks.checkState(childTimelines.size() == mediaPlayer.sourceSnapshots.size());
                        for (int index = 0; index < childTimelines.size(); index++) {
                            ((MediaSourceSnapshot) mediaPlayer.sourceSnapshots.get(index)).timeline = (MediaTimeline) childTimelines.get(index);
                        }
                    }
                    if (mediaPlayer.pendingDiscontinuity) {
                        // No discontinuity is reported when the period is unchanged and the new
                        // start position equals the current position.
                        if (((MediaPeriodKey) ((PlaybackState) counterState.payload).periodId).equals((MediaPeriodKey) mediaPlayer.playbackState.periodId) && ((PlaybackState) counterState.payload).startPositionUs == mediaPlayer.playbackState.positionUs) {
                            positionDiscontinuity = false;
                        }
                        if (positionDiscontinuity) {
                            // For a content period in a non-empty timeline the position is the
                            // start plus the period's offset: a start of 5000000 with an offset of
                            // 1000000 gives 6000000. For ads or an empty timeline the raw start
                            // position is used.
                            if (!mediaTimeline.isEmpty() && !((MediaPeriodKey) ((PlaybackState) counterState.payload).periodId).isAd()) {
                                PlaybackState playbackState = (PlaybackState) counterState.payload;
                                MediaPeriodKey periodKey = (MediaPeriodKey) playbackState.periodId;
                                long startPositionUs = playbackState.startPositionUs;
                                Object periodUid = periodKey.uid;
                                MediaPeriodInfo periodInfo = mediaPlayer.periodInfo;
                                mediaTimeline.getPeriod(periodUid, periodInfo);
                                positionUs = startPositionUs + periodInfo.offsetUs;
                            } else {
                                positionUs = ((PlaybackState) counterState.payload).startPositionUs;
                            }
                        }
                    } else {
                        positionUs = -9223372036854775807L;
                        positionDiscontinuity = false;
                    }
                    // The pending flag is cleared before the update, so only the next flagged
                    // update can set it again.
                    mediaPlayer.pendingDiscontinuity = false;
                    mediaPlayer.updatePlaybackState((PlaybackState) counterState.payload, 1, positionDiscontinuity, mediaPlayer.pendingDiscontinuityReason, positionUs, -1);
                }
                return;
            case 16:
                VideoPlayerCore videoPlayer = (VideoPlayerCore) this.first;
                CounterState counterState2 = (CounterState) this.second;
                // Same counting, masking, child-timeline and position rules as the previous case,
                // applied to the video player's fields.
                int remainingAcks2 = videoPlayer.pendingOperationAcks - counterState2.total;
                videoPlayer.pendingOperationAcks = remainingAcks2;
                if (counterState2.flagged) {
                    videoPlayer.pendingDiscontinuityReason = counterState2.count;
                    videoPlayer.pendingDiscontinuity = true;
                }
                if (remainingAcks2 == 0) {
                    VideoTimeline videoTimeline = (VideoTimeline) ((PlaybackState) counterState2.payload).timeline;
                    if (!((VideoTimeline) videoPlayer.playbackState.timeline).isEmpty() && videoTimeline.isEmpty()) {
                        videoPlayer.maskingWindowIndex = -1;
                        videoPlayer.maskingPositionMs = 0L;
                    }
                    if (!videoTimeline.isEmpty()) {
                        List childTimelines2 = Arrays.asList(((VideoCompositeTimeline) videoTimeline).children);
                        VideoChecks.checkState(childTimelines2.size() == videoPlayer.sourceSnapshots.size());
                        for (int index2 = 0; index2 < childTimelines2.size(); index2++) {
                            ((VideoSourceSnapshot) videoPlayer.sourceSnapshots.get(index2)).timeline = (VideoTimeline) childTimelines2.get(index2);
                        }
                    }
                    if (videoPlayer.pendingDiscontinuity) {
                        if (((VideoPeriodKey) ((PlaybackState) counterState2.payload).periodId).equals((VideoPeriodKey) videoPlayer.playbackState.periodId) && ((PlaybackState) counterState2.payload).startPositionUs == videoPlayer.playbackState.positionUs) {
                            positionDiscontinuity = false;
                        }
                        if (positionDiscontinuity) {
                            if (!videoTimeline.isEmpty() && !((VideoPeriodKey) ((PlaybackState) counterState2.payload).periodId).isAd()) {
                                PlaybackState playbackState2 = (PlaybackState) counterState2.payload;
                                VideoPeriodKey periodKey2 = (VideoPeriodKey) playbackState2.periodId;
                                long startPositionUs2 = playbackState2.startPositionUs;
                                Object periodUid2 = periodKey2.uid;
                                VideoPeriodInfo periodInfo2 = videoPlayer.periodInfo;
                                videoTimeline.getPeriod(periodUid2, periodInfo2);
                                positionUs = startPositionUs2 + periodInfo2.offsetUs;
                            } else {
                                positionUs = ((PlaybackState) counterState2.payload).startPositionUs;
                            }
                        }
                    } else {
                        positionUs = -9223372036854775807L;
                        positionDiscontinuity = false;
                    }
                    videoPlayer.pendingDiscontinuity = false;
                    videoPlayer.updatePlaybackState((PlaybackState) counterState2.payload, 1, positionDiscontinuity, videoPlayer.pendingDiscontinuityReason, positionUs, -1, false);
                }
                return;
            case 17:
                StreamPlayerCore streamPlayer = (StreamPlayerCore) this.first;
                StreamPlaybackUpdate playbackUpdate = (StreamPlaybackUpdate) this.second;
                // Same rules as the two cases above, except that this update can also carry a
                // change reason, which is kept until the acknowledgements reach zero.
                int remainingAcks3 = streamPlayer.pendingOperationAcks - playbackUpdate.operationAcks;
                streamPlayer.pendingOperationAcks = remainingAcks3;
                if (playbackUpdate.hasDiscontinuity) {
                    streamPlayer.pendingDiscontinuityReason = playbackUpdate.discontinuityReason;
                    streamPlayer.pendingDiscontinuity = true;
                }
                if (playbackUpdate.hasChangeReason) {
                    streamPlayer.pendingChangeReason = playbackUpdate.changeReason;
                }
                if (remainingAcks3 == 0) {
                    StreamTimeline streamTimeline = playbackUpdate.playbackInfo.timeline;
                    if (!streamPlayer.playbackInfo.timeline.isEmpty() && streamTimeline.isEmpty()) {
                        streamPlayer.maskingWindowIndex = -1;
                        streamPlayer.maskingPositionMs = 0L;
                    }
                    if (!streamTimeline.isEmpty()) {
                        List childTimelines3 = Arrays.asList(((StreamCompositeTimeline) streamTimeline).children);
                        StreamChecks.checkState(childTimelines3.size() == streamPlayer.sourceSnapshots.size());
                        for (int index3 = 0; index3 < childTimelines3.size(); index3++) {
                            ((StreamSourceSnapshot) streamPlayer.sourceSnapshots.get(index3)).timeline = (StreamTimeline) childTimelines3.get(index3);
                        }
                    }
                    if (streamPlayer.pendingDiscontinuity) {
                        if (playbackUpdate.playbackInfo.periodId.equals(streamPlayer.playbackInfo.periodId) && playbackUpdate.playbackInfo.startPositionUs == streamPlayer.playbackInfo.positionUs) {
                            positionDiscontinuity = false;
                        }
                        if (positionDiscontinuity) {
                            if (!streamTimeline.isEmpty() && !playbackUpdate.playbackInfo.periodId.isAd()) {
                                StreamPlaybackInfo playbackInfo = playbackUpdate.playbackInfo;
                                StreamPeriodKey periodKey3 = playbackInfo.periodId;
                                long startPositionUs3 = playbackInfo.startPositionUs;
                                Object periodUid3 = periodKey3.uid;
                                StreamPeriodInfo periodInfo3 = streamPlayer.periodInfo;
                                streamTimeline.getPeriod(periodUid3, periodInfo3);
                                positionUs = startPositionUs3 + periodInfo3.offsetUs;
                            } else {
                                positionUs = playbackUpdate.playbackInfo.startPositionUs;
                            }
                        }
                    } else {
                        positionUs = -9223372036854775807L;
                        positionDiscontinuity = false;
                    }
                    streamPlayer.pendingDiscontinuity = false;
                    streamPlayer.updatePlaybackInfo(playbackUpdate.playbackInfo, 1, streamPlayer.pendingChangeReason, false, positionDiscontinuity, streamPlayer.pendingDiscontinuityReason, positionUs, -1, false);
                }
                return;
            case 18:
                ((IntentReceiverTask) this.first).handle((Intent) this.second);
                return;
            case 19:
                FilePreferences.a((File) this.first, (HashMap) this.second);
                return;
            case 20:
                FirebaseMessaging firebaseMessaging = (FirebaseMessaging) this.first;
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource) this.second;
                try {
                    // Whatever the call returns becomes the task's result; any Exception becomes
                    // the task's exception instead.
                    taskCompletionSource.setResult(firebaseMessaging.a());
                    return;
                } catch (Exception e4) {
                    taskCompletionSource.setException(e4);
                    return;
                }
            case 21:
                String violatingComponent = (String) this.first;
                StrictModeViolation violation = (StrictModeViolation) this.second;
                // After logging, the violation is rethrown, so run ends with it on the executing
                // thread.
                Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in ".concat(violatingComponent), violation);
                throw violation;
            case 22:
                Ge.r((Ge) this.first, (com.ironsource.ue) this.second);
                return;
            case 23:
                Ge.l((Be) this.first, (Ge) this.second);
                return;
            case 24:
                Ge$b.b((Function1) this.first, (com.ironsource.ue) this.second);
                return;
            case 25:
                Ge$b.c((Function1) this.first, (com.ironsource.se) this.second);
                return;
            case 26:
                ((ResumableContinuation) this.first).resumeDirect((TaskDispatcher) this.second, Unit.INSTANCE);
                return;
            case 27:
                He.b((com.ironsource.af) this.first, (com.ironsource.ye) this.second);
                return;
            case 28:
                He.j((com.ironsource.ye) this.first, (IronSourceError) this.second);
                return;
            // Reached by kind 29 and above and by negative kinds. It looks up the loader tracked
            // for the entry's uri and calls load(true) on it.
            default:
                PlaylistReloadTask reloadTask = (PlaylistReloadTask) this.first;
                PlaylistEntry playlistEntry = (PlaylistEntry) this.second;
                ReloadContext reloadContext = reloadTask.context;
                Uri uri2 = playlistEntry.uri;
                ((PlaylistLoader) ((PlaylistOwner) reloadContext.owner).tracker.loaders.get(uri2)).load(true);
                return;
        }
    }

    /**
     * General constructor: the caller must pair kind with values of the types that case casts to,
     * since nothing here checks them.
     */
    public DispatchRunnable(Object first, Object second, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }
}
