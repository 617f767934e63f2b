/*
 * Packs many unrelated callback and helper roles into one class. A byte tag records which role an
 * instance plays, and a single untyped value field holds the object that role works on.
 * Constructors set the tag and either build or receive the value. Each interface method then casts
 * value to the class it expects, such as an ad callback dispatcher, an MRAID interstitial, a DASH
 * media source or a value factory, and forwards to it or updates its state. A method called on a
 * holder whose value has another class fails with ClassCastException, so each holder must only
 * receive the methods of its role.
 */
package unnamed;

import android.content.Context;
import android.media.AudioAttributes;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;
import android.util.Log;
import android.view.Window;

import com.android.installreferrer.api.InstallReferrerStateListener;
import com.google.android.gms.tasks.Task;

import io.bidmachine.AdRequest;
import io.bidmachine.AdResponse;
import io.bidmachine.InternalNetworkInitializationCallback;
import io.bidmachine.NetworkAdapter;
import io.bidmachine.NetworkInitializationCallback;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.TimeoutException;

import kotlin.jvm.functions.Function1;

public final class TypedHolder implements MenuPresenterCallback, ApiRequestCallback, LoaderCallback, AdEventListener,
        InstallReferrerStateListener, MraidViewListener, NetworkInitializationCallback,
        ComponentCreator, InstanceProvider, IntegerConverter {

    /**
     * Shared instance made by the constructor that leaves value null. logDebug and logWarning read
     * its value and log only after something has stored a logger there.
     */
    public static final TypedHolder DEFAULT = new TypedHolder((byte) 1, false);
    /**
     * Role tag. The one-byte constructor uses it to choose what value to build, and toString
     * treats tag 12 specially.
     */
    public final byte type;
    /**
     * Not final, because createForDefaultNetwork clears it after a failed registration. It is
     * untyped, so each method casts it to the class its role expects.
     */
    public Object value;

    /**
     * Builds the value from the tag alone. Although the default label comes first, Java still
     * jumps to the matching case, so the TimedStore default is built only for tags other than 10,
     * 11, 12, 16 and 24. For example, tag 3 gets a TimedStore on the system clock. Tag 16 is the
     * last case, so it needs no return.
     */
    public TypedHolder(final byte type) {
        this.type = type;
        switch (this.type) {
            case 10: {
                this.value = new Object();
                return;
            }
            default: {
                this.value = new TimedStore(Clocks.SYSTEM);
                return;
            }
            case 12: {
                LazyFactory.create(LazyMode.NONE, Initializers.DEFAULT);
                this.value = new OrderedNodeSet(new SortComparator2((byte) 3));
                return;
            }
            case 11: {
                this.value = ColorUtils.createHandler(Looper.getMainLooper());
                return;
            }
            case 24: {
                this.value = new TaggedValueFactory((byte) 20);
                return;
            }
            case 16: {
                this.value = new LinkedHashMap();
            }
        }
    }

    /**
     * Leaves value null. The boolean only selects this overload and is never read.
     */
    public TypedHolder(final byte type, final boolean b) {
        this.type = type;
    }

    public TypedHolder(final Object value, final byte type) {
        this.type = type;
        this.value = value;
    }

    /**
     * Tag 25 holder around the file that getStorageStats queries. A null file is rejected at once.
     */
    public TypedHolder(final File value) {
        this.type = 25;
        Objects.requireNonNull(value);
        this.value = value;
    }

    /**
     * Tag 5 holder wrapping platform AudioAttributes with usage 1 (media), flags 0 and the spec's
     * content type. Version-specific helpers add more configuration on API 29 and above and again
     * on API 32 and above, so an API 33 device gets both.
     */
    public TypedHolder(final AudioAttributesSpec spec) {
        this.type = 5;
        final AudioAttributes.Builder builder = new AudioAttributes.Builder().setContentType(spec.contentType).setFlags(0).setUsage(1);
        final int sdkInt = AndroidVersion.SDK_INT;
        if (sdkInt >= 29) {
            AudioAttributesV29.configure(builder);
        }
        if (sdkInt >= 32) {
            AudioAttributesV32.configure(builder);
        }
        this.value = builder.build();
    }

    /**
     * Does nothing until DEFAULT.value holds a logger, since DEFAULT is created with value null.
     */
    public static void logDebug(final String s, final Object... array) {
        final com.fyber.inneractive.sdk.ignite.k logger = (com.fyber.inneractive.sdk.ignite.k) TypedHolder.DEFAULT.value;
        if (logger != null) {
            logger.d(s, array);
        }
    }

    /**
     * Same null-guarded lookup as logDebug, but logs at warning level.
     */
    public static void logWarning(final String s, final Object... array) {
        final com.fyber.inneractive.sdk.ignite.k logger = (com.fyber.inneractive.sdk.ignite.k) TypedHolder.DEFAULT.value;
        if (logger != null) {
            logger.w(s, array);
        }
    }

    public static WrappedResult wrapResult(final ResultSource source) {
        new ResultMapper((byte) 27);
        new HashMap<>();
        // Always ends with a NullPointerException.
        throw null;
    }

    /**
     * Returns null for a null context. Otherwise returns a fresh tag 0 holder, which is handed to
     * a default-network callback so that callback can reach it. If the connectivity service is
     * missing, the holder comes back without a callback.
     */
    public static TypedHolder createForDefaultNetwork(final Context context) {
        if (context != null) {
            final ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
            final TypedHolder typedHolder = new TypedHolder((byte) 0, false);
            if (connectivityManager != null) {
                try {
                    connectivityManager.registerDefaultNetworkCallback(new DefaultNetworkCallback(typedHolder, (byte) 2));
                    return typedHolder;
                } catch (final RuntimeException ex) {
                    // A RuntimeException from registration does not propagate. Instead, value is
                    // cleared under the class lock and the holder is still returned.
                    synchronized (TypedHolder.class) {
                        typedHolder.value = null;
                    }
                }
            }
            return typedHolder;
        }
        return null;
    }

    /**
     * The MRAID view callbacks expect value to be an MraidInterstitial. Like this one, most of
     * them log the event and pass it to the interstitial's listener when one is set.
     */
    @Override
    public void onOpenBrowser(final MraidView view, final String url, final ActionCallback callback) {
        AdLog.debug("MraidInterstitial", "ViewListener - onOpenBrowser (%s)", url);
        final MraidInterstitialListener listener = ((MraidInterstitial) this.value).listener;
        if (listener != null) {
            listener.onOpenBrowser((MraidInterstitial) this.value, url, callback);
        }
    }

    @Override
    public void onLoaded(final MraidView view) {
        // The loaded flag is set before the listener runs, so the listener already sees the
        // interstitial as loaded.
        AdLog.debug("MraidInterstitial", "ViewListener - onLoaded");
        final MraidInterstitial interstitial = (MraidInterstitial) this.value;
        ((MraidInterstitial) this.value).loaded = true;
        final MraidInterstitialListener listener = interstitial.listener;
        if (listener != null) {
            listener.onLoaded(interstitial);
        }
    }

    @Override
    public void onAdLoadFailed(final Object ad, final AdFailure failure) {
        // Shares markLoaded with onAdLoaded, passing false for a failure. The error task is posted
        // to the main thread only when markLoaded returns true. Byte 1 here, against 0 in
        // onAdShowFailed, separates the two ErrorTask uses.
        final AdCallbackDispatcher dispatcher = (AdCallbackDispatcher) this.value;
        if (!dispatcher.state.markLoaded(false)) {
            return;
        }
        MainThread.post(new ErrorTask(dispatcher, failure, (byte) 1));
    }

    @Override
    public void onViewChanged(final MraidView view) {
    }

    public void beforeEvent(final StateEvent event) {
    }

    @Override
    public void onClose(final MraidView view) {
        AdLog.debug("MraidInterstitial", "ViewListener - onClose");
        final MraidInterstitial interstitial = (MraidInterstitial) this.value;
        ((MraidInterstitial) this.value).closed.set(true);
        ((MraidInterstitial) this.value).cleanup();
        // closeNotified is set before the listener runs, so the listener and the optional destroy
        // happen at most once even if close is reported again. The closed flag and cleanup above
        // still run on every call.
        if (!interstitial.closeNotified) {
            ((MraidInterstitial) this.value).closeNotified = true;
            final MraidInterstitialListener listener = interstitial.listener;
            if (listener != null) {
                listener.onClose((MraidInterstitial) this.value);
            }
            // Destruction follows notification, so the listener still receives an undestroyed
            // interstitial.
            if (((MraidInterstitial) this.value).destroyOnClose) {
                ((MraidInterstitial) this.value).destroy();
            }
        }
    }

    /**
     * For tag 12 holders, whose value is an OrderedNodeSet. A non-null node is added only when it
     * is attached; a detached node goes to Checks.fail instead.
     */
    public void addIfValid(final TreeNode node) {
        Objects.requireNonNull(node);
        if (node.isAttached()) {
            ((OrderedNodeSet) this.value).add(node);
        } else {
            Checks.fail("Check failed.");
        }
    }

    @Override
    public void onAdRewarded(final Object ad, final RewardInfo reward, final RewardExtras extras) {
        final AdCallbackDispatcher dispatcher = (AdCallbackDispatcher) this.value;
        final AdState state = dispatcher.state;
        // Event 9 is recorded only the first time a reward arrives, but the reward task below is
        // posted on every call.
        if (state.rewardGranted.compareAndSet(false, true)) {
            state.recordEvent(9);
        }
        MainThread.post(new ThreeArgTask(dispatcher, reward, extras, (byte) 1));
    }

    @Override
    public void onOpenPrivacySheet(final MraidView view, final PrivacySheetParams params) {
        AdLog.debug("MraidInterstitial", "ViewListener - onOpenPrivacySheet (%s)", params.toString());
        final MraidInterstitialListener listener = ((MraidInterstitial) this.value).listener;
        if (listener != null) {
            listener.onOpenPrivacySheet((MraidInterstitial) this.value, params);
        }
    }

    public ConfigResult resolveConfig(final ConfigRequest request) {
        // Both checks are on the same field. The request contributes nothing else, and
        // ConfigResult.EMPTY is returned for any request whose source is non-null.
        Objects.requireNonNull(request.source);
        Objects.requireNonNull(request.source);
        return ConfigResult.EMPTY;
    }

    public FallbackValue getDefaultValue() {
        return null;
    }

    /**
     * Valid only when value was stored as a Session.
     */
    public Session getSession() {
        return (Session) this.value;
    }

    public UUID getUuid() {
        return UuidConstants.DEFAULT_UUID;
    }

    public int getMaxSamples() {
        return 1;
    }

    public StorageStats getStorageStats() {
        try {
            // For tag 25 holders, this reads the total and available bytes of the file system
            // holding the file. Any Throwable yields null rather than an exception.
            final StatFs statFs = new StatFs(((File) this.value).getAbsolutePath());
            return new StorageStats(statFs.getTotalBytes(), statFs.getAvailableBytes());
        } catch (final Throwable t) {
            return null;
        }
    }

    public void onAudioSinkError(final Exception ex) {
        Logs.error("MediaCodecAudioRenderer", "Audio sink error", ex);
        final AudioEventDispatcher dispatcher = ((CodecAudioRenderer) this.value).eventDispatcher;
        final Handler handler = dispatcher.handler;
        // The error is always logged, but it is passed on only if the renderer's event dispatcher
        // has a handler. Otherwise it is dropped.
        if (handler != null) {
            handler.post(new AudioEventTask(dispatcher, ex, (byte) 1));
        }
    }

    public void handleUncaughtException(final CrashSettingsProvider settingsProvider, final Thread thread, final Throwable t) {
        final CrashReportController controller = (CrashReportController) this.value;
        // Locking on the controller serialises uncaught exceptions from different threads, so one
        // is fully handled, including the wait below, before the next starts.
        synchronized (controller) {
            final String message = "Handling uncaught exception \"" + t + "\" from thread " + thread.getName();
            // Level 3 is Log.DEBUG, so the message is printed only when debug logging is enabled
            // for that tag.
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", message, null);
            }
            ThreadChecks.checkBackgroundThread();
            final long currentTimeMillis = System.currentTimeMillis();
            // The crash time is captured here, before the task is queued, and passed into the task
            // along with the throwable, the thread and the settings provider.
            final Task task = ((TaskExecutor) controller.worker.executor).submit(
                    new UncaughtExceptionTask(controller, currentTimeMillis, t, thread, settingsProvider));
            try {
                // Blocks until the task finishes. A timeout is logged as a settings fetch timeout
                // and any other failure is logged as well, so neither is rethrown.
                TaskUtils.await(task);
            } catch (final TimeoutException ex) {
                Log.e("FirebaseCrashlytics", "Cannot send reports. Timed out while fetching settings.", null);
            } catch (final Exception ex) {
                Log.e("FirebaseCrashlytics", "Error handling uncaught exception", ex);
            }
        }
    }

    public void onEvent(final StateEvent event) {
    }

    /**
     * Counterpart of addIfValid. For an attached node it returns the set's own answer. For a
     * detached node Checks.fail runs, and false is returned if that call comes back.
     */
    public boolean removeIfValid(final TreeNode node) {
        Objects.requireNonNull(node);
        if (node.isAttached()) {
            return ((OrderedNodeSet) this.value).remove(node);
        }
        Checks.fail("Check failed.");
        return false;
    }

    /**
     * Tries a float form, then an integer form, then text. For example, an Integer 7 becomes 7.0f,
     * and an object with no typed form is stringified by toText and parsed, so "2.5" gives 2.5f.
     * Text that is not a number is reported and yields null, as does null input.
     */
    public Float toFloat(final Object o) {
        final TaggedValueFactory taggedValueFactory = (TaggedValueFactory) this.value;
        if (o != null) {
            final Float fromFloat = taggedValueFactory.asFloat(o);
            if (fromFloat != null) {
                return fromFloat;
            }
            final Integer fromInt = taggedValueFactory.asInteger(o);
            if (fromInt != null) {
                return (float) fromInt;
            }
            final String text = this.toText(o);
            if (text != null) {
                try {
                    return Float.valueOf(text);
                } catch (final Exception ex) {
                    ErrorReporter.report(ex);
                }
            }
        }
        return null;
    }

    /**
     * Null for null input. Prefers the factory's string form and falls back to String.valueOf. An
     * exception thrown by the object's own toString is reported and gives null.
     */
    public String toText(final Object o) {
        if (o == null) {
            return null;
        }
        final String asString = ((TaggedValueFactory) this.value).asString(o);
        if (asString != null) {
            return asString;
        }
        try {
            return String.valueOf(o);
        } catch (final Exception ex) {
            ErrorReporter.report(ex);
            return null;
        }
    }

    @Override
    public void onCloseMenu(final ActionMenu menu, final boolean allMenusAreClosing) {
        ((ActivityDelegate) this.value).onMenuClosed(menu);
    }

    @Override
    public boolean onOpenSubMenu(final ActionMenu menu) {
        // Notifies the window callback that a menu opened, and returns true whether or not a
        // callback exists.
        final Window.Callback callback = ((ActivityDelegate) this.value).window.getCallback();
        if (callback != null) {
            // 108 is the feature id of the action bar.
            callback.onMenuOpened(108, menu);
        }
        return true;
    }

    /**
     * Decides whether a failed manifest load is retried, and reports the error to the source's
     * event dispatcher.
     */
    @Override
    public RetryAction onLoadError(final LoadTask task, final long elapsedRealtimeMs, final long loadDurationMs, final IOException ex, final int errorCount) {
        final ManifestLoadable loadable = (ManifestLoadable) task;
        final DashSource dashSource = (DashSource) this.value;
        final Object lock = LoadEventData.LOCK;
        final long taskId = loadable.loadTaskId;
        final LoadEventData eventData = new LoadEventData(loadDurationMs);
        final byte dataType = loadable.type;
        dashSource.loadErrorPolicy.getClass();
        // -9223372036854775807L is the unset sentinel. It stays in place, and so means no retry,
        // for parse errors, missing files, insecure requests, loader failures and the cause
        // checked below.
        long retryDelayMs = -9223372036854775807L;
        // The loop runs exactly once; the labelled block lets each case leave early with its own
        // delay.
        while (true) {
            resolveDelay:
            {
                if (ex instanceof ManifestParseException || ex instanceof FileNotFoundException || ex instanceof InsecureRequestException || ex instanceof LoaderFailureException) {
                    break resolveDelay;
                }
                // Walks the whole cause chain, so a matching DataSourceIoException nested under
                // wrappers still stops retries.
                Throwable cause = ex;
                while (cause != null) {
                    // 2008: the requested position is out of range.
                    if (cause instanceof DataSourceIoException && ((DataSourceIoException) cause).reason == 2008) {
                        retryDelayMs = -9223372036854775807L;
                        break resolveDelay;
                    }
                    cause = cause.getCause();
                }
                // Any other IOException gets a delay computed by computeBackoff from the error
                // count and the constants 1, 1000 and 5000.
                retryDelayMs = MathUtils.computeBackoff(errorCount, 1, 1000, 5000);
                break resolveDelay;
            }
            break;
        }
        RetryAction action;
        // A computed delay becomes a retry with that delay, and the sentinel becomes NO_RETRY.
        if (retryDelayMs == -9223372036854775807L) {
            action = RetryActions.NO_RETRY;
        } else {
            action = new RetryAction(0, retryDelayMs);
        }
        // The last flag is true when no retry follows, so the dispatcher learns whether this error
        // is final.
        dashSource.eventDispatcher.loadError(eventData, dataType, ex, !action.isRetry());
        return action;
    }

    @Override
    public void onAdShowFailed(final Object ad, final AdFailure failure) {
        final AdCallbackDispatcher dispatcher = (AdCallbackDispatcher) this.value;
        MainThread.post(new ErrorTask(dispatcher, failure, (byte) 0));
    }

    @Override
    public void onExpired(final MraidView view, final AdError error) {
        AdLog.debug("MraidInterstitial", "ViewListener - onExpired (%s)", error);
        final MraidInterstitialListener listener = ((MraidInterstitial) this.value).listener;
        if (listener != null) {
            listener.onExpired((MraidInterstitial) this.value, error);
        }
    }

    @Override
    public void onAdClosed(final Object ad) {
        final AdCallbackDispatcher dispatcher = (AdCallbackDispatcher) this.value;
        // Three close paths exist: this one uses markDismissed, onAdDismissed uses
        // markClosed(false) and onAdFinished uses markClosed(true). Each posts a CloseTask only
        // when its mark call returns true.
        if (!dispatcher.state.markDismissed()) {
            return;
        }
        MainThread.post(new CloseTask(dispatcher));
    }

    @Override
    public Object create(final ComponentLookup lookup) {
        return ((Function1) this.value).invoke(lookup);
    }

    @Override
    public Object get() {
        // value is another provider that supplies the Context. Each call builds a new open helper
        // for the named events database at the current schema version.
        Context context = (Context) ((InstanceProvider) this.value).get();
        Integer schemaVersion = EventStoreOpenHelper.SCHEMA_VERSION;
        return new EventStoreOpenHelper(context, "com.google.android.datatransport.events", schemaVersion);
    }

    @Override
    public void onAdDismissed(final Object ad) {
        final AdCallbackDispatcher dispatcher = (AdCallbackDispatcher) this.value;
        if (!dispatcher.state.markClosed(false)) {
            return;
        }
        MainThread.post(new CloseTask(dispatcher));
    }

    @Override
    public void onAdFinished(final Object ad) {
        final AdCallbackDispatcher dispatcher = (AdCallbackDispatcher) this.value;
        if (!dispatcher.state.markClosed(true)) {
            return;
        }
        MainThread.post(new CloseTask(dispatcher));
    }

    /**
     * Order matters: integer, then double, then float, and only a genuine string form is parsed.
     * toFloat differs, because it stringifies any object. A Double 3.9 truncates toward zero to 3.
     * A string "3.5" fails Integer.valueOf, is reported and yields null.
     */
    @Override
    public Integer asInteger(final Object o) {
        final TaggedValueFactory taggedValueFactory = (TaggedValueFactory) this.value;
        if (o != null) {
            final Integer fromInt = taggedValueFactory.asInteger(o);
            if (fromInt != null) {
                return fromInt;
            }
            final Double fromDouble = taggedValueFactory.asDouble(o);
            if (fromDouble != null) {
                return fromDouble.intValue();
            }
            final Float fromFloat = taggedValueFactory.asFloat(o);
            if (fromFloat != null) {
                return (int) (float) fromFloat;
            }
            final String asString = taggedValueFactory.asString(o);
            if (asString != null) {
                try {
                    return Integer.valueOf(asString);
                } catch (final Exception ex) {
                    ErrorReporter.report(ex);
                }
            }
        }
        return null;
    }

    @Override
    public void onLoadStarted(final LoadTask task, final long elapsedRealtimeMs, final long loadDurationMs, final int retryCount) {
        final ManifestLoadable loadable = (ManifestLoadable) task;
        final DashSource dashSource = (DashSource) this.value;
        LoadEventData eventData;
        // The first attempt builds its event data from the request, while retries build it from
        // the elapsed duration instead.
        if (retryCount == 0) {
            final Object lock = LoadEventData.LOCK;
            final long taskId = loadable.loadTaskId;
            final DataRequest dataRequest = loadable.dataRequest;
            eventData = new LoadEventData(dataRequest);
        } else {
            final Object lock = LoadEventData.LOCK;
            final long taskId = loadable.loadTaskId;
            eventData = new LoadEventData(loadDurationMs);
        }
        // The retry count is passed last, so listeners can tell first attempts from retries.
        dashSource.eventDispatcher.loadStarted(eventData, loadable.type, -1, null, 0, null, -9223372036854775807L, -9223372036854775807L, retryCount);
    }

    @Override
    public void onLoadCompleted(final LoadTask task, final long elapsedRealtimeMs, final long loadDurationMs) {
        final ManifestLoadable loadable = (ManifestLoadable) task;
        final DashSource dashSource = (DashSource) this.value;
        final Object lock = LoadEventData.LOCK;
        final long taskId = loadable.loadTaskId;
        final LoadEventData eventData = new LoadEventData(loadDurationMs);
        dashSource.loadErrorPolicy.getClass();
        dashSource.eventDispatcher.loadCompleted(eventData, loadable.type, -1, null, 0, null, -9223372036854775807L, -9223372036854775807L);
        final ManifestData newManifest = (ManifestData) loadable.result;
        final ManifestData oldManifest = dashSource.manifest;
        int oldPeriodCount;
        if (oldManifest == null) {
            oldPeriodCount = 0;
        } else {
            oldPeriodCount = oldManifest.periods.size();
        }
        // Reads the new manifest's first period, so the loaded manifest must hold at least one
        // period.
        final long newFirstPeriodStartMs = newManifest.getPeriod(0).startMs;
        int removedPeriodCount;
        // Counts the old periods that start before the new first period. For example, old starts
        // of 0, 10000 and 20000 ms against a new first start of 20000 give removedPeriodCount 2.
        for (removedPeriodCount = 0; removedPeriodCount < oldPeriodCount
                && dashSource.manifest.getPeriod(removedPeriodCount).startMs < newFirstPeriodStartMs; removedPeriodCount++) {
        }
        checkManifest:
        {
            // Only dynamic manifests are checked for staleness; a static one is accepted as it is.
            if (newManifest.dynamic) {
                // If more old periods survive than the new manifest holds, the new one lags the
                // current one and goes down the stale retry path below.
                if (oldPeriodCount - removedPeriodCount > newManifest.periods.size()) {
                    Logs.warn("DashMediaSource", "Loaded out of sync manifest");
                } else {
                    final long expiredPublishTimeUs = dashSource.expiredManifestPublishTimeUs;
                    // publishTimeMs is scaled to microseconds for the comparison. A manifest is
                    // accepted when no expired time is recorded or when it was published strictly
                    // later. For example, 2000 ms becomes 2000000 µs and beats an expired 1999000
                    // µs.
                    if (expiredPublishTimeUs == -9223372036854775807L || newManifest.publishTimeMs * 1000L > expiredPublishTimeUs) {
                        dashSource.staleManifestReloadAttempt = 0;
                        break checkManifest;
                    }
                    Logs.warn("DashMediaSource", "Loaded stale dynamic manifest: " + newManifest.publishTimeMs + ", " + dashSource.expiredManifestPublishTimeUs);
                }
                // The attempt counter is incremented as part of the check. With a minimum retry
                // count of 3, reloads are scheduled for attempts 0, 1 and 2, and the fourth
                // rejected load sets a fatal error. A rejected manifest never replaces the current
                // one.
                if (dashSource.staleManifestReloadAttempt++ < dashSource.loadErrorPolicy.getMinimumRetryCount(loadable.type)) {
                    final long delayMs = MathUtils.computeBackoff(dashSource.staleManifestReloadAttempt, 1, 1000, 5000);
                    dashSource.handler.postDelayed(dashSource.refreshRunnable, delayMs);
                    return;
                }
                dashSource.manifestFatalError = new StaleManifestException();
                return;
            }
        }
        // From here on, the new manifest is committed.
        dashSource.manifest = newManifest;
        final boolean pending = dashSource.manifestLoadPending;
        // A pending load flag survives only for dynamic manifests.
        dashSource.manifestLoadPending = newManifest.dynamic & pending;
        // The load start is worked backwards: elapsed 5000 ms with a 300 ms load gives a start of
        // 4700 ms.
        dashSource.manifestLoadStartTimestampMs = elapsedRealtimeMs - loadDurationMs;
        dashSource.manifestLoadEndTimestampMs = elapsedRealtimeMs;
        // Keeps period numbering continuous across manifests by adding the periods dropped from
        // the front.
        dashSource.firstPeriodIndex += removedPeriodCount;
        synchronized (dashSource.manifestUriLock) {
            // Reference comparison: the URI is updated only if this load used the URI that is
            // still current, so a URI replaced in the meantime is not overwritten. The manifest's
            // own location wins over the data source's last opened URI.
            if (loadable.dataRequest.uri == dashSource.manifestUri) {
                final Uri location = dashSource.manifest.location;
                dashSource.manifestUri = location == null ? loadable.dataSource.lastOpenedUri : location;
            }
        }
        final ManifestData manifest = dashSource.manifest;
        // Clock sync runs only for dynamic manifests while the offset is still unset. In every
        // other case the manifest is processed at once.
        if (manifest.dynamic && dashSource.elapsedRealtimeOffsetMs == -9223372036854775807L) {
            final UtcTimingElement utcTiming = manifest.utcTiming;
            if (utcTiming != null) {
                final String scheme = utcTiming.schemeIdUri;
                // Scheme dispatch. Direct schemes carry the time in the manifest. The http-iso and
                // http-xsdate schemes pass the element to loadUtcTiming with their own parser. ntp
                // schemes call loadNtpTimestamp. Any other scheme is reported as a timing error,
                // and the manifest is not processed.
                if (!Objects.equals(scheme, "urn:mpeg:dash:utc:direct:2014")
                        && !Objects.equals(scheme, "urn:mpeg:dash:utc:direct:2012")) {
                    if (!Objects.equals(scheme, "urn:mpeg:dash:utc:http-iso:2014")
                            && !Objects.equals(scheme, "urn:mpeg:dash:utc:http-iso:2012")) {
                        if (!Objects.equals(scheme, "urn:mpeg:dash:utc:http-xsdate:2014")
                                && !Objects.equals(scheme, "urn:mpeg:dash:utc:http-xsdate:2012")) {
                            if (!Objects.equals(scheme, "urn:mpeg:dash:utc:ntp:2014")
                                    && !Objects.equals(scheme, "urn:mpeg:dash:utc:ntp:2012")) {
                                dashSource.onUtcTimingError(new IOException("Unsupported UTC timing scheme"));
                                return;
                            }
                            dashSource.loadNtpTimestamp();
                            return;
                        }
                        dashSource.loadUtcTiming(utcTiming, new ResponseParser((byte) 5));
                        return;
                    }
                    dashSource.loadUtcTiming(utcTiming, new IsoTimestampParser());
                    return;
                }
                try {
                    // The offset is the parsed server time minus the local load end time. A server
                    // time of 100000 with a load end of 40000 gives 60000.
                    dashSource.elapsedRealtimeOffsetMs = AndroidVersion.parseXsDateTime(utcTiming.value) - dashSource.manifestLoadEndTimestampMs;
                    dashSource.processManifest(true);
                } catch (final ManifestParseException parseException) {
                    dashSource.onUtcTimingError(parseException);
                }
                return;
            }
            // Without a UTC timing element, the NTP path is used.
            dashSource.loadNtpTimestamp();
            return;
        }
        dashSource.processManifest(true);
    }

    @Override
    public void onCreateCalendarEvent(final MraidView view, final String s, final ActionCallback callback) {
        AdLog.debug("MraidInterstitial", "ViewListener - onCalendarEvent (%s)", s);
        final MraidInterstitialListener listener = ((MraidInterstitial) this.value).listener;
        if (listener != null) {
            listener.onCreateCalendarEvent((MraidInterstitial) this.value, s, callback);
        }
    }

    @Override
    public void onCalendarEvent(final MraidView view, final String s, final ActionCallback callback) {
        AdLog.debug("MraidInterstitial", "ViewListener - onCalendarEvent (%s)", s);
        final MraidInterstitialListener listener = ((MraidInterstitial) this.value).listener;
        if (listener != null) {
            listener.onCalendarEvent((MraidInterstitial) this.value, s, callback);
        }
    }

    @Override
    public void onPrivacySheetOpened(final Object ad, final PrivacySheetParams params) {
        final AdCallbackDispatcher dispatcher = (AdCallbackDispatcher) this.value;
        MainThread.post(new TwoArgTask(dispatcher, params, (byte) 3));
    }

    @Override
    public void onAdExpired(final Object ad) {
        final AdCallbackDispatcher dispatcher = (AdCallbackDispatcher) this.value;
        final AdState state = dispatcher.state;
        // Event 13 and the expired task happen only on the first expiry.
        final boolean compareAndSet = state.expired.compareAndSet(false, true);
        if (compareAndSet) {
            state.recordEvent(13);
        }
        if (!compareAndSet) {
            return;
        }
        MainThread.post(new AdEventTask(dispatcher, (byte) 2));
    }

    @Override
    public void onAdLoaded(final Object ad) {
        final AdCallbackDispatcher dispatcher = (AdCallbackDispatcher) this.value;
        // Success side of markLoaded, counterpart of onAdLoadFailed.
        if (!dispatcher.state.markLoaded(true)) {
            return;
        }
        MainThread.post(new AdEventTask(dispatcher, (byte) 1));
    }

    @Override
    public void onFail(final String s) {
        final NetworkAdapter networkAdapter = (NetworkAdapter) this.value;
        // Both flags are cleared before any callback runs, so the callbacks see the adapter as
        // neither initialised nor initialising.
        networkAdapter.isInitialized.set(false);
        networkAdapter.isInitializing.set(false);
        // Each registered callback is told once, and the set is then cleared, so no callback hears
        // this result twice.
        for (Iterator iterator = networkAdapter.initializeCallbackSet.iterator(); iterator.hasNext();) {
            final InternalNetworkInitializationCallback callback = (InternalNetworkInitializationCallback) iterator.next();
            callback.onFail(networkAdapter, s);
        }
        networkAdapter.initializeCallbackSet.clear();
    }

    @Override
    public void onInstallReferrerServiceDisconnected() {
    }

    @Override
    public void onInstallReferrerSetupFinished(final int n) {
        // The work moves to a new thread, which receives this holder and the setup response code.
        new Thread(new ReferrerFetchTask(this, n)).start();
    }

    @Override
    public void onSuccess() {
        final NetworkAdapter networkAdapter = (NetworkAdapter) this.value;
        // Mirrors onFail, but sets isInitialized to true and reports success.
        networkAdapter.isInitialized.set(true);
        networkAdapter.isInitializing.set(false);
        for (Iterator iterator = networkAdapter.initializeCallbackSet.iterator(); iterator.hasNext();) {
            final InternalNetworkInitializationCallback callback = (InternalNetworkInitializationCallback) iterator.next();
            callback.onSuccess(networkAdapter);
        }
        networkAdapter.initializeCallbackSet.clear();
    }

    @Override
    public void onRequestFailed(final RequestError error) {
        ((AdRequest) this.value).processApiRequestFail(error);
    }

    @Override
    public void onAdClicked(final Object ad, final ClickInfo click) {
        final AdCallbackDispatcher dispatcher = (AdCallbackDispatcher) this.value;
        // Clicks after destroy are ignored. Clicks are not deduplicated, so each earlier click
        // posts its own task.
        if (dispatcher.state.destroyed.get()) {
            return;
        }
        MainThread.post(new TwoArgTask(dispatcher, click, (byte) 2));
    }

    @Override
    public void onRequestSucceeded(final AdResponse adResponse) {
        ((AdRequest) this.value).processApiRequestSuccess(adResponse);
    }

    @Override
    public void onLoadFailed(final MraidView view, final AdError error) {
        AdLog.debug("MraidInterstitial", "ViewListener - onLoadFailed (%s)", error);
        final MraidInterstitial interstitial = (MraidInterstitial) this.value;
        interstitial.cleanup();
        interstitial.loaded = false;
        interstitial.failed = true;
        final MraidInterstitialListener listener = interstitial.listener;
        if (listener != null) {
            listener.onLoadFailed((MraidInterstitial) this.value, error);
        }
    }

    @Override
    public void onPlayVideo(final MraidView view, final String url) {
        AdLog.debug("MraidInterstitial", "ViewListener - onPlayVideo (%s)", url);
        final MraidInterstitialListener listener = ((MraidInterstitial) this.value).listener;
        if (listener != null) {
            listener.onPlayVideo((MraidInterstitial) this.value, url);
        }
    }

    @Override
    public String toString() {
        // Only tag 12 differs, returning the node set's text. The listed tags and any other tag
        // fall back to Object.toString.
        switch (this.type) {
            case 12: {
                final String string = ((OrderedNodeSet) this.value).toString();
                Objects.requireNonNull(string);
                return string;
            }
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25: {
                return super.toString();
            }
            default: {
                return super.toString();
            }
        }
    }

    /**
     * Forwards only the loadable and its load duration; the other arguments are not used.
     */
    @Override
    public void onLoadCanceled(final LoadTask task, final long elapsedRealtimeMs, final long loadDurationMs, final boolean released) {
        ((DashSource) this.value).onLoadCanceled((ManifestLoadable) task, loadDurationMs);
    }

    @Override
    public void onShowFailed(final MraidView view, final AdError error) {
        AdLog.debug("MraidInterstitial", "ViewListener - onShowFailed (%s)", error);
        final MraidInterstitial interstitial = (MraidInterstitial) this.value;
        interstitial.cleanup();
        interstitial.loaded = false;
        interstitial.failed = true;
        // Unlike the other failure callbacks, this one reaches the listener through
        // notifyShowFailed rather than calling it here.
        interstitial.notifyShowFailed(error);
    }

    @Override
    public void onAdShowCompleted(final Object ad) {
        final AdCallbackDispatcher dispatcher = (AdCallbackDispatcher) this.value;
        // Tracking stops first. Completion also counts as a close: the close task posts if
        // markClosed(false) returns true. After that, event 12 and the completion task follow only
        // on the first completion.
        dispatcher.tracker.stop();
        final AdState state = dispatcher.state;
        if (state.markClosed(false)) {
            MainThread.post(new CloseTask(dispatcher));
        }
        final boolean compareAndSet = state.completed.compareAndSet(false, true);
        if (compareAndSet) {
            state.recordEvent(12);
        }
        if (!compareAndSet) {
            return;
        }
        MainThread.post(new AdEventTask(dispatcher, (byte) 0));
    }

    @Override
    public void onAdActionFailed(final Object ad, final AdAction action, final AdFailure failure) {
        // A null action throws before the destroyed check, and failures after destroy are dropped.
        Objects.requireNonNull(action);
        final AdCallbackDispatcher dispatcher = (AdCallbackDispatcher) this.value;
        if (dispatcher.state.destroyed.get()) {
            return;
        }
        MainThread.post(new MultiArgTask(dispatcher, action, failure, (byte) 18));
    }

    @Override
    public void onShown(final MraidView view) {
        AdLog.debug("MraidInterstitial", "ViewListener - onShown");
        final MraidInterstitial interstitial = (MraidInterstitial) this.value;
        ((MraidInterstitial) this.value).shown.set(true);
        final MraidInterstitialListener listener = interstitial.listener;
        if (listener != null) {
            listener.onShown((MraidInterstitial) this.value);
        }
    }

    public void onPlaybackProgress(final float percent, final int durationMs, final int positionMs) {
        final io.bidmachine.iab.vast.activity.f vastView = (io.bidmachine.iab.vast.activity.f) this.value;
        final String tag = vastView.a;
        final LinkedList<Integer> positions = vastView.T;
        // The list holds recent positions. With exactly two entries, a first entry larger than the
        // last means playback went backwards, so the older one is logged as a seek error and
        // dropped.
        if (positions.size() == 2 && positions.getFirst() > positions.getLast()) {
            VastLog.error(tag, "Playing progressing error: seek");
            positions.removeFirst();
        }
        // At 19 entries the window is judged. Progress since the oldest entry drops that entry. No
        // progress increments U, and on its third increment a hang error is passed to n and the
        // method returns.
        if (positions.size() == 19) {
            VastLog.debug(tag, "Playing progressing position: last=%d, first=%d)", positions.getLast(), positions.getFirst());
            if (positions.getLast() > positions.getFirst()) {
                positions.removeFirst();
            }
            else {
                if (++vastView.U >= 3) {
                    vastView.n(AdError.create("Playing progressing error: video hang detected"));
                    return;
                }
            }
        }
        // Exceptions from recording or reporting progress are discarded.
        try {
            positions.addLast(positionMs);
            // Progress is reported only for a non-zero duration, a positive position and a
            // non-null l, and only when percent exceeds the largest value stored in V so far.
            if (durationMs != 0 && positionMs > 0 && vastView.l != null) {
                VastLog.debug(tag, "Playing progressing percent: %s", percent);
                if (vastView.V < percent) {
                    vastView.V = percent;
                    // Values are passed in seconds: the position is rounded up and capped at the
                    // whole duration. For durationMs 30500 and positionMs 12200 this gives min(30,
                    // 13) = 13 and a total of 30.
                    vastView.l.i(percent, Math.min(durationMs / 1000, (int)Math.ceil(positionMs / 1000.0f)), durationMs / 1000);
                }
            }
        }
        catch (final Exception ex) {}
    }
}
