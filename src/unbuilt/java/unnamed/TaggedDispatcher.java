/*
 * Each implemented callback casts the two untyped payloads to the types it needs, and callbacks
 * that serve several uses switch on kind. Playback callbacks gather event times per flag for
 * metrics listeners, build video or text track candidates with a viewport-based size cap, and
 * stash the latest loaded format per track slot. Task callbacks record remote fetch outcomes, run
 * one streaming connection attempt with retry bookkeeping, and cache a config snapshot. The
 * remaining callbacks pass the pair straight to static helpers of ad, consent and SDK classes. A
 * payload that does not match the callback it is used for shows up only as a ClassCastException
 * when that callback fires.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Point;
import android.os.Trace;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseBooleanArray;

import com.applovin.mediation.adapters.GoogleAdManagerMediationAdapter;
import com.applovin.mediation.adapters.GoogleMediationAdapter;
import com.explorestack.protobuf.MessageOrBuilder;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.common.util.Clock;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.ump.ConsentInformation;

import io.bidmachine.AdRequest;
import io.bidmachine.AdResponse;
import io.bidmachine.AdResponseAdProcessCallback;
import io.bidmachine.ApiRequest;
import io.bidmachine.BidMachine;
import io.bidmachine.BidMachineAd;
import io.bidmachine.NetworkAdUnit;
import io.bidmachine.NetworkConfig;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URLConnection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import net.pubnative.lite.sdk.HyBid;
import net.pubnative.lite.sdk.api.SDKConfigAPiClient;

import org.lorreVex.GoogleMobileAdsConsentManager;

// One object standing in for many callbacks; kind selects which behaviour applies.
public final class TaggedDispatcher implements ValueSupplier, InstanceFactory, SuccessContinuation, Continuation, ListenerEvent, EventsDispatcher, BmEventsDispatcher, AltEventsDispatcher, BmListenerEvent, AltListenerEvent, TrackCandidateFactory, AltTrackCandidateFactory, OnCompleteListener, OnUserEarnedRewardListener, ConsentInformation.OnConsentInfoUpdateSuccessListener, SDKConfigAPiClient.AtomConfigListener {
    /**
     * Branch selector for methods that switch on it, such as 21 for video and anything else for
     * text in createTracks; methods without a switch ignore it, so an instance works only for the
     * callbacks whose casts match its payloads.
     */
    public final byte kind;
    /**
     * Untyped payload; e.g. for kind 21 in createTracks first is the TrackSelectionParams and
     * second an int array of group-level support values.
     */
    public final Object first;
    public final Object second;
    /**
     * Stores the payloads in the order given; the String-typed constructor below takes second
     * before first.
     */
    public TaggedDispatcher(Object first, Object second, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void dispatchEvents(Object listener, BmEventFlags flags) {
        // Builds one event record per call from the flags plus, for each flag they hold, the
        // collector's event time for that flag, then hands the player and the record to the
        // metrics listener.
        BmPlaybackEventCollector collector = (BmPlaybackEventCollector) this.first;
        BmPlaybackHandle player = (BmPlaybackHandle) this.second;
        BmPlaybackEventListener eventListener = (BmPlaybackEventListener) listener;
        Object shared = EventRecord.SHARED;
        SparseArray eventTimes = collector.eventTimes;
        EventRecord record = new EventRecord();
        record.flags = flags;
        SparseBooleanArray flagArray = flags.flags;
        int size = flagArray.size();
        SparseArray selectedTimes = new SparseArray(size);
        // Each index i is mapped through flags.get(i) to a flag id, which keys both the lookup and
        // the new entry; the new array is sized to the flag count.
        for (int i = 0; i < flagArray.size(); i++) {
            int flag = flags.get(i);
            BmPlaybackEventTime eventTime = (BmPlaybackEventTime) eventTimes.get(flag);
            // Throws NullPointerException when a flag has no recorded event time, rather than
            // storing a null entry.
            eventTime.getClass();
            selectedTimes.append(flag, eventTime);
        }
        record.eventTimes = selectedTimes;
        ((BmPlaybackMetricsListener) eventListener).onEvents(player, record);
    }

    /**
     * Produces one candidate per format in the group, in format order; kind 21 yields video
     * candidates marked against a viewport size cap, any other kind yields text candidates tied to
     * a language string.
     */
    @Override
    public ReadOnlySeq createTracks(int groupIndex, TrackFormatGroup group, int[] support) {
        byte kind = this.kind;
        Object first = this.first;
        Object second = this.second;
        switch (kind) {
            case 21: {
                TrackSelectionParams params = (TrackSelectionParams) first;
                // Group-level support, indexed by groupIndex, while support[i] below is per
                // format.
                int mixedSupport = ((int[]) second)[groupIndex];
                int viewportWidth = params.viewportWidth;
                int viewportHeight = params.viewportHeight;
                boolean orientationMayChange = params.viewportOrientationMayChange;
                // Integer.MAX_VALUE means no cap; it stays so when the viewport is unbounded or no
                // format qualifies, and then every candidate counts as within size.
                int maxPixels = Integer.MAX_VALUE;
                if (!(viewportWidth == Integer.MAX_VALUE || viewportHeight == Integer.MAX_VALUE)) {
                    for (int i = 0; i < group.length; i++) {
                        androidx.media3.common.b format = group.formats[i];
                        int width = format.s;
                        int height = format.t;
                        if (width > 0 && height > 0) {
                            int maxWidth;
                            int maxHeight;
                            // Swaps the viewport axes when orientation may change and the format's
                            // landscape shape differs from the viewport's, e.g. a 720x1280 format
                            // in a 1920x1080 viewport is fitted against 1080x1920.
                            if (orientationMayChange && (width > height) != (viewportWidth > viewportHeight)) {
                                maxWidth = viewportHeight;
                                maxHeight = viewportWidth;
                            } else {
                                maxWidth = viewportWidth;
                                maxHeight = viewportHeight;
                            }
                            int scaledHeight = width * maxHeight;
                            int scaledWidth = height * maxWidth;
                            // Fits the format's aspect ratio inside maxWidth by maxHeight by
                            // cross-multiplying and rounding the derived side up: 1280x720 in
                            // 1920x1080 gives 1280*1080 = 720*1920 = 1382400, so the first branch
                            // yields (1920, ceil(1382400/1280) = 1080).
                            Point point = scaledHeight >= scaledWidth ? new Point(maxWidth, Media3Util.ceilDivide(scaledWidth, width)) : new Point(Media3Util.ceilDivide(scaledHeight, height), maxHeight);
                            int formatWidth = format.s;
                            int pixels = formatWidth * height;
                            // A format qualifies if both sides reach 98% of its fitted size,
                            // truncated, and the smallest qualifying pixel count becomes the cap;
                            // in a 1920x1080 viewport, a 1920x1080 format passes (1920 >= 1881,
                            // 1080 >= 1058) and sets 2073600, while 1280x720 fails on 1280 < 1881.
                            if (formatWidth >= ((int) (((float) point.x) * 0.98f)) && height >= ((int) (((float) point.y) * 0.98f)) && pixels < maxPixels) {
                                maxPixels = pixels;
                            }
                        }
                    }
                }
                ImmutableSeqBuilder builder = ImmutableSeq.builder();
                for (int i = 0; i < group.length; i++) {
                    androidx.media3.common.b format = group.formats[i];
                    int width = format.s;
                    // The pixel count stays -1 when either side is -1; the height is read into
                    // pixels inside the condition and multiplied only when both sides are known.
                    int pixels = -1;
                    if (!(width == -1 || (pixels = format.t) == -1)) {
                        pixels = width * pixels;
                    }
                    // Once a cap is set, formats of unknown size count as over it; with cap
                    // 2073600, a 3840x2160 format (8294400) is marked false and 1280x720 (921600)
                    // true.
                    boolean withinMaxSize = maxPixels == Integer.MAX_VALUE || (pixels != -1 && pixels <= maxPixels);
                    builder.add(new VideoTrackCandidate(groupIndex, group, i, params, support[i], mixedSupport, withinMaxSize));
                }
                return builder.build();
            }
            // Here first is the language string and second the parameters; only per-format support
            // is passed, with no group-level value.
            default: {
                TrackSelectionParams textParams = (TrackSelectionParams) second;
                String language = (String) first;
                ImmutableSeqBuilder builder = ImmutableSeq.builder();
                for (int i = 0; i < group.length; i++) {
                    builder.add(new TextTrackCandidate(groupIndex, group, i, textParams, support[i], language));
                }
                return builder.build();
            }
        }
    }

    /**
     * Same record-building steps as the first overload, over the Alt event types; a flag lacking
     * an event time throws the same NullPointerException.
     */
    @Override
    public void dispatchEvents(Object listener, AltEventFlags flags) {
        AltPlaybackEventCollector collector = (AltPlaybackEventCollector) this.first;
        AltPlaybackHandle player = (AltPlaybackHandle) this.second;
        AltPlaybackEventListener eventListener = (AltPlaybackEventListener) listener;
        Object shared = AltEventRecord.SHARED;
        SparseArray eventTimes = collector.eventTimes;
        AltEventRecord record = new AltEventRecord();
        record.flags = flags;
        SparseBooleanArray flagArray = flags.flags;
        int size = flagArray.size();
        SparseArray selectedTimes = new SparseArray(size);
        for (int i = 0; i < flagArray.size(); i++) {
            int flag = flags.get(i);
            AltPlaybackEventTime eventTime = (AltPlaybackEventTime) eventTimes.get(flag);
            eventTime.getClass();
            selectedTimes.append(flag, eventTime);
        }
        record.eventTimes = selectedTimes;
        ((AltPlaybackMetricsListener) eventListener).onEvents(player, record);
    }

    /**
     * Mirror of createTracks for the Alt types: kind 20 selects the video branch with the same
     * orientation swap, fitting and 98% cap rule, and any other kind builds text candidates.
     */
    @Override
    public ReadOnlySeq createVideoTracks(int groupIndex, AltTrackFormatGroup group, int[] support) {
        byte kind = this.kind;
        Object first = this.first;
        Object second = this.second;
        switch (kind) {
            case 20: {
                AltTrackSelectionParams params = (AltTrackSelectionParams) first;
                int mixedSupport = ((int[]) second)[groupIndex];
                int viewportWidth = params.viewportWidth;
                int viewportHeight = params.viewportHeight;
                boolean orientationMayChange = params.viewportOrientationMayChange;
                int maxPixels = Integer.MAX_VALUE;
                if (!(viewportWidth == Integer.MAX_VALUE || viewportHeight == Integer.MAX_VALUE)) {
                    for (int i = 0; i < group.length; i++) {
                        AltFormat format = group.formats[i];
                        int width = format.width;
                        int height = format.height;
                        if (width > 0 && height > 0) {
                            int maxWidth;
                            int maxHeight;
                            if (orientationMayChange && (width > height) != (viewportWidth > viewportHeight)) {
                                maxWidth = viewportHeight;
                                maxHeight = viewportWidth;
                            } else {
                                maxWidth = viewportWidth;
                                maxHeight = viewportHeight;
                            }
                            int scaledHeight = width * maxHeight;
                            int scaledWidth = height * maxWidth;
                            Point point = scaledHeight >= scaledWidth ? new Point(maxWidth, MediaUtil.ceilDivide(scaledWidth, width)) : new Point(MediaUtil.ceilDivide(scaledHeight, height), maxHeight);
                            int formatWidth = format.width;
                            int pixels = formatWidth * height;
                            if (formatWidth >= ((int) (((float) point.x) * 0.98f)) && height >= ((int) (((float) point.y) * 0.98f)) && pixels < maxPixels) {
                                maxPixels = pixels;
                            }
                        }
                    }
                }
                ImmutableSeqBuilder builder = ImmutableSeq.builder();
                for (int i = 0; i < group.length; i++) {
                    AltFormat format = group.formats[i];
                    int width = format.width;
                    int pixels = -1;
                    if (!(width == -1 || (pixels = format.height) == -1)) {
                        pixels = width * pixels;
                    }
                    boolean withinMaxSize = maxPixels == Integer.MAX_VALUE || (pixels != -1 && pixels <= maxPixels);
                    builder.add(new AltVideoTrackCandidate(groupIndex, group, i, params, support[i], mixedSupport, withinMaxSize));
                }
                return builder.build();
            }
            default: {
                AltTrackSelectionParams textParams = (AltTrackSelectionParams) second;
                String language = (String) first;
                ImmutableSeqBuilder builder = ImmutableSeq.builder();
                for (int i = 0; i < group.length; i++) {
                    builder.add(new AltTextTrackCandidate(groupIndex, group, i, textParams, support[i], language));
                }
                return builder.build();
            }
        }
    }

    /**
     * Unlike the other two overloads, this one passes the collector's whole event-time array to
     * PlaybackEvents instead of picking entries per flag here.
     */
    @Override
    public void dispatchEvents(Object listener, EventFlags flags) {
        PlaybackEventCollector collector = (PlaybackEventCollector) this.first;
        PlaybackHandle player = (PlaybackHandle) this.second;
        PlaybackEventListener eventListener = (PlaybackEventListener) listener;
        PlaybackEvents events = new PlaybackEvents(flags, collector.eventTimes);
        ((PlaybackMetricsListener) eventListener).onEvents(player, events);
    }

    /**
     * Kind 0 formats a tagged debug string, kinds 1 to 8 each return what one static helper of the
     * named class gives for the two payloads, and any other kind builds a message about reserving
     * an ad.
     */
    @Override
    public Object get() {
        byte kind = this.kind;
        Object second = this.second;
        Object first = this.first;
        switch (kind) {
            case 0:
                // Gives text of the form [first] followed by the debug rendering of the message
                // held in second.
                return String.format("[%s] %s", new Object[]{(String) first, ProtoFormatter.toDebugString((MessageOrBuilder) second)});
            case 1:
                return AdRequest.l((NetworkConfig) second, (String) first);
            case 2:
                return AdRequest.a((String) first, (Double) second);
            case 3:
                return AdResponseAdProcessCallback.f((AdProcessTarget) first, (ProcessError) second);
            case 4:
                return AdResponseAdProcessCallback.m((AdProcessTarget) first, (AdResponse) second);
            case 5:
                return AdResponseAdProcessCallback.i((AdResponseAdProcessCallback) first, (AdResponse) second);
            case 6:
                return ApiRequest.a((Throwable) first, (URLConnection) second);
            case 7:
                return BidMachine.f((String) first, (List) second);
            case 8:
                return BidMachineAd.a((BidMachineAd) second, (String) first);
            default:
                NetworkAdUnit networkAdUnit = (NetworkAdUnit) first;
                GamAdRequest request = (GamAdRequest) second;
                // Embeds the network ad unit id and the request's string form; a null request
                // prints as null.
                return String.format("reserveGAMAd (networkAdUnitId - %s, %s)", new Object[]{networkAdUnit.getId(), request});
        }
    }

    /**
     * Runs the wrapped component's factory inside a named Android trace section; the finally block
     * ends the section even when the factory throws, keeping begin and end paired on this thread.
     */
    @Override
    public Object executeTraced(DependencyContainer container) {
        String sectionName = (String) this.first;
        RegisteredComponent component = (RegisteredComponent) this.second;
        try {
            Trace.beginSection(sectionName);
            return component.factory.executeTraced(container);
        } finally {
            Trace.endSection();
        }
    }

    /**
     * Kind 14 works on the Alt types, kind 18 on the Bm types and any other kind on the plain
     * types; each records the loaded format, tagged with its session id, as the listener's pending
     * format for the load's track slot.
     */
    @Override
    public void invoke(Object listener) {
        byte kind = this.kind;
        Object second = this.second;
        Object first = this.first;
        switch (kind) {
            case 14: {
                AltPlaybackEventTime altEventTime = (AltPlaybackEventTime) first;
                LoadData altLoadData = (LoadData) second;
                AltPlaybackMetricsListener altMetrics = (AltPlaybackMetricsListener) ((AltPlaybackEventListener) listener);
                AltPeriodKey altPeriodKey = altEventTime.periodId;
                // Loads without a period id change nothing, since the session id is looked up from
                // the timeline with that period.
                if (altPeriodKey != null) {
                    Object shared = AltEventRecord.SHARED;
                    AltFormat altFormat = (AltFormat) altLoadData.format;
                    // Throws NullPointerException when the load carries no format, before any
                    // listener field is changed.
                    altFormat.getClass();
                    AltSessionTracker altTracker = altMetrics.sessionTracker;
                    AltTimelineSnapshot altTimeline = altEventTime.timeline;
                    altPeriodKey.getClass();
                    String sessionId = altTracker.getSessionId(altTimeline, altPeriodKey);
                    AltEventRecord pending = new AltEventRecord(altFormat, sessionId);
                    int trackType = altLoadData.trackType;
                    // Track types 0 and 2 fall through to the video slot, 1 goes to audio, 3 to
                    // text, and any other value drops the record; a newer load replaces the
                    // earlier pending format in its slot.
                    if (trackType != 0) {
                        if (trackType == 1) {
                            altMetrics.pendingAudioFormat = pending;
                            return;
                        } else if (trackType != 2) {
                            if (trackType != 3) {
                                return;
                            }
                            altMetrics.pendingTextFormat = pending;
                            return;
                        }
                    }
                    altMetrics.pendingVideoFormat = pending;
                    return;
                }
                return;
            }
            case 18: {
                BmPlaybackEventTime bmEventTime = (BmPlaybackEventTime) first;
                BmLoadData bmLoadData = (BmLoadData) second;
                BmPlaybackMetricsListener bmMetrics = (BmPlaybackMetricsListener) ((BmPlaybackEventListener) listener);
                BmPeriodKey bmPeriodKey = bmEventTime.periodId;
                if (bmPeriodKey != null) {
                    io.bidmachine.media3.common.b format = bmLoadData.format;
                    format.getClass();
                    int selectionReason = bmLoadData.selectionReason;
                    BmSessionTracker tracker = bmMetrics.sessionTracker;
                    BmTimelineSnapshot timeline = bmEventTime.timeline;
                    bmPeriodKey.getClass();
                    // Unlike the other two branches, this record also keeps the load's selection
                    // reason and is built as a VastProcessor with tag 2.
                    VastProcessor vastProcessor = new VastProcessor(format, selectionReason, tracker.getSessionId(timeline, bmPeriodKey), (byte) 2);
                    int trackType = bmLoadData.trackType;
                    if (trackType != 0) {
                        if (trackType == 1) {
                            bmMetrics.pendingAudioFormat = vastProcessor;
                            return;
                        } else if (trackType != 2) {
                            if (trackType != 3) {
                                return;
                            }
                            bmMetrics.pendingTextFormat = vastProcessor;
                            return;
                        }
                    }
                    bmMetrics.pendingVideoFormat = vastProcessor;
                }
                return;
            }
            default: {
                PlaybackEventTime eventTime = (PlaybackEventTime) first;
                LoadData loadData = (LoadData) second;
                PlaybackMetricsListener metrics = (PlaybackMetricsListener) ((PlaybackEventListener) listener);
                PeriodKey periodKey = eventTime.periodId;
                if (periodKey != null) {
                    Object shared = EventRecord.SHARED;
                    androidx.media3.common.b format = (androidx.media3.common.b) loadData.format;
                    format.getClass();
                    SessionTracker tracker = metrics.sessionTracker;
                    TimelineSnapshot timeline = eventTime.timeline;
                    periodKey.getClass();
                    String sessionId = tracker.getSessionId(timeline, periodKey);
                    EventRecord pending = new EventRecord(format, sessionId, false);
                    int trackType = loadData.trackType;
                    if (trackType != 0) {
                        if (trackType == 1) {
                            metrics.pendingAudioFormat = pending;
                            return;
                        } else if (trackType != 2) {
                            if (trackType != 3) {
                                return;
                            }
                            metrics.pendingTextFormat = pending;
                            return;
                        }
                    }
                    metrics.pendingVideoFormat = pending;
                    return;
                }
                return;
            }
        }
    }

    @Override
    public void onAtomValueFetched(Boolean bool) {
        // Passes the fetched value with the stored application and initialisation listener to a
        // static HyBid helper.
        HyBid.a((Application) this.first, (HyBid.InitialisationListener) this.second, bool);
    }

    /**
     * Completes the stored intent through the IntentCompleter whatever the task's outcome, as the
     * task itself is not read.
     */
    @Override
    public void onComplete(Task task) {
        ((IntentCompleter) this.first).complete((Intent) this.second);
    }

    /**
     * Once consent info has updated, hands the stored activity and completion listener to a static
     * helper of the consent manager.
     */
    @Override
    public void onConsentInfoUpdateSuccess() {
        GoogleMobileAdsConsentManager.b((Activity) this.first, (GoogleMobileAdsConsentManager.OnConsentGatheringCompleteListener) this.second);
    }

    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
        byte kind = this.kind;
        Object first = this.first;
        Object second = this.second;
        // Kind 26 routes the reward to the ad manager adapter and any other kind to the general
        // adapter; in both, second is the adapter and first its String payload.
        switch (kind) {
            case 26:
                GoogleAdManagerMediationAdapter.a((GoogleAdManagerMediationAdapter) second, (String) first, rewardItem);
                return;
            default:
                GoogleMediationAdapter.a((GoogleMediationAdapter) second, (String) first, rewardItem);
                return;
        }
    }

    /**
     * Kinds 11 and 12 work on a remote fetch handler; any other kind runs one streaming connection
     * attempt from a finished connection task.
     */
    @Override
    public Object then(Task task) {
        // Catching Throwable and rethrowing through rethrow$ lets checked exceptions from the work
        // below leave this method unchanged without a throws clause.
        try {
            byte kind = this.kind;
            Object second = this.second;
            Object first = this.first;
            // Stays 1 while a failed attempt should be recorded and retried; the finally block
            // clears it to 0 when retrying is ruled out.
            int retry = 1;
            switch (kind) {
                case 11:
                    // Returns the task from fetchFromBackend, passing 0L and the HashMap held in
                    // second.
                    return ((RemoteFetchHandler) first).fetchFromBackend(task, 0L, (HashMap) second);

                case 12: {
                    RemoteFetchHandler handler = (RemoteFetchHandler) first;
                    Date fetchTime = (Date) second;
                    // Records the outcome under the store's lock: -1 with the fetch time on
                    // success, 2 for a FetchThrottledException, 1 for other failures, and nothing
                    // when a failed task has no exception; the incoming task is returned
                    // unchanged.
                    if (task.isSuccessful()) {
                        FetchMetadataStore store = (FetchMetadataStore) handler.metadataStore;
                        synchronized (store.lock) {
                            store.prefs.edit().putInt("last_fetch_status", -1).putLong("last_fetch_time_in_millis", fetchTime.getTime()).apply();
                        }
                    } else {
                        Exception exception = task.getException();
                        if (exception != null) {
                            if (exception instanceof FetchThrottledException) {
                                FetchMetadataStore throttledStore = (FetchMetadataStore) handler.metadataStore;
                                synchronized (throttledStore.lock) {
                                    throttledStore.prefs.edit().putInt("last_fetch_status", 2).apply();
                                }
                            } else {
                                FetchMetadataStore failedStore = (FetchMetadataStore) handler.metadataStore;
                                synchronized (failedStore.lock) {
                                    failedStore.prefs.edit().putInt("last_fetch_status", 1).apply();
                                }
                            }
                        }
                    }
                    return task;
                }
                default: {
                    // On HTTP 200 the attempt resets the retry budget and backoff and listens on
                    // the stream; whatever happens, the streams are then closed, the connection
                    // marked idle, and either a failure reported or a reconnect scheduled.
                    RealtimeConnection client = (RealtimeConnection) first;
                    Task connectionTask = (Task) second;
                    Clock clock = client.clock;
                    InputStream inputStream = null;
                    InputStream errorStream = null;
                    Integer responseCode = null;
                    try {
                        if (connectionTask.isSuccessful()) {
                            // Kept on the client so the 403 path in the finally block can read its
                            // error stream.
                            client.connection = (HttpURLConnection) connectionTask.getResult();
                            inputStream = client.connection.getInputStream();
                            errorStream = client.connection.getErrorStream();
                            int code = client.connection.getResponseCode();
                            responseCode = code;
                            if (code == 200) {
                                synchronized (client) {
                                    // Resets the retry budget to 8 under the client's monitor, the
                                    // same lock the background path below uses.
                                    client.retriesRemaining = 8;
                                }
                                client.metadataStore.setRealtimeBackoff(0, FetchMetadataStore.NO_BACKOFF_TIME);
                                // The stream listener is built from this connection; the finally
                                // block runs only after listen() returns or throws.
                                client.streamListener = client.createStreamListener(client.connection);
                                client.streamListener.listen();
                            }
                        } else {
                            // A failed connection task becomes an IOException so it goes through
                            // the same catch and finally as a network error.
                            throw new IOException(connectionTask.getException());
                        }
                    } catch (IOException e) {
                        // In the background the failure is absorbed by resetting the retry budget;
                        // in the foreground it is logged and left for the retry logic below.
                        if (client.inBackground) {
                            synchronized (client) {
                                client.retriesRemaining = 8;
                            }
                        } else {
                            Log.d("FirebaseRemoteConfig", "Exception connecting to real-time RC backend. Retrying the connection...", e);
                        }
                    } finally {
                        client.closeStreams(inputStream, errorStream);
                        synchronized (client) {
                            client.connectionRunning = false;
                        }
                        // Retrying stops when the app is in the background or the server's status
                        // is rejected by isRetryableStatus; an IOException before any response
                        // leaves responseCode null, so retrying stays on unless in the background.
                        if (client.inBackground || (responseCode != null && !RealtimeConnection.isRetryableStatus(responseCode))) {
                            retry = 0;
                        }
                        if (retry != 0) {
                            // Each retried attempt is recorded with the clock's current time.
                            client.recordFailedAttempt(new Date(clock.currentTimeMillis()));
                        }
                        // A final non-200 status is reported through handleConnectionFailure, with
                        // the generic message and code or, for 403, the message parsed from the
                        // error stream; every other outcome schedules a reconnect.
                        if (retry == 0 && responseCode != null && responseCode.intValue() != 200) {
                            String message = String.format("Unable to connect to the server. Try again in a few minutes. HTTP status code: %d", new Object[]{responseCode});
                            if (responseCode.intValue() == 403) {
                                message = RealtimeConnection.parseErrorMessage(client.connection.getErrorStream());
                            }
                            new RemoteServerException(responseCode.intValue(), message, 0);
                            client.handleConnectionFailure();
                        } else {
                            client.scheduleReconnect();
                        }
                    }
                    // Clears the connection and listener after the attempt so neither refers to
                    // the closed connection; the returned task completes with null.
                    client.connection = null;
                    client.streamListener = null;
                    return Tasks.forResult(null);
                }
            }
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    /**
     * Takes second before first, so parameter order rather than field order decides where each
     * value lands; first is always a String here.
     */
    public TaggedDispatcher(Object second, String first, byte kind) {
        this.kind = kind;
        this.second = second;
        this.first = first;
    }

    /**
     * Under the client's monitor, stores a completed task holding the snapshot as the cached task,
     * then returns another completed task with the same snapshot; the incoming Void result is
     * ignored.
     */
    @Override
    public Task then(Object result) {
        ConfigCacheClient cacheClient = (ConfigCacheClient) this.first;
        ConfigSnapshot snapshot = (ConfigSnapshot) this.second;
        Void unused = (Void) result;
        synchronized (cacheClient) {
            cacheClient.cachedTask = Tasks.forResult(snapshot);
        }
        return Tasks.forResult(snapshot);
    }

    /**
     * The cast to the type variable T is erased at run time, so any Throwable, checked or not, is
     * thrown as is; callers write throw rethrow$(...) so the compiler sees the branch end.
     */
    private static <T extends java.lang.Throwable> java.lang.RuntimeException rethrow$(java.lang.Throwable thrown) throws T {
        throw (T) thrown;
    }
}
