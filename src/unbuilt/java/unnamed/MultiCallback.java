/*
 * Bundles many unrelated callback interfaces into one class. Each instance holds a target object
 * and a type tag, and every callback casts target to the class it expects before forwarding to it.
 * Methods shared by several callbacks (matches, get, onCloseButtonVisible, onComplete) choose
 * their branch by type, and the rest ignore it. Calling a callback that does not fit the target an
 * instance was built with throws ClassCastException from the cast.
 */
package unnamed;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;
import android.view.Display;

import com.applovin.shadow.okhttp3.Call;
import com.applovin.shadow.okhttp3.EventListener;
import com.applovin.shadow.okhttp3.internal.Util;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.inmobi.media.V1;
import com.mbridge.msdk.config.component.vc.VCCpt;
import com.tradplus.ads.base.common.TPDataCenter;
import com.tradplus.ads.base.common.TPDataManager;

import io.bidmachine.ContextProvider;
import io.bidmachine.NetworkAdapter;
import io.bidmachine.nativead.view.VideoPlayerActivity;
import io.bidmachine.protobuf.sdk.LifecycleMetric;
import io.bidmachine.protobuf.sdk.MetricRequirement;
import io.bidmachine.protobuf.sdk.OverlapMetric;
import io.bidmachine.protobuf.sdk.VisibilityMetric;

import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;

import net.pubnative.lite.sdk.TopicManager;
import net.pubnative.lite.sdk.api.RequestManager;
import net.pubnative.lite.sdk.db.OnDatabaseResetListener;
import net.pubnative.lite.sdk.interstitial.viewModel.VastInterstitialViewModel;
import net.pubnative.lite.sdk.models.AdRequest;
import net.pubnative.lite.sdk.models.AdRequestFactory;
import net.pubnative.lite.sdk.prefs.SessionImpressionPrefs;
import net.pubnative.lite.sdk.provider.TopicProvider;
import net.pubnative.lite.sdk.rewarded.viewModel.VastRewardedViewModel;
import net.pubnative.lite.sdk.vpaid.CloseButtonListener;

public final class MultiCallback implements ScoreFunction, FormatScoreFunction, CodecScoreFunction, ValueProvider, CriticalSection, AdRequestFactory.Callback, DeferredHandler, OnDatabaseResetListener, EventConsumer, TPDataCenter.OnTPNetworkTypeListener, TopicProvider.Callback, TimedDataListener, EventListener.Factory, OnSuccessListener, com.mbridge.msdk.config.activity.backdispatcher.b, CloseButtonListener, OnCompleteListener {

    /**
     * Branch selector read only by matches, get, onCloseButtonVisible and onComplete.
     */
    public final byte type;
    public final Object target;

