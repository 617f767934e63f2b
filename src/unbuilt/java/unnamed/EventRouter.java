/*
 * The byte mode picks one of several roles, with target and extra holding that role's two
 * collaborators; each method casts them to the types its role needs, so an instance must come from
 * the constructor matching the interface being called. As a billing logger (mode 8), target holds
 * a LoggingContext and extra a LogSink; every log method wraps one event and a context in a
 * LogEntry, sends it, and only warns on failure. Other constructors make it a byte-stream wrapper,
 * an AES-CMAC or length-split PRF, ad-load callbacks, a Task continuation, a cached request loader
 * or a point converter.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.RemoteException;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.internal.util.client.zzo;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationBannerAd;
import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.UnsupportedApiCallException;
import com.google.android.gms.internal.ads.zzcbv;
import com.google.android.gms.measurement.api.AppMeasurementSdk;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.Mac;
import javax.crypto.ShortBufferException;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

public final class EventRouter implements MediationAdLoadCallback, ByteStreamSourceFactory, AsyncCallback, AdViewDelegate, AdClickDelegate, RequestLoader, PrfFunction, ByteStreamSource, Continuation, InstanceProvider {
    // Selects which of the behaviours below this instance performs.
    public byte mode;
    /**
     * Primary collaborator whose type depends on the constructor: for example a LoggingContext in
     * mode 8, a SecretKeySpec in mode 22, the wrapped ByteStreamSource in mode 24 or a
     * RequestExecutor in mode 14.
     */
    public Object target;
    /**
     * Secondary collaborator: a LogSink in mode 8, the Provider in mode 22, the last recorded Uri
     * in mode 24, and the cache most recently passed to loadWithCache when used as a request
     * loader.
     */
    public Object extra;

    /**
     * Builds a billing logger: target gets the given LoggingContext, and extra gets a LogSink
     * whose transport serializes each message with toByteArray.
     */
    public EventRouter(Context context, LoggingContext sdkAppInfo) {
        mode = 8;
        // The sink exists before transport setup, so if setup throws, extra still holds a sink,
        // flagged disabled, instead of staying null.
        LogSink billingLogSink = new LogSink((byte) 11, false);
        try {
            EventTransport.initialize(context);
            // The transport is requested under the PLAY_BILLING_LIBRARY name with proto payload
            // encoding from the default target factory.
            billingLogSink.transport = EventTransport.getInstance().newFactory(TransportTargets.DEFAULT).getTransport("PLAY_BILLING_LIBRARY", new PayloadEncoding("proto"), message -> ((SerializedMessage) message).toByteArray());
        } catch (Throwable e) {
            // Failures from initialize, getInstance or getTransport all disable the sink rather
            // than failing construction.
            billingLogSink.disabled = true;
        }
        this.extra = billingLogSink;
        this.target = sdkAppInfo;
    }

    private final void ignoreFailure(Throwable error) {}

    // Converts a partial point (x, y, z with a separate t) into extended coordinates.
    public static void combine(EventRouter point, PartialPoint partial) {
        // Requires point built in mode 20, where target is a PointXyz and extra a ten-element long
        // array, or these casts fail.
        PointXyz source = (PointXyz) partial.xyz;
        PointXyz dest = (PointXyz) point.target;
        long[] t = (long[]) partial.t;
        // Each call fills one array of point from two of the partial's values: dest.x from x and
        // t, dest.y from y and z, dest.z from z and t, and extra from x and y.
        FieldMath.multiply((long[]) dest.x, (long[]) source.x, t);
        FieldMath.multiply((long[]) dest.y, (long[]) source.y, (long[]) source.z);
        FieldMath.multiply((long[]) dest.z, (long[]) source.z, t);
        FieldMath.multiply((long[]) point.extra, (long[]) source.x, (long[]) source.y);
    }

    private final void ignoreValue(Object value) {}

    @Override
    public void addTransferObserver(TransferObserver observer) {
        // A null observer fails here with NullPointerException before reaching the wrapped source
        // in target.
        Objects.requireNonNull(observer);
        ByteStreamSource source = (ByteStreamSource) this.target;
        source.addTransferObserver(observer);
    }

    /**
     * Builds one LogEntry from the given context and billing event and hands it to the LogSink in
     * extra; a null event logs nothing, and any exception from building or sending is only warned
     * about.
     */
    public void logEvent(BillingEvent event, LoggingContext context) {
        if (event != null) {
            try {
                LogEntryBuilder builder = LogEntry.newBuilder();
                builder.setContext(context);
                // copyOnWrite prepares builder.instance for the direct write that follows; every
                // builder in this class is used in this copyOnWrite-then-set order.
                builder.copyOnWrite();
                LogEntry.setBillingEvent((LogEntry) builder.instance, event);
                LogEntry entry = (LogEntry) builder.build();
                ((LogSink) this.extra).send(entry);
            } catch (Throwable e) {
                LogUtil.warn("BillingLogger", "Unable to log.", e);
            }
        }
    }

    /**
     * Logs with the stored context; this outer catch also covers the cast of target, which happens
     * before logEvent's own try.
     */
    public void logSafely(BillingEvent event) {
        try {
            logEvent(event, (LoggingContext) this.target);
        } catch (Throwable e) {
            LogUtil.warn("BillingLogger", "Unable to log.", e);
        }
    }

    /**
     * Logs a copy of event whose details carry flag, with a context copy that adds the duration
     * when delta is nonzero; the stored context in target is never changed here. Example: delta 0
     * sends the stored context as is, delta 250 sends a copy with duration 250.
     */
    public void logWithFlag(BillingEvent event, long delta, boolean flag) {
        BillingEvent flaggedEvent;
        try {
            MessageBuilder eventBuilder = (BillingEventBuilder) event.toBuilder();
            MessageBuilder detailsBuilder = (EventDetailsBuilder) event.getDetails().toBuilder();
            detailsBuilder.copyOnWrite();
            EventDetails.setFlag((EventDetails) detailsBuilder.instance, flag);
            eventBuilder.copyOnWrite();
            BillingEvent.setDetails((BillingEvent) eventBuilder.instance, (EventDetails) detailsBuilder.build());
            flaggedEvent = (BillingEvent) eventBuilder.build();
        } catch (Throwable e) {
            LogUtil.warn("BillingLogger", "Unable to log.", e);
            return;
        }

        LoggingContext context = (LoggingContext) this.target;
        try {
            // Zero means no duration, so the stored context goes out unmodified.
            if (delta != 0L) {
                MessageBuilder contextBuilder = (LoggingContextBuilder) context.toBuilder();
                contextBuilder.copyOnWrite();
                LoggingContext.setDuration((LoggingContext) contextBuilder.instance, delta);
                context = (LoggingContext) contextBuilder.build();
            }

            logEvent(flaggedEvent, context);
        } catch (Throwable e) {
            LogUtil.warn("BillingLogger", "Unable to log.", e);
        }

    }

    /**
     * Same steps as logWithFlag for an OtherEvent, finishing through logOtherEvent instead of
     * logEvent.
     */
    public void logOtherWithFlag(OtherEvent event, long delta, boolean flag) {
        OtherEvent flaggedEvent;
        try {
            MessageBuilder eventBuilder = (OtherEventBuilder) event.toBuilder();
            MessageBuilder detailsBuilder = (EventDetailsBuilder) event.getDetails().toBuilder();
            detailsBuilder.copyOnWrite();
            EventDetails.setFlag((EventDetails) detailsBuilder.instance, flag);
            eventBuilder.copyOnWrite();
            OtherEvent.setDetails((OtherEvent) eventBuilder.instance, (EventDetails) detailsBuilder.build());
            flaggedEvent = (OtherEvent) eventBuilder.build();
        } catch (Throwable e) {
            LogUtil.warn("BillingLogger", "Unable to log.", e);
            return;
        }

        // Read only after the event rebuild succeeded; a failed rebuild returned above without
        // touching the context.
        LoggingContext context = (LoggingContext) this.target;

        try {
            if (delta != 0L) {
                MessageBuilder contextBuilder = (LoggingContextBuilder) context.toBuilder();
                contextBuilder.copyOnWrite();
                LoggingContext.setDuration((LoggingContext) contextBuilder.instance, delta);
                context = (LoggingContext) contextBuilder.build();
            }

            logOtherEvent(flaggedEvent, context);
        } catch (Throwable e) {
            LogUtil.warn("BillingLogger", "Unable to log.", e);
        }

    }

    /**
     * Unlike logWithFlag, the count is written into target for good, so later log calls also carry
     * it, while the duration copy applies to this entry only.
     */
    public void logWithFlags(BillingEvent event, int count, long delta, boolean flag) {
        BillingEvent flaggedEvent;
        try {
            MessageBuilder contextBuilder = (LoggingContextBuilder) ((LoggingContext) this.target).toBuilder();
            contextBuilder.copyOnWrite();
            LoggingContext.setCount((LoggingContext) contextBuilder.instance, count);
            // target is replaced before the event is rebuilt, so the new count persists even if
            // building the flagged event then fails and nothing is logged.
            this.target = (LoggingContext) contextBuilder.build();
            MessageBuilder eventBuilder = (BillingEventBuilder) event.toBuilder();
            MessageBuilder detailsBuilder = (EventDetailsBuilder) event.getDetails().toBuilder();
            detailsBuilder.copyOnWrite();
            EventDetails.setFlag((EventDetails) detailsBuilder.instance, flag);
            eventBuilder.copyOnWrite();
            BillingEvent.setDetails((BillingEvent) eventBuilder.instance, (EventDetails) detailsBuilder.build());
            flaggedEvent = (BillingEvent) eventBuilder.build();
        } catch (Throwable e) {
            LogUtil.warn("BillingLogger", "Unable to log.", e);
            return;
        }

        LoggingContext context = (LoggingContext) this.target;

        try {
            if (delta != 0L) {
                MessageBuilder durationBuilder = (LoggingContextBuilder) context.toBuilder();
                durationBuilder.copyOnWrite();
                LoggingContext.setDuration((LoggingContext) durationBuilder.instance, delta);
                context = (LoggingContext) durationBuilder.build();
            }

            logEvent(flaggedEvent, context);
        } catch (Throwable e) {
            LogUtil.warn("BillingLogger", "Unable to log.", e);
        }

    }

    /**
     * Counterpart of logEvent for OtherEvent: a null event logs nothing and failures are only
     * warned about.
     */
    public void logOtherEvent(OtherEvent event, LoggingContext context) {
        if (event != null) {
            try {
                LogEntryBuilder builder = LogEntry.newBuilder();
                builder.setContext(context);
                builder.copyOnWrite();
                LogEntry.setOtherEvent((LogEntry) builder.instance, event);
                LogEntry entry = (LogEntry) builder.build();
                ((LogSink) this.extra).send(entry);
            } catch (Throwable e) {
                LogUtil.warn("BillingLogger", "Unable to log.", e);
            }
        }
    }

    /**
     * Always pairs the event with the stored context in target; there is no null check, so any
     * exception from building with a null event is caught and warned.
     */
    public void logAction(ActionEvent event) {
        try {
            LogEntryBuilder builder = LogEntry.newBuilder();
            builder.setContext((LoggingContext) this.target);
            builder.copyOnWrite();
            LogEntry.setActionEvent((LogEntry) builder.instance, event);
            LogEntry entry = (LogEntry) builder.build();
            ((LogSink) this.extra).send(entry);
        } catch (Throwable e) {
            LogUtil.warn("BillingLogger", "Unable to log.", e);
        }
    }

    /**
     * The sink is read before building, but a failure in either step is warned and the entry
     * dropped.
     */
    public void logPurchase(PurchaseEvent event) {
        try {
            LogSink sink = (LogSink) this.extra;
            LogEntryBuilder builder = LogEntry.newBuilder();
            builder.setContext((LoggingContext) this.target);
            builder.copyOnWrite();
            LogEntry.setPurchaseEvent((LogEntry) builder.instance, event);
            sink.send((LogEntry) builder.build());
        } catch (Throwable e) {
            LogUtil.warn("BillingLogger", "Unable to log.", e);
        }
    }

    /**
     * Null events are skipped; otherwise the status event goes out with the stored context.
     */
    public void logStatus(StatusEvent event) {
        if (event != null) {
            try {
                LogEntryBuilder builder = LogEntry.newBuilder();
                builder.setContext((LoggingContext) this.target);
                builder.copyOnWrite();
                LogEntry.setStatusEvent((LogEntry) builder.instance, event);
                LogEntry entry = (LogEntry) builder.build();
                ((LogSink) this.extra).send(entry);
            } catch (Throwable e) {
                LogUtil.warn("BillingLogger", "Unable to log.", e);
            }
        }
    }

    /**
     * Stores count into the context kept in target, then logs through logSafely, so this entry and
     * every later one carry the new count.
     */
    public void logWithCount(BillingEvent event, int count) {
        try {
            LoggingContextBuilder builder = (LoggingContextBuilder) ((LoggingContext) this.target).toBuilder();
            builder.copyOnWrite();
            LoggingContext.setCount((LoggingContext) builder.instance, count);
            this.target = (LoggingContext) builder.build();
            logSafely(event);
        } catch (Throwable e) {
            LogUtil.warn("BillingLogger", "Unable to log.", e);
        }
    }

    /**
     * Count persists in target as in logWithCount, while the duration applies only to this entry.
     * Example: count 3 with delta 0 stores and sends count 3; count 3 with delta 40 stores count 3
     * and sends count 3 plus duration 40.
     */
    public void logWithDuration(BillingEvent event, int count, long delta) {
        try {
            LoggingContextBuilder builder = (LoggingContextBuilder) ((LoggingContext) this.target).toBuilder();
            builder.copyOnWrite();
            LoggingContext.setCount((LoggingContext) builder.instance, count);
            LoggingContext context = (LoggingContext) builder.build();
            this.target = context;
            if (delta != 0L) {
                LoggingContextBuilder durationBuilder = (LoggingContextBuilder) context.toBuilder();
                durationBuilder.copyOnWrite();
                LoggingContext.setDuration((LoggingContext) durationBuilder.instance, delta);
                context = (LoggingContext) durationBuilder.build();
            }

            logEvent(event, context);
        } catch (Throwable e) {
            LogUtil.warn("BillingLogger", "Unable to log.", e);
        }
    }

    /**
     * Submits a SourceTask over the AdSource in target to the executor in extra, then registers on
     * the same executor a listener that passes the result and loadOptions to a CallbackAdapter
     * bound to this instance.
     */
    public void requestAd(AdLoadOptions loadOptions) {
        AdSource source = (AdSource) this.target;
        SourceTask task = new SourceTask(source, (byte) 7);
        BackgroundExecutor executor = (BackgroundExecutor) (ListeningExecutor) this.extra;
        ListenableResult result = executor.submit(task);
        CallbackAdapter callback = new CallbackAdapter(this, loadOptions, (byte) 19);
        result.addListener(new CallbackRunnable(result, callback, (byte) 0), executor);
    }

    @Override
    public void dispatchTouch(MotionEvent motionEvent) {
        AdViewController controller = (AdViewController) this.target;
        controller.onTouch(null, motionEvent);
    }

    @Override
    public final byte[] compute(int outputLength, byte[] data) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, ShortBufferException {
        // Mode 22 computes an AES-CMAC tag with the key in target and the Provider in extra; every
        // other mode splits inputs by length between two delegates.
        switch (this.mode) {
            case 22:
                // AES-CMAC tags are 16 bytes, so larger lengths are rejected and the truncation
                // below never has to extend the tag.
                if (outputLength > 16) {
                    throw new InvalidAlgorithmParameterException("outputLength must not be larger than 16");
                }
                Provider provider = (Provider) this.extra;
                SecretKeySpec secretKey = (SecretKeySpec) this.target;
                // A new Mac is created and keyed on each call, so concurrent calls share no Mac
                // state.
                Mac mac = Mac.getInstance("AESCMAC", provider);
                mac.init(secretKey);
                byte[] tag = mac.doFinal(data);
                // Shorter requests keep the leading bytes: outputLength 8 returns the first 8 tag
                // bytes, and 16 returns the tag itself.
                return outputLength != tag.length ? Arrays.copyOf(tag, outputLength) : tag;
            // Example: a 64-byte input uses the ShortInputPrf in target, and a 65-byte input uses
            // the EventRouter in extra, which dispatches on its own mode.
            default:
                // Inputs up to 64 bytes go to the first function, longer ones to the second.
                return data.length <= 64 ? ((ShortInputPrf) this.target).compute(outputLength, data) : ((EventRouter) this.extra).compute(outputLength, data);
        }
    }

    @Override
    public void clickMappedView() {
        // Fires one onClick with the ViewGroup in extra as soon as any key from ClickKeys.keys
        // maps to a non-null entry in the controller's view map; a null map or no matching key
        // means no click.
        FixedList keys = ClickKeys.keys;
        AdViewController controller = (AdViewController) this.target;
        Map map = controller.getViewMap();
        if (map != null) {
            int size = keys.size;
            for (int i = 0; i < size; i++) {
                if (map.get((String) keys.get(i)) != null) {
                    controller.onClick((ViewGroup) this.extra);
                    // break keeps it to a single click even when several keys match.
                    break;
                }
            }
        }
    }

    @Override
    public AppService get() {
        Application application = (Application) ((ApplicationModule) this.target).application;
        AppDependency dependency = (AppDependency) ((DependencyProvider) this.extra).get();
        AppService service = new AppService(application, dependency);
        return service;
    }

    @Override
    public void onFailure(AdError adError) {
        switch (this.mode) {
            case 1:
                try {
                    ((BannerLoadListener) this.target).onLoadError(adError.zza());
                } catch (RemoteException e) {
                    zzo.zzg("", e);
                }

                return;
            default:
                try {
                    ((NativeLoadListener) this.target).onLoadError(adError.zza());
                } catch (RemoteException e) {
                    zzo.zzg("", e);
                }

        }

    }

    @Override
    public Object then(Task task) {
        if (task.getException() instanceof UnsupportedApiCallException) {
            return ((FallbackClient) this.target).request(((FallbackRequest) this.extra).build());
        } else {
            if (task.getException() instanceof ApiException) {
                ApiException exception = (ApiException) task.getException();
                if (exception.getStatusCode() == 29514) {
                    return ((FallbackClient) this.target).request(((FallbackRequest) this.extra).build());
                }
            }

            // A task without an exception also lands here, since instanceof on null is false.
            return task;
        }
    }

    @Override
    public Object onSuccess(Object loadedAd) {
        switch (mode) {
            case 1:
                BannerLoadListener bannerListener = (BannerLoadListener) this.target;
                MediationBannerAd bannerAd = (MediationBannerAd) loadedAd;
                if (bannerAd == null) {
                    zzo.zzi("Adapter incorrectly returned a null ad. The onFailure() callback should be called if an adapter fails to load an ad.");
                    try {
                        bannerListener.onLoadFailed("Adapter returned null.");
                    } catch (RemoteException e) {
                        zzo.zzg("", e);
                    }

                    return null;
                } else {
                    // The reporting calls sit in a try, so a RemoteException is logged and the
                    // CallbackHub is still returned.
                    try {
                        View view = bannerAd.getView();
                        bannerListener.onAdLoaded(new ClearcutEvent(view));
                    } catch (RemoteException e) {
                        zzo.zzg("", e);
                    }

                    AdapterState bannerState = (AdapterState) this.extra;
                    return new CallbackHub(bannerState, (byte) 12);
                }

            default:
                NativeLoadListener nativeListener = (NativeLoadListener) this.target;
                UnifiedNativeAdMapper mapper = (UnifiedNativeAdMapper) loadedAd;
                AdapterState nativeState;
                if (mapper == null) {
                    zzo.zzi("Adapter incorrectly returned a null ad. The onFailure() callback should be called if an adapter fails to load an ad.");

                    try {
                        nativeListener.onLoadFailed("Adapter returned null.");
                    } catch (RemoteException e) {
                        zzo.zzg("", e);
                    }

                    return null;
                } else {
                    // As with banners, a RemoteException while reporting is logged and does not
                    // stop the CallbackHub from being returned.
                    try {
                        nativeListener.onAdLoaded(new NativeMapperWrapper(mapper));
                    } catch (RemoteException e) {
                        zzo.zzg("", e);
                    }

                    nativeState = (AdapterState) this.extra;
                    return new CallbackHub(nativeState, (byte) 12);
                }

        }
    }

    @Override
    public int read(int offset, int length, byte[] buffer) throws IOException {
        return ((ByteStreamSource) this.target).read(offset, length, buffer);
    }

    @Override
    public long open(SourceSpec spec) throws SourceException {
        ByteStreamSource source = (ByteStreamSource) this.target;
        this.extra = spec.uri;
        Map headers = Collections.EMPTY_MAP;

        try {
            return source.open(spec);
        } finally {
            Uri uri = source.getUri();
            if (uri != null) {
                this.extra = uri;
            }
            source.getResponseHeaders();
        }
    }

    @Override
    public Uri getUri() {
        return ((ByteStreamSource) this.target).getUri();
    }

    @Override
    public void close() throws SourceCloseException {
        ((ByteStreamSource) this.target).close();
    }

    @Override
    public Map getResponseHeaders() {
        return ((ByteStreamSource) this.target).getResponseHeaders();
    }

    @Override
    public ByteStreamSource createSource() {
        SourceSettings settings = (SourceSettings) this.target;
        ByteStreamSource upstream = ((ByteStreamSourceFactory) this.extra).createSource();
        SourceEventForwarder forwarder = new SourceEventForwarder(settings, (byte) 16);
        String name = settings.name;
        int count = settings.count;
        Context context = settings.context;
        return new WrappedSource(context, upstream, name, count, settings, forwarder);
    }

    @Override
    public void onError(Throwable error) {
        switch (this.mode) {
            case 7:
                LoadTracker tracker = (LoadTracker) this.extra;
                AdExecutors.DEFAULT.execute(new TrackerRunnable(tracker, (byte) 17));
                ((RequestHolder) this.target).onError(error);
                return;
            case 10:
                break;
            case 15:
                TaskHandler handler = ((AdSession) ((SessionHolder) this.extra).session).handler;
                LoadRequest request = (LoadRequest) this.target;
                handler.post(new RequestContext(request, error, (byte) 7));
                break;
            default:
                LoadResult result = (LoadResult) this.extra;
                result.setError(error);
                result.setSuccess(false);
                ((ResultSink) this.target).deliver(result);
                return;
        }
    }

    @Override
    public void onResult(Object value) {
        switch (this.mode) {
            case 7:
                LoadTracker tracker = (LoadTracker) this.extra;
                LoadResponse response = (LoadResponse) value;
                AdExecutors.DEFAULT.execute(new TrackerRunnable(tracker, (byte) 17));
                ((RequestHolder) this.target).onResult(response);
                return;
            case 10:
                ((ValueTarget) value).apply((String) this.target, (TargetOptions) this.extra);
                return;
            case 15:
                TaskHandler handler = ((AdSession) ((SessionHolder) this.extra).session).handler;
                LoadRequest request = (LoadRequest) this.target;
                handler.post(new PendingTask(request, (byte) 16));
                return;
            default:
                return;
        }
    }

    @Override
    public Object getCurrentCache() {
        RequestCache cache;
        synchronized (this) {
            cache = (RequestCache) this.extra;
        }
        return cache;
    }

    @Override
    public JSONObject getPrimaryJson() {
        return ((AdViewController) this.target).primaryJson();
    }

    @Override
    public JSONObject getSecondaryJson() {
        return ((AdViewController) this.target).secondaryJson();
    }

    @Override
    public ListenableResult load(RequestContext context, ResultFactory resultFactory) {
        return loadWithCache(context, resultFactory, null);
    }

    /**
     * Stores cache in extra first, then answers from the cache lookup when both the cache and the
     * context's request are present, and otherwise runs the RequestExecutor in target. Example: a
     * cache with a null request falls through to the executor, which still receives that cache.
     */
    public synchronized ListenableResult loadWithCache(RequestContext context, ResultFactory resultFactory, RequestCache cache) {
        this.extra = cache;
        if (cache != null) {
            zzcbv request = (zzcbv) context.request;
            if (request != null) {
                CacheLookup lookup = cache.getLookup();
                return lookup.toResult(lookup.find(RequestKeys.keyOf(request)));
            }
        }
        return ((RequestExecutor) this.target).execute(context, resultFactory, cache);
    }

    /**
     * Sets only the mode; target and extra stay null until assigned.
     */
    public EventRouter(byte modeValue, boolean flag) {
        mode = modeValue;
    }

    public EventRouter(RequestExecutor executor) {
        mode = 14;
        this.target = executor;
    }

    /**
     * General form: first becomes target and second becomes extra.
     */
    public EventRouter(Object first, Object second, byte modeValue) {
        mode = modeValue;
        target = first;
        extra = second;
    }

    public EventRouter(Object ignored, Object first, Object second, byte modeValue) {
        mode = modeValue;
        target = first;
        extra = second;
    }

    /**
     * The parameter order differs from the field order: second goes to extra and first to target.
     */
    public EventRouter(Object second, Object first, boolean flag, byte modeValue) {
        mode = modeValue;
        target = first;
        extra = second;
    }

    /**
     * Mode 12 keeps the AdManager in target and the Context in extra.
     */
    public EventRouter(AdManager manager, Context context, BackgroundExecutor executor) {
        mode = 12;
        this.target = manager;
        this.extra = context;
    }

    /**
     * Mode 20 prepares an empty point, a PointXyz plus a ten-element long array, for combine; any
     * other mode puts a new CallbackHub in target and a PendingTask over that hub in extra.
     */
    public EventRouter(byte modeValue) {
        mode = modeValue;
        switch (modeValue) {
            case 20:
                target = new PointXyz((byte) 11);
                extra = new long[10];
                return;
            default:
                CallbackHub hub = new CallbackHub((byte) 27);
                target = hub;
                extra = new PendingTask(hub, (byte) 17);
                return;
        }
    }

    /**
     * Mode 11 registers a MeasurementListener bound to this instance on the sdk, then gives target
     * an empty HashSet; the config goes to extra.
     */
    public EventRouter(AppMeasurementSdk sdk, MeasurementConfig config) {
        mode = 11;
        this.extra = config;
        sdk.a(new MeasurementListener(this, (byte) 0));
        target = new HashSet<>();
    }

    /**
     * Mode 18 keeps a copy of keys made by FixedLists.copyOf, while the values array is stored as
     * given.
     */
    public EventRouter(FixedList keys, int[] values) {
        mode = 18;
        target = FixedLists.copyOf(keys);
        this.extra = values;
    }

    /**
     * Mode 24 wraps source; extra starts as Uri.EMPTY until open records a Uri.
     */
    public EventRouter(ByteStreamSource source) {
        mode = 24;
        this.target = source;
        extra = Uri.EMPTY;
        Map headers = Collections.EMPTY_MAP;
    }

    /**
     * Mode 27 stores only the config; target stays null.
     */
    public EventRouter(StreamConfig config) {
        mode = 27;
        this.extra = config;
    }

    /**
     * Construction stops through SecurityErrors.raise when FipsPolicy.isCompatible(1) is false;
     * otherwise the raw bytes become the AES key that compute uses in mode 22.
     */
    public EventRouter(byte[] keyBytes, Provider provider) {
        mode = 22;
        if (!FipsPolicy.isCompatible(1)) {
            SecurityErrors.raise("Cannot use AES-CMAC in FIPS-mode, as BoringCrypto module is not available");
            throw null;
        }
        target = new SecretKeySpec(keyBytes, "AES");
        this.extra = provider;
    }

    /**
     * Builds an empty mode-20 point, then fills it from partial through combine.
     */
    public EventRouter(PartialPoint partial) {
        this((byte) 20);
        combine(this, partial);
    }

}
