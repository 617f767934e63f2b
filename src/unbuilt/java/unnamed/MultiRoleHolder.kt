/*
 * Packs many unrelated helpers into one class. The three untyped slots primary, secondary and
 * tertiary take a different meaning for each constructor, and each method casts them to the types
 * its role expects, so a method only works on an instance built by the matching constructor. Roles
 * include an atomic file writer, a cycle-checked startup initializer, a loader that holds one load
 * task at a time, a timed cue list, timestamp-adjusting sample writers, notification display,
 * network tracking, styled-attribute lookup and view animation. Several roles need a set-up call
 * first, such as initialize before consume, openForWrite before finishWrite or abortWrite, and
 * startLoading before cancelLoading.
 */
@file:Suppress("UNCHECKED_CAST")

package unnamed

import android.animation.Animator
import android.animation.AnimatorSet
import android.app.Activity
import android.app.ActivityManager
import android.app.KeyguardManager
import android.app.NotificationManager
import android.content.ClipDescription
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.os.Trace
import android.text.TextPaint
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.util.SparseArray
import android.util.TypedValue
import android.view.View
import android.view.WindowManager
import androidx.core.app.NotificationCompat
import androidx.core.graphics.drawable.IconCompat
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.common.util.PlatformVersion
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.FirebaseMessagingService
import java.io.BufferedReader
import java.io.EOFException
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.net.MalformedURLException
import java.net.URL
import java.util.ArrayDeque
import java.util.Arrays
import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutionException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import kotlin.coroutines.CoroutineContext
import kotlin.reflect.KTypeProjection
import kotlin.reflect.KVariance

/**
 * Holder whose role is selected by [kind]; the meaning of [primary], [secondary] and [tertiary]
 * depends on the constructor that was used.
 */