    public MultiCallback(Object target, byte type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public int matches(Object o) {
        // Types 0 and 1 return 1 only when two conditions hold. The codec's mimeType must equal
        // either the format field compared here (n or m) or the alternative MIME type, and the
        // codec must support the format; type 0 also requires isCompatible. Any other type goes to
        // matchesVp9Format, with target as the format and o as the checker.
        switch (type) {
            case 0:
                io.bidmachine.media3.common.b format = (io.bidmachine.media3.common.b) target;
                BidMachineCodecInfo codecInfo = (BidMachineCodecInfo) o;
                return codecInfo.mimeType.equals(format.n) || codecInfo.mimeType.equals(BidMachineCodecUtil.alternativeMimeType(format)) ? codecInfo.supportsFormat(format, false) && codecInfo.isCompatible(format) ? 1 : 0 : 0;
            case 1:
                androidx.media3.common.b compatFormat = (androidx.media3.common.b) target;
                CodecInfo compatCodecInfo = (CodecInfo) o;
                return compatCodecInfo.mimeType.equals(compatFormat.m) || compatCodecInfo.mimeType.equals(CodecUtil.alternativeMimeType(compatFormat)) ? compatCodecInfo.supportsFormat(compatFormat, false) ? 1 : 0 : 0;
            default:
                return matchesVp9Format((TrackFormat) target, (FormatChecker) o);
        }
    }

    // Returns -1 when the check throws.
    private int matchesVp9Format(TrackFormat format, FormatChecker checker) {
        try {
            return checker.check(format) ? 1 : 0;
        } catch (FormatCheckException unused) {
            return -1;
        }
    }

    @Override
    public void accept(Object obj) {
        TimedItemBuffer buffer = (TimedItemBuffer) target;
        TimedEntry entry = (TimedEntry) obj;
        // Every entry is appended to buffer.items. It is also passed to output at once when
        // thresholdTimeUs equals Long.MIN_VALUE + 1, or when the entry's timeUs is at or after the
        // threshold.
        TimedItem item = new TimedItem(entry.timeUs, EntryUtil.combine(entry.items, entry.duration));
        buffer.items.add(item);
        long j = buffer.thresholdTimeUs;
        if (j == -9223372036854775807L || entry.timeUs >= j) {
            buffer.output(item);
        }
    }

    public void unregisterListener() {
        Function2 listener = (Function2) target;
        // Under ListenerRegistry.lock, replaces the shared list with a new list that lacks the
        // first occurrence of this listener. A list already read by another thread is not
        // modified.
        synchronized (ListenerRegistry.lock) {
            ListenerRegistry.listeners = CollectionsKt.minus((Iterable) ListenerRegistry.listeners, listener);
            Unit unit = Unit.INSTANCE;
        }
    }

    @Override
    public void registerRolloutsSubscriber(ComponentProvider provider) {
        RolloutsSubscriber subscriber = (RolloutsSubscriber) target;

        RemoteConfigComponent component = (RemoteConfigComponent) (InteropComponent) provider.get();
        RolloutsSubscriptionManager manager = component.getCore().rolloutsManager;

        ((Set) manager.subscribers).add(subscriber);

        Task shouldUseVariants = ((ConfigFetcher) manager.source).load();
        shouldUseVariants.addOnSuccessListener((Executor) manager.executor, new TaskListener(manager, shouldUseVariants, subscriber, (byte) 10));

        // Priority 3 is Log.DEBUG, so the message appears only when debug logging is enabled for
        // the Crashlytics tag.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Registering RemoteConfig Rollouts subscriber", null);
        }
    }

    @Override
    public EventListener create(Call call) {
        return Util.a((EventListener) target, call);
    }

    @Override
    public void onTimedEvent(long j, DataBuffer buffer) {
        TimedDataUtil.consume(j, buffer, (SampleOutput[]) ((OutputHolder) target).outputs);
    }

    public void updateRefreshRate(Display display) {
        VideoFrameReleaseHelper helper = (VideoFrameReleaseHelper) target;
        // getClass() throws NullPointerException here if target is null, before any field changes.
        helper.getClass();
        if (display != null) {
            // At 60 Hz, 1e9 / 60 gives 16,666,666 ns per frame once truncated. The release offset
            // is 80% of that: 16,666,666 × 80 / 100 = 13,333,332 ns.
            double durationNs = 1.0E9d / display.getRefreshRate();
            helper.frameDurationNs = (long) durationNs;
            helper.releaseOffsetNs = (((long) durationNs) * 80) / 100;
            return;
        }
        LogUtil.warn("VideoFrameReleaseHelper", "Unable to query display refresh rate");
        // Without a display, both fields get Long.MIN_VALUE + 1 instead of a measured value.
        helper.frameDurationNs = -9223372036854775807L;
        helper.releaseOffsetNs = -9223372036854775807L;
    }

