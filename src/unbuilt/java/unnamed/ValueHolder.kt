/*
 * Holds a single untyped value and lets one class serve many unrelated callback and helper roles,
 * each method casting that value to the type it needs. Which methods work depends on how the
 * holder was built: the Bundle constructor backs the notification-key readers, Resources backs the
 * track-name formatting, an MraidAdView backs the MRAID callbacks, a weak reference backs the
 * viewability callbacks, and getInstance puts a PreferenceStore there for setPublisherOption.
 * Calling a method meant for another role throws ClassCastException. The notification readers all
 * go through getBundleString, and getLocalizedString, getLocalizationKey and getLocalizationArgs
 * build on one another. The companion adds stateless helpers and a lazily created shared instance.
 */
package unnamed

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Point
import android.os.BaseBundle
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.util.SparseArray
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView

import com.explorestack.protobuf.Struct

import io.bidmachine.AdsType
import io.bidmachine.ApiRequest
import io.bidmachine.media3.common.Format
import io.bidmachine.protobuf.AdExtension
import io.bidmachine.protobuf.analytics.events.SDKEvent

import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.lang.ref.WeakReference
import java.nio.channels.FileChannel
import java.util.Arrays
import java.util.Locale
import java.util.MissingFormatArgumentException
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch

import org.json.JSONArray
import org.json.JSONException