class MultiRoleHolder : StateFactory, ErrorThrower, AppExceptionLogger, AnalyticsEventListener, ValueProvider,
    NetworkMonitor, ContentInfo, TrackInfoFactory, InstanceProvider, TrackOutputHost, TimedSubtitle,
    LinkResponseHandler, SeiPayloadReader, KeyedStore, UserDataReader {

    /**
     * Selects the role. Constructors that take a kind argument store it and the others fix their
     * own value; get() branches on it as 10, 16 or anything else.
     */
    @JvmField var kind: Byte = 0
    /**
     * First untyped slot. Its type depends on the constructor, and a method called on an instance
     * built for another role fails at its cast.
     */
    @JvmField var primary: Any? = null
    /**
     * Second slot, also role-dependent. In several roles it holds the state that later calls
     * check, such as the running load task, the chosen extractor or the timestamp source.
     */
    @JvmField var secondary: Any? = null
    /**
     * Third slot. It is often filled or cleared after construction, for example with the pending
     * line, the last fatal load error or the current latch.
     */
    @JvmField var tertiary: Any? = null

    /**
     * Builds one of three roles from name. Kind 14 gives a track format whose MIME type is name.
     * Kind 27 gives a sample format with the fixed transport-stream container type and name as the
     * sample type. Any other kind gives a loader backed by a single-thread executor.
     */
    constructor(name: String, kind: Byte) {
        this.kind = kind
        when (kind.toInt()) {
            14 -> {
                val builder = TrackFormatBuilder()
                builder.mimeType = name
                primary = TrackFormat(builder)
                return
            }
            27 -> {
                val builder = SampleFormatBuilder()
                builder.setContainerMimeType("video/mp2t")
                builder.setSampleMimeType(name)
                primary = SampleFormat(builder)
                return
            }
            else -> {
                // The thread name is a fixed loader prefix followed by name, so threads of
                // different loaders carry different names.
                val threadName = "ExoPlayer:Loader:" + name
                val service = Executors.newSingleThreadExecutor(NamedThreadFactory(threadName, 2))
                val releaser = Callbacks(2)
                // Overrides the caller's kind, so every loader built here reports kind 3 whatever
                // value was passed.
                this.kind = 3
                primary = ReleasableExecutor(service, releaser, 1)
                return
            }
        }
    }

    /**
     * Creates a startup component, but first creates every dependency it lists, depth first.
     * Results are memoized in the primary map, so each class is created once per holder. The
     * initializing set holds classes whose creation is in progress, so meeting one of them again
     * means a cycle. Example: A lists B and B lists nothing; A joins initializing, B is created
     * and stored, then A.create runs. If B listed A, the nested call would find A in initializing
     * and throw, and the outer catch would wrap that error too.
     */
    fun initializeComponent(component: Class<*>, initializing: HashSet<Class<*>>): Any? {
        val initialized = primary as HashMap<Class<*>, Any?>
        val tracing = Tracing.isEnabled()
        var result: Any? = null
        try {
            if (tracing) {
                Tracing.beginSection(component.simpleName)
            }
            if (initializing.contains(component)) {
                val message = "Cannot initialize " + component.name + ". Cycle detected."
                throw IllegalStateException(message)
            }
            // A class already in the map is returned without being instantiated again, even when
            // its stored result is null, because containsKey is checked rather than the value.
            if (!initialized.containsKey(component)) {
                initializing.add(component)
                try {
                    // Needs a no-argument constructor that can be called from here and a class
                    // that implements StartupComponent; anything else fails here and is wrapped
                    // below.
                    val instance = component.getDeclaredConstructor().newInstance() as StartupComponent
                    val dependencies = instance.dependencies()
                    if (!dependencies.isEmpty()) {
                        for (dependency in dependencies as List<Class<*>>) {
                            if (!initialized.containsKey(dependency)) {
                                initializeComponent(dependency, initializing)
                            }
                        }
                    }
                    // Each component is created with the application context stored by the
                    // one-argument Context constructor.
                    result = instance.create(tertiary as Context)
                    // Marks the class as finished. Later requests, including siblings in the same
                    // dependency walk, take the cached result in the else branch.
                    initializing.remove(component)
                    initialized.put(component, result)
                } catch (e: Throwable) {
                    // Any failure, whether a reflection error or a cycle found in a nested call,
                    // leaves this method as a WrappedException.
                    throw WrappedException(e, 8)
                }
            } else {
                result = initialized.get(component)
            }
        } finally {
            Trace.endSection()
        }
        return result
    }

    /**
     * Cancels a write begun with openForWrite. The stream is synced and closed, with each failure
     * only logged, and the ".new" file is deleted so the base file stays as it was. A null stream
     * does nothing.
     */
    fun abortWrite(stream: FileOutputStream?) {
        val newFile = secondary as File
        if (stream != null) {
            try { stream.fd.sync() } catch (e: IOException) { Log.e("AtomicFile", "Failed to sync file output stream") }
            try { stream.close() } catch (e: IOException) { Log.e("AtomicFile", "Failed to close file output stream", e) }
            if (!newFile.delete()) Log.e("AtomicFile", "Failed to delete new file $newFile")
        }
    }

    /**
     * Commits a write: after sync and close, the ".new" file is renamed over the base file. A null
     * stream is ignored, and rename problems are only logged by renameFile.
     */
    fun finishWrite(stream: FileOutputStream?) {
        if (stream == null) return
        try { stream.fd.sync() } catch (e: IOException) { Log.e("AtomicFile", "Failed to sync file output stream") }
        try { stream.close() } catch (e: IOException) { Log.e("AtomicFile", "Failed to close file output stream", e) }
        renameFile(secondary as File, primary as File)
    }

    /**
     * Prefers the attribute's resource id so ColorResources can resolve it against the stored
     * context. If the attribute has no resource id, or that lookup returns null, it falls back to
     * the TypedArray's own value, which may itself be null.
     */
    fun getColorStateListOrNull(index: Int): ColorStateList? {
        val arr = secondary as TypedArray
        if (arr.hasValue(index)) {
            val id = arr.getResourceId(index, 0)
            if (id != 0) {
                val ret = ColorResources.getColorStateList(primary as Context, id)
                if (ret != null) return ret
            }
        }
        return arr.getColorStateList(index)
    }

    /**
     * Reports the current position of the input set up by prepareExtractor, or -1 before any input
     * exists.
     */
    fun getCachedLength(): Long {
        val input = tertiary as StreamInput?
        if (input != null) {
            return input.position
        }
        return -1L
    }

    /**
     * Uses the same lookup order as getColorStateListOrNull, but a non-zero resource id always
     * goes to DrawableResources, and that result is returned as is, even when it is null.
     */
    fun getDrawableOrNull(index: Int): Drawable? {
        val arr = secondary as TypedArray
        if (arr.hasValue(index)) {
            val id = arr.getResourceId(index, 0)
            if (id != 0) return DrawableResources.getDrawable(primary as Context, id)
        }
        return arr.getDrawable(index)
    }

    /**
     * Unlike getDrawableOrNull, it never falls back to the TypedArray: a missing attribute or a
     * zero resource id gives null.
     */
    fun getDrawableIfKnown(index: Int): Drawable? {
        if ((secondary as TypedArray).hasValue(index)) {
            val id = (secondary as TypedArray).getResourceId(index, 0)
            if (id != 0) {
                val manager = DrawableManager.get()
                val context = primary as Context
                val drawable: Drawable?
                synchronized(manager) {
                    drawable = manager.resourceManager.getDrawable(context, id, true)
                }
                return drawable
            }
        }
        return null
    }

    /**
     * Resolves a font resource from the attribute at index. It returns null when the attribute
     * holds no resource id or the stored context is restricted. The scratch TypedValue is created
     * on first use and kept in tertiary for later calls.
     */
    fun getCachedTypeface(index: Int, style: Int, wj: FontApplier?): Typeface? {
        val id = (secondary as TypedArray).getResourceId(index, 0)
        if (id != 0) {
            var value = tertiary as TypedValue?
            if (value == null) {
                value = TypedValue()
                tertiary = value
            }
            val context = primary as Context
            if (!context.isRestricted) {
                return FontResources.getFont(context, id, value, style, wj, true)
            }
        }
        return null
    }

    /**
     * Shows a notification for the message in tertiary and returns whether the message counts as
     * handled here. False means this process was found in the foreground and nothing was posted. A
     * message flagged with the no-UI key returns true at once without posting anything.
     */
    fun handleNotification(): Boolean {
        if ((tertiary as MessageData).getBoolean("gcm.n.noui")) {
            return true
        }
        val service: Context = secondary as FirebaseMessagingService
        // The process check runs only outside keyguard restricted input; while that mode is on,
        // the process list is not consulted and posting goes ahead.
        if (!(service.getSystemService("keyguard") as KeyguardManager).inKeyguardRestrictedInputMode()) {
            if (!PlatformVersion.isAtLeastLollipop()) {
                SystemClock.sleep(10L)
            }
            val myPid = android.os.Process.myPid()
            // Only this process's entry is inspected. If it is missing, or its importance is not
            // 100, posting continues.
            val processes = (service.getSystemService("activity") as ActivityManager).runningAppProcesses
            if (processes != null) {
                for (info in processes) {
                    if (info.pid == myPid) {
                        // App is in the foreground: the notification is not shown here
                        if (info.importance == 100) {
                            return false
                        }
                        break
                    }
                }
            }
        }
        // The image is optional: an empty, absent or malformed URL leaves download null, and the
        // notification is built without an image.
        val imageUrl = (tertiary as MessageData).getString("gcm.n.image")
        var download: ImageDownload? = null
        if (!TextUtils.isEmpty(imageUrl)) {
            try {
                download = ImageDownload(URL(imageUrl))
            } catch (e: MalformedURLException) {
                Log.w("FirebaseMessaging", "Not downloading image, bad URL: $imageUrl")
                download = null
            }
        }
        if (download != null) {
            val executor = primary as ExecutorService
            val source = TaskCompletionSource<Bitmap>()
            // The download starts on the executor before the notification is built, so fetching
            // and building overlap; the result arrives through the task from source.
            download.future = executor.submit(DownloadJob(download, source, 2))
            download.task = source.task
        }
        val notification = NotificationFactory.create(secondary as FirebaseMessagingService, tertiary as MessageData)
        val builder = notification.first as NotificationBuilder
        if (download != null) {
            try {
                // Waits at most 5 seconds. A null bitmap sets both the large icon and the picture
                // to null. A bitmap goes through NotificationCompat.reduceLargeIconSize for the
                // large icon and is used unchanged for the picture.
                val bitmap = Tasks.await(Preconditions.checkNotNull(download.task), 5L, TimeUnit.SECONDS) as Bitmap?
                val largeIcon: IconCompat?
                if (bitmap == null) {
                    largeIcon = null
                } else {
                    val reduced = NotificationCompat.reduceLargeIconSize(builder.context, bitmap)
                    largeIcon = IconCompat.createWithBitmap(reduced)
                }
                builder.largeIcon = largeIcon
                val style = PictureStyle()
                val picture: IconCompat?
                if (bitmap == null) {
                    picture = null
                } else {
                    picture = IconCompat.createWithBitmap(bitmap)
                }
                style.picture = picture
                style.bigLargeIcon = null
                style.bigLargeIconSet = true
                builder.setStyle(style)
            } catch (e: ExecutionException) {
                Log.w("FirebaseMessaging", "Failed to download image: " + e.cause)
            } catch (e: InterruptedException) {
                Log.w("FirebaseMessaging", "Interrupted while downloading image, showing notification without it")
                // On interrupt or timeout the download is closed and the notification still goes
                // out without the picture; a failed download is only logged.
                download.close()
                // Restores the interrupt flag that the exception cleared, so callers can still see
                // the interruption.
                Thread.currentThread().interrupt()
            } catch (e: TimeoutException) {
                Log.w("FirebaseMessaging", "Failed to download image in time, showing notification without it")
                download.close()
            }
        }
        // The notification is posted with the tag from the factory result and id 0, so a later one
        // with the same tag replaces it.
        if (Log.isLoggable("FirebaseMessaging", 3)) {
            Log.d("FirebaseMessaging", "Showing notification")
        }
        ((secondary as FirebaseMessagingService).getSystemService("notification") as NotificationManager)
            .notify(notification.second as String?, 0, (notification.first as NotificationBuilder).build())
        return true
    }

    /**
     * True once a fatal load error is stored in tertiary; startLoading clears it.
     */
    fun hasError(): Boolean = (tertiary as IOException?) != null

    /**
     * Makes sure a current line is held in tertiary and returns whether one exists. A line already
     * held is kept. Otherwise queued lines are taken first, exactly as queued, and only then the
     * reader is read, with each line trimmed and blank lines skipped. At end of input tertiary is
     * left null and false is returned.
     */
    @Throws(IOException::class)
    fun readNextLine(): Boolean {
        val queued = secondary as ArrayDeque<String?>
        if (tertiary as String? == null) {
            if (!queued.isEmpty()) {
                val next = queued.poll()!!
                tertiary = next
                return true
            }
            var line: String
            do {
                val raw = (primary as BufferedReader).readLine()
                tertiary = raw
                if (raw == null) {
                    return false
                }
                line = raw.trim()
                tertiary = line
            } while (line.isEmpty())
        }
        return true
    }

    /**
     * Wraps reader in a new input for this load. On the first call only, it picks an extractor: a
     * single candidate is used without sniffing, otherwise the candidates are sniffed in order and
     * the first that accepts the stream wins. Later calls reuse the chosen extractor, replace only
     * the input and do not call attach again.
     */
    fun prepareExtractor(reader: ByteReader, uri: Uri, headers: Map<*, *>, position: Long, length: Long, output: ExtractorSink) {
        val input = StreamInput(reader, position, length)
        tertiary = input
        if (secondary as StreamExtractor? != null) {
            return
        }
        val extractors = (primary as ExtractorSource).createExtractors(uri, headers)
        val failures = ImmutableLists.builderWithExpectedSize(extractors.size)
        val extractor: StreamExtractor
        if (extractors.size != 1) {
            for (candidate in extractors) {
                try {
                    if (candidate.sniff(input)) {
                        secondary = candidate
                        break
                    }
                    // Candidates that reject the stream are collected for the error. One that
                    // reaches end of input while sniffing is passed over without being recorded.
                    failures.add(candidate.underlying())
                } catch (e: EOFException) {
                } finally {
                    // After each attempt, either an extractor was chosen or the input position is
                    // back at the start. The peek position is reset so the next candidate sniffs
                    // from the beginning.
                    Guards.checkState(secondary as StreamExtractor? != null || input.position == position)
                    input.peekPosition = 0
                }
            }
            val found = secondary as StreamExtractor?
            if (found == null) {
                val message = "None of the available extractors (" +
                    TextJoiner(", ", 4).join(StdlibUtils.mapList(ImmutableLists.asList(extractors), Mappers(1))) +
                    ") could read the stream."
                val sniffFailures = failures.build()
                val error = UnrecognizedFormatException(message, null, false, 1)
                ImmutableLists.copyOf(sniffFailures)
                throw error
            }
            extractor = found
        } else {
            extractor = extractors[0]
            secondary = extractor
        }
        extractor.attach(output)
    }

    /**
     * True while a load task is held in secondary.
     */
    fun hasExtractor(): Boolean = (secondary as LoadTask?) != null

    /**
     * Consumes the line prepared by readNextLine. Clearing tertiary makes the following call move
     * on to the next line.
     */
    @Throws(IOException::class)
    fun advanceLine(): String? {
        if (readNextLine()) {
            val line = tertiary as String?
            tertiary = null
            return line
        }
        Callbacks.noSuchElement()
        return null
    }

    /**
     * Recomputes whether any network is usable after one network changes state. For the changed
     * network the available flag is used; for every other network its capabilities are queried,
     * and the loop stops at the first usable one. Example: with two networks, where the changed
     * one is lost and the other has capability 12, online ends true.
     */
    fun onNetworkChanged(network: Network, available: Boolean) {
        val allNetworks = (primary as ConnectivityManager).allNetworks
        var online = false
        for (candidate in allNetworks) {
            val connected: Boolean
            if (candidate == network) {
                connected = available
            } else {
                val capabilities = (primary as ConnectivityManager).getNetworkCapabilities(candidate)
                connected = capabilities != null && capabilities.hasCapability(12)
            }
            if (connected) {
                online = true
                break
            }
        }
        val observer = secondary as NetworkObserverState
        // Once listenerRef yields null, the callback is unregistered through shutdown instead of
        // the state being updated.
        if (observer.listenerRef.get() as NetworkListener? != null) {
            observer.isOnline = online
        } else {
            observer.shutdown()
        }
    }

    /**
     * Recycles the TypedArray from obtainStyledAttributes; the attribute getters must not be
     * called after this.
     */
    fun release() = (secondary as TypedArray).recycle()

    /**
     * Cancels any running task with interruption and queues the optional callback on the loader's
     * executor. Only then is the executor service handed to the releaser.
     */
    fun release(callback: ReleaseCallback?) {
        val executor = primary as ReleasableExecutor
        val task = secondary as LoadTask?
        task?.cancel(true)
        if (callback != null) {
            executor.execute(CallbackRunnable(callback, 17))
        }
        (executor.releaser as Callbacks).accept(executor.service)
    }

    /**
     * Starts one load on the calling thread's looper. It needs a thread with a Looper and no task
     * already held. The previous fatal error is cleared first, and the start time comes from
     * elapsedRealtime, which wall-clock changes do not affect.
     */
    fun startLoading(loadable: Loadable, callback: LoadCallback, retryCount: Int) {
        val looper = Looper.myLooper()
        Require.notNull(looper)
        tertiary = null
        val startTimeMs = SystemClock.elapsedRealtime()
        val task = LoadTask(this, looper, loadable, callback, retryCount, startTimeMs)
        Require.state(secondary as LoadTask? == null)
        secondary = task
        task.start()
    }

    /**
     * Opens the ".new" file for writing. A leftover ".bak" file is first renamed back over the
     * base file. If opening fails, the parent directories are created and opening is tried once
     * more. A second failure, or failing to create the directories, is raised through the error
     * helpers.
     */
    fun openForWrite(): FileOutputStream? {
        val newFile = secondary as File
        val backup = tertiary as File
        if (backup.exists()) {
            renameFile(backup, primary as File)
        }
        try {
            return FileOutputStream(newFile)
        } catch (e: FileNotFoundException) {
            if (newFile.parentFile.mkdirs()) {
                try {
                    return FileOutputStream(newFile)
                } catch (e2: FileNotFoundException) {
                    IoErrors.raise(Messages.withFile(newFile, "Failed to create new file "), e2)
                    return null
                }
            }
            IoFailures.raise(Messages.withFile(newFile, "Failed to create directory for "))
            return null
        }
    }

    /**
     * Hides the loading view on the activity's UI thread, and does nothing while no view is held
     * in tertiary.
     */
    fun hideLoading() {
        Log.i("HsdpLoadingPanel", "try to hideLoading")
        val view = tertiary as View? ?: return
        (primary as Activity).runOnUiThread(ViewTask(this, view, 16))
    }

    fun isDarkMode(): Boolean {
        return ((primary as Activity).resources.configuration.uiMode and 0x30) == 32
    }

    override fun getDefaultValue(): Any? = null

    /**
     * Must run before consume(ParsableBytes). It stores the timestamp shifter, gets a new id from
     * ids, creates a track of type 5 under that id and sends that track the starting sample
     * format.
     */
    override fun initialize(shifter: TimestampShifter, factory: SampleTrackFactory, ids: TrackIdSource) {
        secondary = shifter
        ids.advanceId()
        ids.ensureId()
        val track = factory.track(ids.trackId, 5)
        tertiary = track
        track.format(primary as SampleFormat)
    }

    override fun getUri(): Uri? = primary as Uri?

    override fun consume(data: SampleBytes) {
        // Writes each payload as one sample timestamped from the clock. The timestamp is the last
        // raw timestamp plus the clock's offset, or the clock's first sample timestamp when no raw
        // timestamp is stored yet. Nothing is written while either the timestamp or the offset
        // still equals the sentinel. Example: a last raw value of 1000 and an offset of 500 give
        // 1500.
        Check.notNull(secondary as StreamClock?)
        val clock = secondary as StreamClock
        val timestampUs = synchronized(clock) {
            val last = clock.lastRawTimestampUs
            if (last != -9223372036854775807L) last + clock.offsetUs else clock.firstSampleTimestampUs()
        }
        val current = secondary as StreamClock
        val offsetUs = synchronized(current) { current.offsetUs }
        if (timestampUs != -9223372036854775807L && offsetUs != -9223372036854775807L) {
            val format = primary as TrackFormat
            // When the clock's offset differs from the one in the current format, a rebuilt format
            // is stored and sent to the sink before the sample is written.
            if (offsetUs != format.offsetUs) {
                val builder = format.buildUpon()
                builder.offsetUs = offsetUs
                val updated = TrackFormat(builder)
                primary = updated
                (tertiary as TrackSink).format(updated)
            }
            // The whole remaining payload becomes one sample with flags 1 and offset 0. Its size
            // is taken before sampleData reads from data.
            val size = data.bytesLeft()
            (tertiary as TrackSink).sampleData(size, data)
            (tertiary as TrackSink).sampleMetadata(timestampUs, 1, size, 0, null)
        }
    }

    /**
     * Does the same set-up as the shifter variant for consume(SampleBytes), with a StreamClock and
     * the track format held in primary.
     */
    override fun initialize(clock: StreamClock, factory: TrackFactory, ids: TrackIdSource) {
        secondary = clock
        ids.nextId()
        ids.verifyId()
        val sink = factory.track(ids.trackId, 5)
        tertiary = sink
        sink.format(primary as TrackFormat)
    }

    override fun endTracks() {
        (primary as TrackOutputHost).endTracks()
    }

    /**
     * True if any network reports capability 12. Unlike onNetworkChanged, it has no pending change
     * to take into account.
     */
    override fun isOnline(): Boolean {
        val connectivity = primary as ConnectivityManager
        for (network in connectivity.allNetworks) {
            val capabilities = connectivity.getNetworkCapabilities(network)
            if (capabilities != null && capabilities.hasCapability(12)) {
                return true
            }
        }
        return false
    }

    override fun flush() {}

    /**
     * Builds an object from three providers, which are asked again on each call. Kind 10 gives a
     * store with a fallback producer and a file supplier on a scope over the provided coroutine
     * context. Kind 16 gives a new SessionService, and any other kind a new DataManager.
     */
    override fun get(): Any? {
        when (kind.toInt()) {
            10 -> {
                val context = (primary as ContextHolder).context as Context
                val coroutineContext = (secondary as ValueProvider).get() as CoroutineContext
                val serializer = (tertiary as ValueProvider).get() as StoreSerializer
                return StoreFactory.create(
                    serializer,
                    FallbackHandler(ValueProducer(serializer, 11), 22),
                    Scopes.create(coroutineContext),
                    FileSupplier(context, 1)
                )
            }
            16 -> {
                val context = (primary as InstanceProvider).get() as Context
                val settings = (secondary as InstanceProvider).get() as Settings
                val appState = (tertiary as LazyProvider).get() as AppState
                return SessionService(context, settings, appState)
            }
            else -> {
                val context = (primary as ValueProvider).get() as CoroutineContext
                val repository = (secondary as ValueProvider).get() as Repository
                val cache = (tertiary as ValueProvider).get() as Cache
                return DataManager(context, repository, cache)
            }
        }
    }

    /**
     * Returns the cues active at timeUs. Entry i is active when its start times[2i] is at or
     * before timeUs and timeUs is before its end times[2i+1]. Cues with a set line keep entry
     * order; the rest are sorted and given lines -1, -2 and so on, with lineType 1. Example:
     * entries spanning 0 to 10 and 5 to 15 are both active at 7, but only the second at 10.
     */
    override fun getCues(timeUs: Long): List<Any?> {
        val entries = primary as List<*>
        val cues = ArrayList<Any?>()
        val pending = ArrayList<CueEntry>()
        for (index in 0 until entries.size) {
            val times = secondary as LongArray
            var slot = index * 2
            if (times[slot] <= timeUs) {
                slot++
                if (timeUs < times[slot]) {
                    val entry = entries[index] as CueEntry
                    val cue = entry.cue
                    // Cues without a set line position are placed afterwards in order
                    if (cue.line == -3.4028235E38f) {
                        pending.add(entry)
                    } else {
                        cues.add(cue)
                    }
                }
            }
        }
        Collections.sort(pending, CueComparators(29) as Comparator<in CueEntry>)
        for (i in 0 until pending.size) {
            val builder = pending[i].cue.buildUpon()
            builder.line = (-1 - i).toFloat()
            builder.lineType = 1
            cues.add(builder.build())
        }
        return cues
    }

    override fun getDescription(): ClipDescription = secondary as ClipDescription

    /**
     * Reads the sorted copy of all starts and ends built by the cue-list constructor, so a time
     * shared by several entries appears once per occurrence.
     */
    override fun getEventTime(index: Int): Long {
        val times = tertiary as LongArray
        Require.argument(index >= 0)
        Require.argument(index < times.size)
        return times[index]
    }

    override fun getEventTimeCount(): Int = (tertiary as LongArray).size

    override fun getKey(): StoreKey = tertiary as StoreKey

    /**
     * Returns the index searchCeil finds for timeUs, or -1 when that index would point past the
     * last event time.
     */
    override fun getNextEventTimeIndex(timeUs: Long): Int {
        val times = tertiary as LongArray
        val index = MediaUtil.searchCeil(times, timeUs, false)
        if (index < times.size) {
            return index
        }
        return -1
    }

    /**
     * The factory runs on every call, so each entry holds a freshly produced value; block sees
     * that value before the entry is built.
     */
    override fun produce(block: (Any?) -> Any?): Any {
        val value = (primary as () -> Any?).invoke()
        block.invoke(value)
        return StoreEntry(tertiary as StoreKey, value, secondary as ((Any?) -> Any?)?)
    }

    /**
     * Counterpart of logAppExceptionEvent: only an event named "_ae" releases the latch, and only
     * while one is set.
     */
    override fun onEventLogged(bundle: Bundle?, name: String?) {
        val latch = tertiary as CountDownLatch?
        if (latch != null && "_ae" == name) {
            latch.countDown()
        }
    }

    override fun getDataUri(): Uri? = tertiary as Uri?

    override fun apply(value: Any?, writer: StoreWriter) {
        // Runs the entry's updater in a scope bound to the entry's key, the writer and the current
        // value, and keeps the scope's result on the entry. It then replays the writes the updater
        // queued into the writer, in the order they were queued.
        val entry = value as StoreEntry
        val scope = EntryScope(entry.key, writer, entry.value)
        entry.updater.invoke(scope)
        entry.extra = scope.result
        val writes = scope.writes
        val size = writes.size
        var i = 0
        while (i < size) {
            val pending = writes[i] as PendingWrite
            i++
            pending.target.write(writer, pending.value)
        }
    }

    /**
     * Creates one TrackInfo per track of group, all sharing the same params and the two strings
     * from secondary and tertiary; support needs at least group.length entries. The array starts
     * with room for 4 items and is copied only when Capacity.expand asks for more room than it
     * has.
     */
    override fun createTracks(rendererIndex: Int, group: TrackGroupSet, support: IntArray): TrackList {
        Args.checkNonNegative(4, "initialCapacity")
        var items = arrayOfNulls<Any>(4)
        var index = 0
        var count = 0
        while (index < group.length) {
            val info = TrackInfo(
                rendererIndex, group, index, primary as TrackParams, support[index],
                secondary as String?, tertiary as String?
            )
            val length = items.size
            val newCount = count + 1
            val capacity = Capacity.expand(length, newCount)
            if (capacity > length) {
                items = Arrays.copyOf(items, capacity)
            }
            items[count] = info
            index++
            count = newCount
        }
        return ArrayLists.fromArray(count, items)
    }

    /**
     * Throws the stored fatal error first. Otherwise it rethrows the task's current error only
     * after its error count exceeds minRetries. Example: with minRetries 3, the first three errors
     * stay silent and the fourth is thrown.
     */
    @Throws(IOException::class)
    override fun maybeThrowError() {
        val error = tertiary as IOException?
        if (error != null) {
            throw error
        }
        val task = secondary as LoadTask?
        if (task != null) {
            val minRetries = task.minRetries
            val current = task.currentError
            if (current != null && task.errorCount > minRetries) {
                throw current
            }
        }
    }

    override fun seekMap(seekInfo: SeekInfo) {
        (primary as TrackOutputHost).seekMap(seekInfo)
    }

    /**
     * Starts a hide job for view in the animation scope on the stored dispatcher; a null view is
     * ignored.
     */
    fun hideView(view: View?) {
        if (view == null) return
        Coroutines.launch(secondary as AnimationScope, primary as DispatcherContext, null, HideJob(this, view, null, 13), 2)
    }

    /**
     * Plays all animators together in one AnimatorSet, using the spec's curve and duration. The
     * set is recorded in the running map under view, replacing any earlier set for that view, and
     * then started. The cleanup and end listeners are added after the optional visibility
     * listener.
     */
    fun playAnimation(view: View, spec: AnimationSpec, animations: ArrayList<*>, animators: List<Animator>, onEnd: ((Any?) -> Any?)?) {
        val running = tertiary as MutableMap<View, AnimatorSet>
        val set = AnimatorSet()
        set.interpolator = (spec.curve as Curve).interpolator()
        set.duration = Durations.toMillis(spec.duration)
        // The visibility listener is only added when every animation keeps the view
        if (animations.isEmpty() || animations.all { (it as ViewAnimation).keepsView() }) {
            set.addListener(VisibilityListener(view))
        }
        set.playTogether(animators)
        set.addListener(CleanupListener(view, running))
        set.addListener(EndCallbackListener(onEnd, view))
        running.put(view, set)
        set.start()
    }

    /**
     * Follows the same flow as consume(SampleBytes), but uses the shifter and sample format from
     * the shifter initialize and writes to a metadata track.
     */
    override fun consume(data: ParsableBytes) {
        val shifter = secondary as TimestampShifter
        val timestampUs = synchronized(shifter) {
            val last = shifter.lastRawTimestampUs
            if (last != -9223372036854775807L) last + shifter.offsetUs else shifter.firstSampleTimestampUs()
        }
        val current = secondary as TimestampShifter
        val offsetUs = synchronized(current) { current.offsetUs }
        if (timestampUs != -9223372036854775807L && offsetUs != -9223372036854775807L) {
            val format = primary as SampleFormat
            if (offsetUs != format.offsetUs) {
                val builder = SampleFormatBuilder(format)
                builder.offsetUs = offsetUs
                val updated = SampleFormat(builder)
                primary = updated
                (tertiary as MetadataTrack).format(updated)
            }
            val size = data.bytesLeft()
            (tertiary as MetadataTrack).sampleData(size, data)
            (tertiary as MetadataTrack).sampleMetadata(timestampUs, 1, size, 0, null)
        }
    }

    /**
     * Runs an animation job for view in the animation scope. If the pair holds no animations,
     * endAction runs at once on the calling thread and nothing is launched.
     */
    fun showView(view: View?, animated: Boolean, visibility: Boolean, animation: ValuePair, endAction: (() -> Any?)?) {
        val spec = animation.first as AnimationSpec
        val animations = animation.second as ArrayList<*>
        if (animations.isEmpty()) {
            endAction?.invoke()
            return
        }
        Coroutines.launch(
            secondary as AnimationScope, primary as DispatcherContext, null,
            AnimationJob(visibility, animations, view, this, spec, animated, endAction, null), 2
        )
    }

    /**
     * Logs the exception event and blocks for up to 500 ms waiting for the analytics callback. The
     * lock in secondary lets only one call run at a time. The latch is created before logging, so
     * a callback that arrives during logEvent still releases it. Timeout and interrupt are only
     * logged, and the latch is cleared in both cases.
     */
    override fun logAppExceptionEvent(bundle: Bundle) {
        synchronized(secondary as Any) {
            val logger = CrashLogger.DEFAULT
            logger.verbose("Logging event _ae to Firebase Analytics with params $bundle")
            tertiary = CountDownLatch(1)
            (primary as MessageData).logEvent(bundle)
            logger.verbose("Awaiting app exception callback from Analytics...")
            try {
                if ((tertiary as CountDownLatch).await(500L, TimeUnit.MILLISECONDS)) {
                    logger.verbose("App exception callback received from Analytics listener.")
                } else {
                    logger.warn("Timeout exceeded while awaiting app exception callback from Analytics listener.", null)
                }
            } catch (e: InterruptedException) {
                Log.e(
                    "FirebaseCrashlytics",
                    "Interrupted while awaiting app exception callback from Analytics listener.", null
                )
            }
            tertiary = null
        }
    }

    /**
     * Unregisters the watcher that the connectivity constructor registered and kept in tertiary.
     */
    override fun shutdown() {
        (primary as ConnectivityManager).unregisterNetworkCallback(tertiary as NetworkWatcher)
    }

    /**
     * Cancels the current animation scope, then launches a job in a fresh scope on the stored
     * dispatcher.
     */
    fun launchScope() {
        Scopes.cancel(secondary as AnimationScope, null)
        Coroutines.launch(
            Scopes.create(primary as DispatcherContext), null, null,
            com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.e(this, null, 10), 3
        )
    }

    /**
     * Tracks of type 3 are returned wrapped in a TranscodingOutput built with the subtitle parser
     * factory. One wrapper is kept per id, so asking again for the same id returns the same
     * object. Other types go straight to the wrapped host.
     */
    override fun track(id: Int, type: Int): SampleOutput {
        val outputs = tertiary as SparseArray<TranscodingOutput>
        val output = primary as TrackOutputHost
        if (type != 3) {
            return output.track(id, type)
        }
        val existing = outputs.get(id)
        if (existing != null) {
            return existing
        }
        val created = TranscodingOutput(output.track(id, type), secondary as SubtitleParserFactory)
        outputs.put(id, created)
        return created
    }

    /**
     * Starts a hide job for a non-null view first. With both a view and an animation it then runs
     * showView with animated and visibility false and passes endAction on; otherwise endAction
     * runs at once.
     */
    fun dismissView(view: View?, animation: ValuePair?, endAction: () -> Any?) {
        hideView(view)
        if (view != null && animation != null) {
            showView(view, false, false, animation, endAction)
            return
        }
        endAction.invoke()
    }

    /**
     * Cancels the running task without interruption, and requires a task to be held.
     */
    fun cancelLoading() {
        val task = secondary as LoadTask?
        Require.notNull(task)
        task!!.cancel(false)
    }

    /**
     * Handles the result of resolving a link. A missing response, a status other than 200 or 204,
     * or a response URL that cannot be parsed all report INVALID to the callback. A URI the
     * handler accepts is handled with the current tracked activity when there is one, otherwise
     * with the application context. Any other URI is opened in the browser.
     */
    override fun onResponse(response: HttpResult?) {
        val context = tertiary as Context
        val handler = primary as LinkHandler
        val callback = secondary as LinkCallback
        val failure = LinkFailure.INVALID
        if (response == null) {
            LinkReporter.report(failure, callback)
            return
        }
        val status = response.statusCode
        if (status != 200 && status != 204) {
            LinkReporter.report(failure, callback)
            return
        }
        val url = (response.url as URL).toURI().toString()
        var activity: Activity? = null
        var uri: Uri? = null
        try {
            uri = Guards.parseUri(url)
        } catch (e: Throwable) {
        }
        if (uri == null) {
            LinkReporter.report(failure, callback)
            return
        }
        if (handler.canHandle(uri)) {
            val current = ActivityTracker.current
            if (current != null) {
                activity = current.get() as Activity?
            }
            handler.handle(activity ?: context, uri, callback)
            return
        }
        BrowserLauncher.open(context, uri, callback)
    }

    /**
     * Each metadata key whose value equals a fixed string resource is loaded as a class, and only
     * StartupComponent implementations are kept. All classes found are then initialized with one
     * shared in-progress set, so a cycle spanning several of them is detected. A null bundle does
     * nothing.
     */
    fun discoverAndInitialize(metadata: Bundle?) {
        val discovered = secondary as HashSet<Class<*>>
        val startupValue = (tertiary as Context).getString(2131886111)
        if (metadata != null) {
            try {
                val initializing = HashSet<Class<*>>()
                for (key in metadata.keySet()) {
                    if (startupValue == metadata.getString(key, null)) {
                        val base = StartupComponent::class.java
                        val component = Class.forName(key)
                        if (base.isAssignableFrom(component)) {
                            discovered.add(component)
                        }
                    }
                }
                for (component in discovered) {
                    initializeComponent(component, initializing)
                }
            } catch (e: ClassNotFoundException) {
                // A key whose class cannot be loaded stops the scan with a WrappedException,
                // before any component is created.
                throw WrappedException(e, 8)
            }
        }
    }

    /**
     * Generic two-slot form: the caller picks kind and the meaning of both slots, and tertiary
     * stays null.
     */
    constructor(first: Any?, second: Any?, kind: Byte) {
        this.kind = kind
        primary = first
        secondary = second
    }

    /**
     * Generic three-slot form with a caller-chosen kind.
     */
    constructor(first: Any?, second: Any?, third: Any?, kind: Byte) {
        this.kind = kind
        primary = first
        secondary = second
        tertiary = third
    }

    /**
     * Window role, kind 28: holds the activity and its window manager, with no view held yet.
     */
    constructor(activity: Activity) {
        kind = 28
        tertiary = null
        primary = activity
        secondary = activity.getSystemService("window") as WindowManager
    }

    /**
     * Link-response role, kind 23. Only the application context is kept, not the context that was
     * passed in.
     */
    constructor(context: Context, handler: LinkHandler, callback: LinkCallback) {
        kind = 23
        primary = handler
        secondary = callback
        val applicationContext: Context = context.applicationContext
        tertiary = applicationContext
    }

    /**
     * Animation role, kind 24. It holds the main dispatcher, a scope built from supervisorJob()
     * plus that dispatcher, and the map of running animator sets. The map is synchronized and its
     * keys are weak, so sets for views that are no longer reachable elsewhere can be dropped.
     */
    constructor() {
        kind = 24
        val provider = DispatcherProvider.INSTANCE
        val value = provider.mainDispatcher.value as DispatcherContext
        primary = value
        secondary = Scopes.create(StdlibUtils.supervisorJob() + value)
        val map: MutableMap<Any?, Any?> = Collections.synchronizedMap(WeakHashMap<Any?, Any?>())
        tertiary = map
    }

    /**
     * Kind 2: two task queues over service, and a third over blockingService.
     */
    constructor(service: ExecutorService, blockingService: ExecutorService) {
        kind = 2
        primary = TaskQueue(service)
        secondary = TaskQueue(service)
        Tasks.forResult(null)
        tertiary = TaskQueue(blockingService)
    }

    /**
     * Kind 13: three lazily computed values for laying out text at width with paint; the third
     * also receives this holder.
     */
    constructor(width: Int, paint: TextPaint, text: CharSequence) {
        kind = 13
        val mode = LazyMode.NONE
        primary = Lazies.create(mode, LayoutCalculation(width, paint, text))
        secondary = Lazies.create(mode, TextMeasure(text, paint, 8))
        tertiary = Lazies.create(mode, WidthCalculation(this, text, paint, 4))
    }

    /**
     * Cue-list role, kind 21. secondary interleaves each entry's start and end, and tertiary is a
     * sorted copy of the same values. Example: entries 0 to 10 and 5 to 15 give [0, 10, 5, 15] and
     * [0, 5, 10, 15].
     */
    constructor(entries: ArrayList<*>) {
        kind = 21
        primary = Collections.unmodifiableList(ArrayList(entries))
        secondary = LongArray(entries.size * 2)
        for (i in 0 until entries.size) {
            val entry = entries[i] as CueEntry
            val index = i * 2
            val times = secondary as LongArray
            times[index] = entry.startTimeUs
            times[index + 1] = entry.endTimeUs
        }
        val times = secondary as LongArray
        val sorted = Arrays.copyOf(times, times.size)
        tertiary = sorted
        Arrays.sort(sorted)
    }

    /**
     * Kind 22: a serial executor over service in primary, a main-looper Handler in secondary, and
     * a PostingExecutor built on this holder in tertiary.
     */
    constructor(service: ExecutorService) {
        kind = 22
        secondary = Handler(Looper.getMainLooper())
        tertiary = PostingExecutor(this, 1)
        primary = SerialExecutor(service, 0)
    }

    /**
     * Analytics logging role, kind 5. secondary is a fresh object that logAppExceptionEvent uses
     * as its lock.
     */
    constructor(data: MessageData) {
        kind = 5
        secondary = Any()
        primary = data
    }

    /**
     * Kind 18: wraps a track output host, with tertiary caching wrapped outputs by track id for
     * track.
     */
    constructor(output: TrackOutputHost, factory: SubtitleParserFactory) {
        kind = 18
        primary = output
        secondary = factory
        tertiary = SparseArray<TranscodingOutput>()
    }

    /**
     * Notification role, kind 9, used by handleNotification.
     */
    constructor(service: FirebaseMessagingService, data: MessageData, executor: ExecutorService) {
        kind = 9
        primary = executor
        secondary = service
        tertiary = data
    }

    /**
     * Atomic file role, kind 4: the base file plus siblings with ".new" and ".bak" appended.
     * Example: data.bin gives data.bin.new and data.bin.bak.
     */
    constructor(base: File) {
        kind = 4
        primary = base
        secondary = File(base.path + ".new")
        tertiary = File(base.path + ".bak")
    }

    /**
     * Store-key role, kind 0. It keeps the factory and the optional onCreate for produce, and
     * builds a key from name and a type descriptor of StoreEntry. If building the full type fails,
     * the error is dropped and the descriptor carries only the class.
     */
    constructor(name: String, factory: () -> Any?, onCreate: ((Any?) -> Any?)?) {
        kind = 0
        primary = factory
        secondary = onCreate
        val entryClass = Reflect.kotlinClass(StoreEntry::class.java)
        var type: TypeRef? = null
        try {
            val holderClass = Reflect.kotlinClass(MultiRoleHolder::class.java)
            val variance = KVariance.INVARIANT
            val parameter = TypeParameterRef(holderClass, variance)
            Reflect.setUpperBounds(parameter, Reflect.typeOf(Any::class.java))
            type = Reflect.typeOf(
                StoreEntry::class.java,
                KTypeProjection.invariant(TypeRefs.create(parameter, Collections.EMPTY_LIST, false))
            )
        } catch (e: Throwable) {
        }
        val descriptor = TypeDescriptor(entryClass, type)
        tertiary = StoreKey(name, descriptor)
    }

    /**
     * Kind 20: a fresh location cache together with the context and the location manager.
     */
    constructor(context: Context, locationManager: LocationManager) {
        kind = 20
        tertiary = LocationCache()
        primary = context
        secondary = locationManager
    }

    /**
     * Network role, kind 15. The watcher is registered at once for networks with capability 12 and
     * stays registered until shutdown.
     */
    constructor(connectivity: ConnectivityManager, observer: NetworkObserverState) {
        kind = 15
        primary = connectivity
        secondary = observer
        val watcher = NetworkWatcher(this, 1)
        tertiary = watcher
        connectivity.registerNetworkCallback(NetworkRequest.Builder().addCapability(12).build(), watcher)
    }

    /**
     * Startup role, kind 1: the application context, the set of discovered classes and the map of
     * created components.
     */
    constructor(ctx: Context) {
        kind = 1
        tertiary = ctx.applicationContext
        secondary = HashSet<Any>()
        primary = HashMap<Any, Any>()
    }

    /**
     * Audio chain role, kind 8: the given stages followed by a silence skipper and a pitch
     * shifter. Both are set to defaults: speed and pitch 1, formats not set, empty buffers.
     * Example: 2 stages give a 4-element chain with the skipper at index 2 and the shifter at
     * index 3.
     */
    constructor(stages: Array<AudioStage>) {
        kind = 8
        val skipper = SilenceSkipper()
        skipper.mode = 0
        skipper.heldCount = 0
        skipper.skippedCount = 0
        skipper.holdBuffer = MediaUtil.EMPTY_BYTE_ARRAY
        skipper.padBuffer = skipper.holdBuffer
        val shifter = PitchShifter()
        shifter.speed = 1.0f
        shifter.pitch = 1.0f
        val notSet = AudioFormatSpec.NOT_SET
        shifter.pendingInputFormat = notSet
        shifter.pendingOutputFormat = notSet
        shifter.inputFormat = notSet
        shifter.outputFormat = notSet
        val empty = AudioStage.EMPTY_BUFFER
        shifter.buffer = empty
        shifter.shortBuffer = empty.asShortBuffer()
        shifter.outputBuffer = empty
        val chain = arrayOfNulls<AudioStage>(stages.size + 2)
        primary = chain
        System.arraycopy(stages, 0, chain, 0, stages.size)
        secondary = skipper
        tertiary = shifter
        chain[stages.size] = skipper
        chain[stages.size + 1] = shifter
    }

    constructor(value: Any?, kind: Byte) {
        this.kind = kind
        primary = value
    }

    /**
     * Line-reader role, kind 11: queued lines are served before reader is read.
     */
    constructor(queued: ArrayDeque<String?>, reader: BufferedReader) {
        kind = 11
        secondary = queued
        primary = reader
    }

    companion object {
        /**
         * Holder shared through getInstance. It is volatile so that threads which skip the lock
         * see a fully built instance.
         */
        @JvmField @Volatile var instance: MultiRoleHolder? = null
        @JvmField var fallback: MultiRoleHolder? = null
        @JvmField val lock = Any()
        @JvmField val threadChecker = ThreadChecker()
        /**
         * Ready-made LoadErrorAction values for the first arguments 0, 2 and 3, each with the
         * sentinel time value.
         */
        @JvmField val LOAD_ACTION_ZERO = LoadErrorAction(0, -9223372036854775807L)
        @JvmField val LOAD_ACTION_TWO = LoadErrorAction(2, -9223372036854775807L)
        @JvmField val LOAD_ACTION_THREE = LoadErrorAction(3, -9223372036854775807L)

        /**
         * Uses double-checked creation. The first check avoids locking once an instance exists,
         * and the second, under the lock, stops two threads from each creating one. The first
         * caller's context decides which application context is kept.
         */
        @JvmStatic
        fun getInstance(ctx: Context): MultiRoleHolder {
            if (instance == null) {
                synchronized(lock) {
                    if (instance == null) {
                        instance = MultiRoleHolder(ctx)
                    }
                }
            }
            return instance!!
        }

        /**
         * Wraps styled attributes as kind 19; call release() when done so the TypedArray is
         * recycled.
         */
        @JvmStatic
        fun obtainStyledAttributes(context: Context, set: AttributeSet?, attrs: IntArray, defStyleAttr: Int): MultiRoleHolder {
            return MultiRoleHolder(context, context.obtainStyledAttributes(set, attrs, defStyleAttr, 0), 19)
        }

        /**
         * A target that is a directory is deleted first, and File.delete removes only empty
         * directories. Failures are logged, not thrown, so callers carry on after a failed rename.
         */
        @JvmStatic
        fun renameFile(from: File, to: File) {
            if (to.isDirectory && !to.delete()) {
                Log.e("AtomicFile", "Failed to delete file which is a directory $to")
            }
            if (!from.renameTo(to)) {
                Log.e("AtomicFile", "Failed to rename $from to $to")
            }
        }

        /**
         * Only logs, at debug level and only when that level is enabled, when called off a
         * background thread; it never throws.
         */
        @JvmStatic
        fun assertBackgroundThread() {
            if (!threadChecker.isBackgroundThread()) {
                val msg = "Must be called on a background thread, was called on ${Thread.currentThread().name}."
                if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                    Log.d("FirebaseCrashlytics", msg, null)
                }
            }
        }

        /**
         * Behaves like assertBackgroundThread, but checks for a blocking thread.
         */
        @JvmStatic
        fun assertBlockingThread() {
            if (!threadChecker.isBlockingThread()) {
                val msg = "Must be called on a blocking thread, was called on ${Thread.currentThread().name}."
                if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                    Log.d("FirebaseCrashlytics", msg, null)
                }
            }
        }
    }
}