    @Override
    public Object execute() {
        EventStore store = (EventStore) ((UploadScheduler) target).store;
        SQLiteDatabase db = store.getDatabase();
        // The delete and the timestamp update commit together. If either throws, endTransaction
        // runs without setTransactionSuccessful and both are rolled back.
        db.beginTransaction();
        try {
            db.compileStatement("DELETE FROM log_event_dropped").execute();
            // The upload time is read from store.clock at this moment and written directly into
            // the SQL text.
            SQLiteStatement compileStatement = db.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.clock.getTime());
            compileStatement.execute();
            db.setTransactionSuccessful();
            return null;
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public Object get() {
        // Types 3 and 4 are tested first, and every other value falls into the inner switch.
        // There, 8 to 11 build an unsupported-value message. Any value left, including 5 to 7, 12
        // and above, and negative bytes, yields the VideoPlayerActivity message.
        switch (type) {
            case 3:
                ContextProvider contextProvider = (ContextProvider) target;
                AtomicBoolean atomicBoolean = ContextInitializer.started;
                // Loads from the application context taken from the ContextProvider, after
                // ContextHolder wraps it.
                return ContextInitializer.load(ContextHolder.wrap(contextProvider.getApplicationContext()));
            case 4:
                NetworkAdapter networkAdapter = (NetworkAdapter) target;
                return StringUtil.concat("Initialization completed: ", networkAdapter.obtainNetworkSdkVersion(), ", ", networkAdapter.getAdapterVersion());
            default:
                switch (type) {
                    case 8:
                        return "Unsupported Metric - " + ((MetricRequirement) target).getMetricCase().name() + ", it must be GeometryMetric or VisibilityMetric or LifecycleMetric or OverlapMetric";
                    case 9:
                        return "Unsupported VisibilityScope - " + ((VisibilityMetric.VisibilityScope) target).name();
                    case 10:
                        return "Unsupported OverlapScope - " + ((OverlapMetric.OverlapScope) target).name();
                    case 11:
                        return "Unsupported LifecycleState - " + ((LifecycleMetric.LifecycleState) target).name();
                    default:
                        VideoPlayerActivity videoPlayerActivity = (VideoPlayerActivity) target;
                        VideoPlayerCompanion companion = VideoPlayerActivity.e;
                        return "VideoPlayerActivity started, position: " + videoPlayerActivity.b;
                }
        }
    }

    @Override
    public void onCloseButtonVisible() {
        // Type 24 notifies the interstitial view model; any other type is treated as the rewarded
        // one.
        switch (type) {
            case 24:
                VastInterstitialViewModel.b((VastInterstitialViewModel) target);
                return;
            default:
                VastRewardedViewModel.b((VastRewardedViewModel) target);
                return;
        }
    }

    @Override
    public void onComplete(Task task) {
        // The finished task is ignored in both branches. Type 28 completes the held Intent, and
        // any other type sets a null result on the pending task's source. trySetResult returns
        // false instead of throwing when that source is already complete, so a second completion
        // does not throw.
        switch (type) {
            case 28:
                IntentCompletion.complete((Intent) target);
                return;
            default:
                PendingTask pendingTask = (PendingTask) target;
                pendingTask.completionSource.trySetResult(null);
                return;
        }
    }

    @Override
    public void onDatabaseReset() {
        SessionImpressionPrefs sessionImpressionPrefs = (SessionImpressionPrefs) target;
        sessionImpressionPrefs.nukePrefs();
    }


    /**
     * This callback and those after it pass target and their argument straight to static helpers.
     */
    @Override
    public void onRequestCreated(AdRequest adRequest) {
        RequestManager.a((RequestManager) target, adRequest);
    }

    @Override
    public void onResult(int i) {
        TPDataManager.a((TPDataManager) target, i);
    }

    @Override
    public void onSuccess(Object obj) {
        V1.a((SuccessTarget) target, obj);
    }

    @Override
    public void onResult(List list) {
        TopicManager.a((TopicManager) target, list);
    }

    @Override
    public void a() {
        VCCpt.i((VCCpt) target);
    }
}