class ValueHolder : ResultConsumer, AnalyticsEventReceiver, DataSourceCreator, SuccessListener, ViewabilityListener,
    MraidViewListener, FileChannelSource, FirstFrameListener, ValueProvider, CompletionListener, FailureListener,
    IndexedSource, FrameDropListener, ViewabilityResultListener {

    /**
     * The only state; it is set by a constructor or, for the shared instance, by getInstance, and
     * each method reinterprets it with a cast.
     */
    @JvmField
    var value: Any? = null

    /**
     * Copies the mappings, so later changes to the caller's bundle do not change what the
     * notification readers see, and analyticsData can prune its own copy.
     */
    constructor(data: Bundle) {
        value = Bundle(data)
    }

    constructor(resources: Resources) {
        value = resources
    }

    /**
     * The byte picks what kind of object to create: 18 gives the API 28 implementation on SDK 28
     * and later, else the older one; 23, 24, 6 and 7 each build their own object; any other code
     * falls to an empty CopyOnWriteArrayList. For example, 24 stores a new SparseArray.
     */
    constructor(b1: Byte) {
        value = when (b1) {
            18.toByte() -> {
                if (Build.VERSION.SDK_INT >= 28) Api28Impl()
                else PreApi28Impl(0.toByte())
            }
            23.toByte() -> {
                ComponentSlot(12.toByte())
            }
            24.toByte() -> {
                SparseArray<Any>()
            }
            6.toByte() -> {
                StateCells.create(IdleLoadState.instance)
            }
            7.toByte() -> {
                RequestProperties(23.toByte())
            }
            else -> {
                CopyOnWriteArrayList<Any>()
            }
        }
    }

    constructor(t: Any?) {
        value = t
    }

    /**
     * A configuration equal to the protobuf default instance is stored as null, so value is
     * non-null only for a configuration that differs from the default.
     */
    constructor(eventConfig: AdExtension.EventConfiguration?) {
        value =
            if (eventConfig !== AdExtension.EventConfiguration.getDefaultInstance()) eventConfig
            else null
    }

    /**
     * Leaves value null; getInstance fills it with a PreferenceStore right after creating the
     * holder.
     */
    constructor()

    /**
     * The result is only cast, which throws for any other type; its content is not used, and the
     * stored Finisher is finished.
     */
    override fun onResult(result: Any?) {
        result as ResultPayload?
        (value as Finisher).finish()
    }

    /**
     * Tries a literal string under key first, then a resource named by key + "_loc_key" in
     * packageName, formatted with the strings from key + "_loc_args" if present. For example, with
     * no literal value, a loc key naming an existing resource "%1$s left" and loc args ["5"], the
     * result is "5 left"; a missing or unknown resource name, or too few args, gives null.
     */
    fun getLocalizedString(resources: Resources, packageName: String, key: String): String? {
        val text = getBundleString(key)
        if (!TextUtils.isEmpty(text)) {
            return text
        }
        val localizationKey = getLocalizationKey(key)
        if (TextUtils.isEmpty(localizationKey)) {
            return null
        }
        val identifier = resources.getIdentifier(localizationKey, "string", packageName)
        // getIdentifier returns 0 when no string resource of that name exists in the package.
        if (identifier == 0) {
            Log.w(
                "NotificationParams",
                StringBuilder(stripGcmPrefix(key + "_loc_key")).append(" resource not found: ").append(key)
                    .append(" Default value will be used.").toString()
            )
            return null
        }
        // With no args array the resource is returned unformatted; an empty JSON array still takes
        // the formatting path, with zero arguments.
        val args = getLocalizationArgs(key) ?: return resources.getString(identifier)
        return try {
            resources.getString(identifier, *args)
        } catch (e: MissingFormatArgumentException) {
            Log.w(
                "NotificationParams",
                "Missing format argument for " + stripGcmPrefix(key) + ": " + Arrays.toString(args)
                        + " Default value will be used.", e
            )
            null
        }
    }

    /**
     * Nothing happens when no ad listener is set.
     */
    override fun onPlayVideo(controller: MraidController, url: String?) {
        val adView = value as MraidAdView
        val listener = adView.adListener
        if (listener != null) {
            listener.onPlayVideo(adView, url)
        }
    }

    override fun onViewabilityEvent(event: ViewabilityEvent) {
        // The tracker is held weakly; once it has been collected, every viewability callback on
        // this holder does nothing.
        val tracker = (value as WeakReference<*>).get() as ViewabilityTracker?
        if (tracker != null) {
            VerboseLog.log(tracker.logTag, false, "onViewabilityEvent (%s)", event)
            // Events that need a session and arrive before the tracker has started are queued with
            // a null error instead of dispatched.
            if (!tracker.state.started.get() && event.needsSession) {
                tracker.pendingEvents.add(event to null)
                return
            }
            tracker.dispatchEvent(event, null)
        }
    }

    override fun onLoaded(controller: MraidController) {
        (value as MraidAdView).handleLoaded()
    }

    // Resolves the key, falling back to the "gcm.notification." prefix when only that form is present.
    fun getBundleString(key: String): String? {
        // Throws ClassCastException unless the holder was built from a Bundle.
        val bundle: BaseBundle = value as Bundle
        var resolvedKey = key
        // The fallback runs only when the exact key is missing and uses the short prefix. For
        // example, with "gcm.n.title" absent and "gcm.notification.title" present, the long form
        // is read; if neither exists, the original key is read and getString returns null.
        if (!bundle.containsKey(key) && key.startsWith("gcm.n.")) {
            val alternateKey: String
            if (!key.startsWith("gcm.n.")) {
                alternateKey = key
            } else {
                alternateKey = key.replace("gcm.n.", "gcm.notification.")
            }
            if (bundle.containsKey(alternateKey)) {
                resolvedKey = alternateKey
            }
        }
        return bundle.getString(resolvedKey)
    }

    /**
     * The web-view listener hears about the error before the ad listener; either may be null.
     */
    override fun onLoadFailed(controller: MraidController, error: MraidError) {
        val adView = value as MraidAdView
        adView.oWebViewListener?.onError(error)
        adView.adListener?.onLoadFailed(adView, error)
    }

    override fun onClose(controller: MraidController) {
        (value as MraidAdView).handleClose()
    }

    override fun onViewabilityShown() {
        val tracker = (value as WeakReference<*>).get() as ViewabilityTracker?
        if (tracker != null) {
            VerboseLog.log(tracker.logTag, false, "onViewabilityShown")
            tracker.setShown(true)
        }
    }

    /**
     * Infers the track type from the sample MIME type, then from the codecs, then from the raw
     * fields, where -1 marks an unset field. Type 2 lists role, size and bitrate; type 1 lists
     * language or label, channels and bitrate; anything else uses language or label alone.
     */
    fun getTrackName(format: Format): String {
        val resources = value as Resources
        val sampleMimeType = format.sampleMimeType
        val bitrate = format.bitrate
        val channelCount = format.channelCount
        val height = format.height
        val width = format.width
        val codecs = format.codecs
        var trackType = MimeTypeUtils.getTrackType(sampleMimeType)
        if (trackType == -1) {
            if (MimeTypeUtils.getVideoMediaMimeType(codecs) == null) {
                if (MimeTypeUtils.getAudioMediaMimeType(codecs) == null) {
                    // Any known width or height means type 2; otherwise a known channel count or
                    // sample rate means type 1, and with none of these the type stays -1.
                    if (width != -1 || height != -1) {
                        trackType = 2
                    } else if (channelCount == -1 && format.sampleRate == -1) {
                        trackType = -1
                    } else {
                        trackType = 1
                    }
                } else {
                    trackType = 1
                }
            } else {
                trackType = 2
            }
        }
        val none = ""
        val text: String
        if (trackType == 2) {
            text = joinNonEmpty(
                buildRoleText(format),
                if (width != -1 && height != -1) resources.getString(2131886239, width, height) else "",
                if (bitrate != -1) resources.getString(2131886237, bitrate / 1E06F) else none
            )
        } else if (trackType == 1) {
            text = joinNonEmpty(
                buildLanguageOrLabel(format),
                if (channelCount != -1 && channelCount >= 1) {
                    // 1, 2, 6 or 7, and 8 channels each have their own resource; every other
                    // positive count, such as 3 or 10, shares the default one.
                    when (channelCount) {
                        1 -> resources.getString(2131886238)
                        2 -> resources.getString(2131886249)
                        6, 7 -> resources.getString(2131886251)
                        8 -> resources.getString(2131886252)
                        else -> resources.getString(2131886250)
                    }
                } else "",
                if (bitrate != -1) resources.getString(2131886237, bitrate / 1E06F) else none
            )
        } else {
            text = buildLanguageOrLabel(format)
        }
        // An empty description falls back to a resource formatted with the raw language code, and
        // failing that to a fixed resource.
        if (text.length != 0) {
            return text
        }
        val language = format.language
        // A language made only of whitespace or control characters counts as missing.
        if (language != null && !language.trim { it <= ' ' }.isEmpty()) {
            return resources.getString(2131886254, language)
        }
        return resources.getString(2131886253)
    }

    override fun onViewableChanged(controller: MraidController, viewable: Boolean) {
        val adView = value as MraidAdView
        // A destroyed view ignores viewability changes entirely.
        if (adView.isDestroyed) {
            return
        }
        // hasBeenViewable is only ever set here, never cleared, so it records whether the view was
        // viewable at any point.
        if (viewable && !adView.hasBeenViewable) {
            adView.hasBeenViewable = true
        }
        adView.updateViewable(viewable)
    }

    /**
     * Reads a JSON array of at least two numbers, for example "[0,200,100]" gives [0, 200, 100]; a
     * single-element array, malformed JSON or a missing key gives null. optLong yields 0 for
     * entries that cannot be read as numbers.
     */
    val vibrateTimings: LongArray?
        get() {
            val vibrateTimingsJsonArray = getJsonArray("gcm.n.vibrate_timings") ?: return null
            try {
                if (vibrateTimingsJsonArray.length() <= 1) {
                    throw JSONException("vibrateTimings have invalid length")
                }
                val len = vibrateTimingsJsonArray.length()
                val vibrateTimings = LongArray(len)
                for (i in vibrateTimings.indices) {
                    vibrateTimings[i] = vibrateTimingsJsonArray.optLong(i)
                }
                return vibrateTimings
            } catch (e: JSONException) {
                Log.w(
                    "NotificationParams", "User defined vibrateTimings is invalid: $vibrateTimingsJsonArray. Skipping " +
                            "setting vibrateTimings."
                )
            } catch (e: NumberFormatException) {
                Log.w(
                    "NotificationParams", "User defined vibrateTimings is invalid: $vibrateTimingsJsonArray. Skipping " +
                            "setting vibrateTimings."
                )
            }
            return null
        }

    override fun onAdExpanded(controller: MraidController) = Unit

    /**
     * Without an ad listener the click is dropped and the loading indicator stays as it was; with
     * one, loading is shown and the web-view listener is told of the click before the listener
     * gets the URL.
     */
    override fun onClickUrl(controller: MraidController, url: String?) {
        val adView = value as MraidAdView
        val listener = adView.adListener ?: return
        adView.setLoadingVisible(true)
        adView.oWebViewListener?.onAdClicked()
        listener.onClickUrl(adView, url, adView)
    }

    override fun onAdMessage(controller: MraidController, message: MraidMessage) {
        val adView = value as MraidAdView
        val listener = adView.adListener ?: return
        listener.onMessage(adView, message)
    }

    override fun onAdResized(controller: MraidController) = Unit

    /**
     * The click point is not used; only the URL is passed on.
     */
    override fun onClickAt(controller: MraidController, url: String?, point: Point?) {
        val adView = value as MraidAdView
        val listener = adView.adListener ?: return
        adView.setLoadingVisible(true)
        listener.onClickAt(adView, url, adView)
    }

    /**
     * Clears the controller's loading flag and sets the EXPANDED state before the listener is
     * notified, so a listener reading the controller sees the new state.
     */
    override fun onAdExpandedState(controller: MraidController) {
        controller.loading.set(false)
        controller.setViewState(MraidViewState.EXPANDED)
        val tracker = controller.stateTracker
        if (tracker != null) {
            // A pending task on the state tracker is cancelled and dropped before the tracker is
            // notified, so it cannot run after the expansion is reported.
            val task = tracker.pendingTask
            if (task != null) {
                task.cancel(null)
            }
            tracker.pendingTask = null
            tracker.notifyState(1)
        }
        val adView = value as MraidAdView
        adView.adListener?.onExpanded(adView)
    }

    override fun onAdCollapsed(controller: MraidController) = Unit

    override fun onAdHidden(controller: MraidController) = Unit

    // Joins the non-empty parts with the localized list separator.
    fun joinNonEmpty(vararg items: String): String {
        // For example, ("A", "", "B") skips the empty item, starts from "A", then formats the
        // separator resource with "A" and "B"; with three non-empty items the formatting nests,
        // with the first two already joined.
        var text = ""
        for (item in items) {
            if (item.length > 0) {
                if (TextUtils.isEmpty(text)) {
                    text = item
                } else {
                    text = (value as Resources).getString(2131886236, text, item)
                }
            }
        }
        return text
    }

    /**
     * Both countDown and release decrement the same CountDownLatch by one.
     */
    fun countDown() {
        (value as CountDownLatch).countDown()
    }

    fun release() {
        (value as CountDownLatch).countDown()
    }

    /**
     * Keeps only keys beginning with "google.c.a." plus "from" and returns them in a new bundle;
     * the stored bundle is left unchanged.
     */
    val analyticsData: Bundle
        get() {
            val source = value as Bundle
            val bundle = Bundle(source)
            // Iterates the source's key set while removing from the copy, so the loop never
            // modifies the set it is walking.
            for (key in source.keySet()) {
                if (!key.startsWith("google.c.a.") && key != "from") {
                    bundle.remove(key)
                }
            }
            return bundle
        }

    /**
     * Forwards completion as an OnComplete callback with both extra arguments null.
     */
    override fun onCompleted() {
        (value as CallbackRelay).target.dispatch(CallbackType.OnComplete, null, null)
    }

    /**
     * A lock-free update: it computes the next state from the current one and retries whenever
     * compareAndSet finds that another thread changed the cell in between. Empty and idle states
     * are always replaced, a progress state is replaced only by a strictly higher rank, and a
     * final state is never replaced. For example, progress at rank 2 stays for an incoming rank 2
     * and is replaced by rank 3.
     */
    fun updateState(state: LoadState) {
        val cell = value as StateCell
        while (true) {
            val current = cell.value
            val next = when (val currentState = current as LoadState) {
                is EmptyLoadState -> state
                IdleLoadState.instance -> state
                is ProgressLoadState -> if (state.rank <= currentState.rank) currentState else state
                is FinalLoadState -> currentState
                else -> throw NoWhenBranchMatchedException()
            }
            if (cell.compareAndSet(current, next)) {
                return
            }
        }
    }

    /**
     * A true argument marks the tracker as not shown; false triggers its out-of-screen handling
     * and logs it.
     */
    override fun onScreenStateChanged(hidden: Boolean) {
        val tracker = (value as WeakReference<*>).get() as ViewabilityTracker?
        if (tracker != null) {
            if (hidden) {
                tracker.setShown(false)
                return
            }
            VerboseLog.log(tracker.logTag, false, "onViewOutOfScreen")
            tracker.onOutOfScreen()
        }
    }

    // Writes the message as a group: start-group tag (3), body, end-group tag (4).
    @Throws(IOException::class)
    fun writeGroup(fieldNumber: Int, message: Any?, schema: MessageSchema) {
        val output = value as CodedOutput
        val protoMessage = message as ProtoMessage?
        output.writeTag(fieldNumber, 3)
        // The body goes through the output's writer between two tags with the same field number,
        // which a reader needs to find where the group ends.
        schema.writeTo(protoMessage, output.writer)
        output.writeTag(fieldNumber, 4)
    }

    /**
     * Each call wraps the stored RequestProperties in a new data source.
     */
    override fun createDataSource(): ReadableDataSource = PropertyDataSource(value as RequestProperties)

    /**
     * The renderer must already have an output surface, or checkNotNull fails before anything is
     * posted.
     */
    override fun onFirstFrameRendered() {
        val renderer = value as VideoFrameRenderer
        Checks.checkNotNull(renderer.outputSurface)
        val dispatcher = renderer.eventDispatcher
        val surface: Surface? = renderer.outputSurface
        val handler: Handler? = dispatcher.handler
        if (handler != null) {
            // The timestamp is taken now, on the rendering path, so the posted event carries the
            // render time and not the time the handler runs it.
            val elapsedRealtime = SystemClock.elapsedRealtime()
            handler.post(DispatchRunnable(dispatcher, surface, elapsedRealtime, 4.toByte()))
        }
        // The flag is set even when there is no handler and no event was posted.
        renderer.firstFrameReported = true
    }

    override fun onError(error: FailureInfo) {
        // The failure goes to the task's own listener, together with the task.
        val task: RequestTask = value as AdRequestTask
        task.listener.onFailure(task, error)
    }

    /**
     * Locks on the class, the same lock getInstance uses, so the flag write and the removals
     * happen as one step against other code on that lock.
     */
    fun setPublisherOption(enabled: Boolean) {
        synchronized(ValueHolder::class.java) {
            val store = value as PreferenceStore
            store.putBoolean(enabled, "paidv2_publisher_option")
            // Turning the option off also deletes the four stored identifier and timestamp
            // entries; turning it on only writes the flag.
            if (!enabled) {
                store.remove("paidv2_creation_time")
                store.remove("paidv2_id")
                store.remove("vendor_scoped_gpid_v2_id")
                store.remove("vendor_scoped_gpid_v2_creation_time")
            }
        }
    }

    /**
     * Opens a new stream on the stored File for each call; a missing file throws
     * FileNotFoundException.
     */
    @Throws(FileNotFoundException::class)
    override fun openChannel(): FileChannel = FileInputStream(value as File).channel

    /**
     * A language is used only when it is non-empty and not "und"; its display name is shown in the
     * user's display locale with the first code point upper-cased, then joined with the role text.
     * The label is returned only when both parts are empty, and an empty string when the label is
     * missing too.
     */
    fun buildLanguageOrLabel(format: Format): String {
        val language = format.language
        val label = format.label
        var displayName: String
        if (!language.isNullOrEmpty() && "und" != language) {
            val locale = Locale.forLanguageTag(language)
            val displayLocale: Locale
            // Locale.Category is only available on Android from API 24, so older versions use the
            // plain default locale.
            if (PlatformUtil.sdkInt >= 24) {
                displayLocale = Locale.getDefault(Locale.Category.DISPLAY)
            } else {
                displayLocale = Locale.getDefault()
            }
            displayName = locale.getDisplayName(displayLocale)
            if (!TextUtils.isEmpty(displayName)) {
                try {
                    // offsetByCodePoints keeps a surrogate pair together, so a first character
                    // outside the basic plane is upper-cased whole.
                    val offsetByCodePoints = displayName.offsetByCodePoints(0, 1)
                    displayName = displayName.substring(0, offsetByCodePoints).uppercase(displayLocale) +
                            displayName.substring(offsetByCodePoints)
                } catch (e: IndexOutOfBoundsException) {
                    // Keep the name without capitalization.
                }
            } else {
                displayName = ""
            }
        } else {
            displayName = ""
        }
        val text = joinNonEmpty(displayName, buildRoleText(format))
        return if (TextUtils.isEmpty(text)) (if (label.isNullOrEmpty()) "" else label) else text
    }

    /**
     * Each call wraps whatever the nested provider returns, possibly null, in a new ServiceHandle.
     */
    override fun get(): Any {
        val component = (value as ValueProvider).get() as ServiceComponent?
        return ServiceHandle(component)
    }

    /**
     * Each set bit of the role flags adds one resource text: bits 2, 4 and 8 each add their own,
     * and either bit of 0x440 adds one more. For example, roleFlags 6 joins the texts for bits 2
     * and 4; 0 gives an empty string.
     */
    fun buildRoleText(format: Format): String {
        val resources = value as Resources
        val roleFlags = format.roleFlags
        val flags = format.roleFlags
        var text: String
        if ((roleFlags and 2) != 0) {
            text = resources.getString(2131886240)
        } else {
            text = ""
        }
        if ((flags and 4) != 0) {
            text = joinNonEmpty(text, resources.getString(2131886243))
        }
        if ((flags and 8) != 0) {
            text = joinNonEmpty(text, resources.getString(2131886242))
        }
        if ((flags and 0x440) != 0) {
            return joinNonEmpty(text, resources.getString(2131886241))
        }
        return text
    }

    fun getBoolean(key: String): Boolean {
        val text = getBundleString(key)
        // True for "1" or "true" in any letter case; a missing key gives null, which parseBoolean
        // treats as false.
        return "1" == text || java.lang.Boolean.parseBoolean(text)
    }

    /**
     * Reads the cell without locking; the value can change at once under updateState.
     */
    fun currentState(): LoadState = (value as StateCell).value as LoadState

    /**
     * Counts one dropped frame and no skipped frames.
     */
    override fun onFrameDropped() {
        (value as VideoFrameRenderer).updateDroppedFrameCounters(0, 1)
    }

    /**
     * Returns null both for a missing or empty value and for one that does not parse, logging only
     * the parse failure.
     */
    fun getIntegerValue(key: String): Int? {
        val integerString = getBundleString(key)
        if (!TextUtils.isEmpty(integerString)) {
            try {
                return java.lang.Integer.parseInt(integerString)
            } catch (e: NumberFormatException) {
                Log.w(
                    "NotificationParams", "Couldn't parse value of " + stripGcmPrefix(key) + "(" + integerString
                            + ") into an int"
                )
            }
        }
        return null
    }

    /**
     * Returns null for a missing, empty or malformed value; only malformed JSON is logged.
     */
    fun getJsonArray(key: String): JSONArray? {
        val jsonArrayString = getBundleString(key)
        if (!TextUtils.isEmpty(jsonArrayString)) {
            try {
                return JSONArray(jsonArrayString)
            } catch (e: JSONException) {
                Log.w(
                    "NotificationParams", "Malformed JSON for key " + stripGcmPrefix(key) + ": " + jsonArrayString
                            + ", falling back to default"
                )
            }
        }
        return null
    }

    /**
     * Expects exactly three entries: a color string and two integers. For example, ["#FF0000",
     * 100, 200] gives the parsed red color, 100 and 200. An unknown color string makes parseColor
     * throw IllegalArgumentException, which is handled like any other invalid input, and a color
     * equal to Color.BLACK is rejected the same way.
     */
    fun getLightSettings(): IntArray? {
        val lightSettingsJsonArray = getJsonArray("gcm.n.light_settings") ?: return null
        val lightSettings = IntArray(3)
        try {
            if (lightSettingsJsonArray.length() != 3) {
                throw JSONException("lightSettings don't have all three fields")
            }
            val parsedColor = Color.parseColor(lightSettingsJsonArray.optString(0))
            if (parsedColor == Color.BLACK) {
                throw IllegalArgumentException("Transparent color is invalid")
            }
            lightSettings[0] = parsedColor
            // optInt yields 0 for entries that cannot be read as numbers, so these two values are
            // not checked further.
            lightSettings[1] = lightSettingsJsonArray.optInt(1)
            lightSettings[2] = lightSettingsJsonArray.optInt(2)
        } catch (e: JSONException) {
            Log.w("NotificationParams", "LightSettings is invalid: $lightSettingsJsonArray. Skipping setting LightSettings")
            return null
        } catch (e: IllegalArgumentException) {
            Log.w(
                "NotificationParams", "LightSettings is invalid: " + lightSettingsJsonArray + ". " + e.message + ". " +
                        "Skipping setting LightSettings"
            )
            return null
        }
        return lightSettings
    }

    override fun onShowFailed(controller: MraidController, error: MraidError) {
        val adView = value as MraidAdView
        adView.oWebViewListener?.onError(error)
        adView.adListener?.onShowFailed(adView, error)
    }

    override fun onSuccess(result: Any?) {
        val text = result as String?
        val task = value as AdRequestTask
        // The result string is handed to the UI thread; the success handling does not run on the
        // calling thread.
        UiThread.post(TaskSuccessRunnable(task, text, 0.toByte()))
    }

    fun getLocalizationArgs(key: String): Array<out Any?>? {
        val jsonArray = getJsonArray(key + "_loc_args") ?: return null
        val length = jsonArray.length()
        // Each element is converted with optString, so numbers in the array become their string
        // forms before they reach String formatting.
        val args = arrayOfNulls<String>(length)
        for (i in 0 until length) {
            args[i] = jsonArray.optString(i)
        }
        return args
    }

    override fun onPageFinished(controller: MraidController, url: String, webView: WebView?, useCustomClose: Boolean) {
        val adView = value as MraidAdView
        adView.setLoadingVisible(false)
        // The close button is applied only when the controller reports the view as viewable.
        if (adView.controller.isViewable()) {
            adView.applyCloseButton(adView, useCustomClose)
        }
        adView.oWebViewListener?.registerWebView(webView)
        // In full-load mode, finishing the page counts as a completed load, except for the empty
        // placeholder document, which would otherwise report a load before real content arrives.
        if (adView.adType == LoadMode.FullLoad && url != "data:text/html,<html></html>") {
            adView.handleLoaded()
        }
    }

    override fun onExpired(controller: MraidController, error: MraidError) {
        val adView = value as MraidAdView
        // The web-view listener is told of the error first, then the ad listener; either may be
        // null.
        adView.oWebViewListener?.onError(error)
        adView.adListener?.onExpired(adView, error)
    }

    override fun onAnalyticsEvent(bundle: Bundle?) {
        ((value as EventLogger) as EventLoggerImpl).logEvent("clx", "_ae", bundle)
    }

    override fun onShown(controller: MraidController) {
        val adView = value as MraidAdView
        adView.oWebViewListener?.onAdShown()
        adView.adListener?.onShown(adView)
    }

    /**
     * Passes the requested orientation straight to the ad view.
     */
    override fun onOrientationRequested(controller: MraidController, orientation: OrientationProperties) {
        (value as MraidAdView).applyOrientation(orientation)
    }

    override fun onExpand(
        controller: MraidController,
        expandedView: ExpandedWebView,
        orientation: OrientationProperties,
        useCustomClose: Boolean
    ): Boolean {
        val adView = value as MraidAdView
        val container: View? = adView.expandedContainer
        // A container is created only when there is none or it has been detached; an existing
        // attached container is reused across expansions.
        if (container == null || container.parent == null) {
            val context = adView.findActivityContext()
            // Prefers an activity context for finding the parent and falls back to the view's own
            // context; without a ViewGroup parent the expansion fails and returns false.
            val parentView = ViewUtils.findWebContainer(if (context == null) adView.context else context, adView)
            if (parentView !is ViewGroup) {
                MraidLog.warn("MraidView", "Can't add expanded view because can't find required parent")
                return false
            }
            val newContainer = CloseableContainer(adView.context)
            adView.expandedContainer = newContainer
            newContainer.setCloseClickListener(adView)
            parentView.addView(adView.expandedContainer)
        }
        // The expanded view is detached from any current parent first, because Android refuses to
        // add a view that already has one.
        ViewParents.removeFromParent(expandedView)
        adView.expandedContainer!!.addView(expandedView)
        adView.applyCloseButton(adView.expandedContainer, useCustomClose)
        adView.applyOrientation(orientation)
        return true
    }

    override fun onViewabilityResult(event: ViewabilityEvent, error: FailureInfo?) {
        // Unlike onViewabilityEvent, results are dispatched with their error at once, with no
        // check on whether the tracker has started.
        val tracker = (value as WeakReference<*>).get() as ViewabilityTracker?
        if (tracker != null) {
            tracker.dispatchEvent(event, error)
        }
    }

    /**
     * Same order as onClickUrl: no listener means nothing happens; otherwise loading is shown and
     * the click is reported before the external URL is passed on.
     */
    override fun onOpenExternal(controller: MraidController, url: String?) {
        val adView = value as MraidAdView
        val listener = adView.adListener ?: return
        adView.setLoadingVisible(true)
        adView.oWebViewListener?.onAdClicked()
        listener.onOpenExternal(adView, url, adView)
    }

    fun getLocalizationKey(key: String): String? {
        return getBundleString(key + "_loc_key")
    }

    /**
     * Parses the event time as a long; a missing, empty or unparseable value gives null, and only
     * the parse failure is logged.
     */
    val eventTime: Long?
        get() {
            val eventTime = getBundleString("gcm.n.event_time")
            if (!TextUtils.isEmpty(eventTime)) {
                try {
                    return java.lang.Long.parseLong(eventTime)
                } catch (e: NumberFormatException) {
                    Log.w(
                        "NotificationParams", "Couldn't parse value of " + stripGcmPrefix("gcm.n.event_time") + "(" + eventTime
                                + ") into a long"
                    )
                }
            }
            return null
        }

    /**
     * The index is ignored; every index returns the stored entry.
     */
    override fun get(index: Int): IndexedEntry {
        return value as IndexedEntry
    }

    companion object {
        @JvmField
        var instance: ValueHolder? = null

        @JvmStatic
        fun isNotification(bundle: Bundle): Boolean {
            // True only when the flag is exactly "1" under either key form, so "true" or "0" count
            // as false.
            return "1" == bundle.getString("gcm.n.e")
                    || "1" == bundle.getString("gcm.n.e".replace("gcm.n.", "gcm.notification."))
        }

        // Reports the event to the configured endpoint when the action is enabled; returns whether it was sent.
        @JvmStatic
        fun sendEvent(
            configuration: AdExtension.EventConfiguration?,
            action: Int,
            billable: Boolean,
            startTime: Long,
            finishTime: Long,
            adsType: AdsType?,
            network: String?,
            price: Double?,
            customParams: Struct?,
            error: ErrorInfo?
        ): Boolean {
            // Sends only when a configuration is present, lists this action and has a non-empty
            // URL; otherwise it returns false without logging.
            try {
                if (configuration != null && configuration.actionsList.contains(action)) {
                    val url = configuration.url
                    if (url != null && url.length != 0) {
                        if (error == null) {
                            SdkLog.log(ActionLogMessage(3.toByte(), action))
                        } else {
                            SdkLog.log(ErrorLogMessage(action, error, 0.toByte()))
                        }
                        // Start and finish times are converted to timestamps; the ad type and
                        // network are added only when present, and both are normalized before
                        // being set.
                        val builder = SDKEvent.newBuilder().setAction(action).setBillable(billable)
                            .setContext(configuration.context).setStartTime(TimeConversions.toTimestamp(startTime))
                            .setFinishTime(TimeConversions.toTimestamp(finishTime))
                        if (adsType != null) {
                            builder.setAdType(TextCase.normalize(adsType.name))
                        }
                        if (network != null && network.length != 0) {
                            builder.setNetwork(TextCase.normalize(network))
                        }
                        if (price != null) {
                            builder.setPrice(price)
                        }
                        if (customParams != null) {
                            builder.setCustomParams(customParams)
                        }
                        // The error's code and description become the main error data; a nested
                        // reason, if any, is added as a second data entry.
                        if (error != null) {
                            val errorBuilder = io.bidmachine.protobuf.sdk.Error.newBuilder()
                            val data = io.bidmachine.protobuf.sdk.Error.Data.newBuilder()
                                .setCode(error.code).setDescription(error.description).build()
                            val filledBuilder = errorBuilder.setError(data)
                            val reason = error.reason
                            if (reason != null) {
                                val reasonData = io.bidmachine.protobuf.sdk.Error.Data.newBuilder()
                                    .setCode(reason.code).setDescription(reason.description).build()
                                filledBuilder.setReason(reasonData)
                            }
                            builder.setError(filledBuilder)
                        }
                        // true is returned once request() returns; any Throwable thrown while
                        // building or sending is logged and turns into false.
                        ApiRequest.Builder<SDKEvent, Any>().url(url).setMethod(RequestMethod.Post)
                            .setDataBinder(ApiRequest.ApiEventDataBinder()).setRequestData(builder.build())
                            .request()
                        return true
                    }
                }
            } catch (e: Throwable) {
                SdkLog.logError(e)
            }
            return false
        }

        @JvmStatic
        fun stripGcmPrefix(key: String): String {
            // Drops the six-character short prefix, so "gcm.n.title" becomes "title"; any other
            // key is returned unchanged.
            return if (key.startsWith("gcm.n.")) key.substring(6) else key
        }

        @JvmStatic
        fun getInstance(context: Context): ValueHolder {
            synchronized(ValueHolder::class.java) {
                var holder = instance
                if (holder == null) {
                    holder = ValueHolder()
                    var store = PreferenceStore.sharedInstance
                    if (store == null) {
                        store = PreferenceStore(context, 12.toByte())
                        PreferenceStore.sharedInstance = store
                    }
                    holder.value = store
                    instance = holder
                }
                return holder
            }
        }
    }
}
