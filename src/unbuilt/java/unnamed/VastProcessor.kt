/*
 * Packs several unrelated roles into one class, and the constructor that runs sets kind and
 * decides what data, extra and index hold. The roles are a VAST resolver that follows wrapper
 * chains and picks a media file, two transport-stream PCR timestamp searchers, and an XOR byte
 * transform over 8-byte key blocks. The others are key/value array builders, a sorted position
 * lookup, a serialization path printer, a bounded scored queue, a task completion callback and a
 * bitmap luminance grid. Each method casts data and extra to the types its constructor stored, so
 * calling a method meant for another role fails on that cast. Several methods both read and
 * advance index, so results on one instance depend on earlier calls.
 */
package unnamed

import android.content.Intent
import android.graphics.Bitmap
import android.text.TextUtils
import android.util.Pair
import android.util.SparseArray
import android.view.View

import com.google.android.gms.ads.internal.util.client.zzo
import com.google.android.gms.ads.internal.util.zze
import com.google.android.gms.ads.internal.zzt
import com.google.android.gms.internal.games_v2.zzq
import com.google.android.gms.internal.games_v2.zzx
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource

import io.bidmachine.iab.vast.processor.VastAd

import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.EnumMap
import java.util.LinkedList
import java.util.Stack

import kotlinx.serialization.descriptors.SerialDescriptor

class VastProcessor : TimestampSearcher, com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.h,
    CompatTimestampSearcher, ByteTransform, OnCompleteListener<Any?>, ValueCallback {

    /**
     * Role tag set by every constructor. toString and valueFor branch on it; the other methods
     * assume the instance was built for their role.
     */
    @JvmField
    var kind: Byte = 0

    /**
     * Main payload of the role: the XOR key block, the key/value array, the SparseArray of
     * positions, the media picker, a lock object, a PCR adjuster or a snapshot.
     */
    @JvmField
    var data: Any? = null

    /**
     * Secondary payload of the role: key stream, wrapper stack, packet buffer, entry queue, path
     * index array, duplicate record or completion source.
     */
    @JvmField
    var extra: Any? = null

    /**
     * Per-role integer: wrapper depth in process, cached key block in transformedByteAt, pair
     * count in put, cursor in valueFor, next order number in enqueue, request code in onComplete,
     * and the value handed to the PCR readers.
     */
    @JvmField
    var index: Int = 0

    /**
     * Keeps the tracker in data and, in extra, a stream shared within scope; the last argument
     * passed to share depends only on whether index is 0.
     */
    constructor(index: Int, scope: SdkScope) {
        kind = 14
        this.index = index
        val tracker = com.moloco.sdk.acm.eventprocessing.d(index, scope)
        data = tracker
        val stream = tracker.d_3 as StateStream
        extra = Streams.share(
            com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.o(stream, 2.toByte()), scope,
            KeepAlivePolicy(Long.MAX_VALUE),
            if (index == 0) com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.c.a
            else com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.d(index)
        )
    }

    /**
     * Snapshot pair later handed, with index, to the receiver in accept.
     */
    constructor(index: Int, first: Snapshot?, second: Snapshot?) {
        kind = 22
        this.index = index
        this.data = first
        extra = second
    }

    /**
     * Sets up the XOR transform. index starts at -1, which no block number from a non-negative
     * position equals, so the first transformedByteAt call always fills the 8-byte key buffer from
     * the key stream.
     */
    constructor(keyStream: KeyStream?) {
        kind = 16
        index = -1
        data = ByteArray(8)
        extra = keyStream
    }

    /**
     * Generic constructor that stores all four fields exactly as given, for roles without their
     * own setup.
     */
    constructor(data: Any?, index: Int, extra: Any?, kind: Byte) {
        this.kind = kind
        this.data = data
        this.index = index
        this.extra = extra
    }

    /**
     * Completion callback state: onComplete reports to manager through source, using index as the
     * request code.
     */
    constructor(manager: ApiManager?, source: TaskCompletionSource<*>?, index: Int) {
        kind = 19
        this.data = manager
        extra = source
        this.index = index
    }

    /**
     * Kind 21 gets an 8-slot array, room for 4 key/value pairs, with count 0. Any other kind gets
     * a lock object in data and an empty queue in extra, which is the state that enqueue and
     * removeDuplicate use.
     */
    constructor(kind: Byte) {
        this.kind = kind
        when (kind.toInt()) {
            21 -> {
                data = arrayOfNulls<Any>(4 + 4)
                index = 0
            }
            else -> {
                data = Any()
                extra = LinkedList<ContentEntry>()
            }
        }
    }

    /**
     * Compat PCR searcher: data converts raw PCR values, extra is the packet buffer reused across
     * searches, and index goes to the PCR reader for every packet.
     */
    constructor(index: Int, adjuster: CompatPcrAdjuster?) {
        kind = 15
        this.index = index
        this.data = adjuster
        extra = CompatPacketBuffer()
    }

    /**
     * Stores a source and a key; index keeps its default of 0.
     */
    constructor(source: ByteSource?, key: ByteArray?) {
        kind = 18
        extra = source
        this.data = key
    }

    /**
     * index is the size limit from settings, or 128 when none is set. Both lazies defer creation
     * until their first getValue, which captureView calls on extra.
     */
    constructor(settings: CaptureSettings) {
        kind = 13
        val limit = settings.sizeLimit
        index = if (limit != null) limit.value else 128
        this.data = Lazies.create(DefaultInitializers.empty)
        extra = Lazies.create(SelfInitializer(this, 19.toByte()))
    }

    /**
     * Only sets the tag; data and extra stay null and index stays 0.
     */
    constructor(kind: Byte, unused: Boolean) {
        this.kind = kind
    }

    /**
     * process state: data chooses among media files, extra is the stack of ad nodes in the current
     * wrapper chain, and index counts wrapper depth from 0.
     */
    constructor(reporter: VastErrorReporter?, picker: MediaPicker?) {
        kind = 10
        index = 0
        this.data = picker
        extra = Stack<VastAdNode?>()
    }

    constructor(url: URL, index: Int, headers: Map<*, *>?) {
        kind = 3
        this.data = url
        this.index = index
        extra = headers
    }

    /**
     * Kinds 5, 6 and 7 differ only in the tag, and the marker parameters only select the overload.
     * Each stores an empty SparseArray for valueFor, with the cursor unset at -1.
     */
    constructor(source: SegmentSource?) {
        kind = 5
        data = SparseArray<Any?>()
        extra = source
        index = -1
    }

    constructor(source: SegmentSource?, marker: Byte) {
        kind = 6
        this.data = SparseArray<Any?>()
        extra = source
        index = -1
    }

    constructor(source: SegmentSource?, marker: Char) {
        kind = 7
        data = SparseArray<Any?>()
        extra = source
        index = -1
    }

    /**
     * PCR searcher for searchForTimestamp: data converts raw PCR values, extra is the reused
     * packet buffer, and index is passed to PcrReader.
     */
    constructor(index: Int, adjuster: PcrAdjuster?) {
        kind = 9
        this.index = index
        this.data = adjuster
        extra = PacketBuffer()
    }

    /**
     * Both branches allocate twice size slots, one key and one value per entry, with count 0.
     */
    constructor(kind: Byte, size: Int) {
        this.kind = kind
        when (kind.toInt()) {
            21 -> {
                data = arrayOfNulls<Any>(size + size)
                index = 0
            }
            else -> {
                data = arrayOfNulls<Any>(size * 2)
                index = 0
            }
        }
    }

    /**
     * Copies the transformed bytes of [start, end) into a new sequence. Each byte goes through
     * transformedByteAt, so the cached key block in index follows the walk.
     */
    override fun slice(sequence: ByteSequence, start: Int, end: Int): ByteSequence? {
        var position = start
        // start equal to end yields an empty sequence; a negative start, start after end, or end
        // past the byte array fails the check.
        if (position >= 0 && position <= end && end <= sequence.bytes.size) {
            val bytes = ByteArray(end - position)
            var target = 0
            while (position < end) {
                bytes[target] = transformedByteAt(sequence, position)
                position++
                target++
            }
            return ByteSequence.of(bytes)
        }
        // Bad ranges call RangeChecks.fail and return null if that call returns.
        RangeChecks.fail()
        return null
    }

    /**
     * XORs the byte at position with byte position % 8 of its block's key. Example: position 13
     * lies in block 1 at key offset 5; if index is already 1 the key is reused, otherwise
     * fillBlock(1, key) refills it first. Sequential reads refill once per 8 bytes, while jumps
     * between blocks refill on every change. The shift pair sign-extends the low 8 bits, which
     * toByte keeps unchanged.
     */
    override fun transformedByteAt(sequence: ByteSequence, position: Int): Byte {
        val key = data as ByteArray
        // the key stream is refilled for every block of 8 bytes
        val block = position ushr 3
        if (block != index) {
            (extra as KeyStream).fillBlock(block, key)
            index = block
        }
        return ((sequence.byteAt(position).toInt() xor key[position % 8].toInt()) shl 24 shr 24).toByte()
    }

    /**
     * Resolves a VAST document to one playable ad, following wrappers by recursion. node is the
     * wrapper whose fetch produced document, or null at top level, and failures are recorded
     * against it. Ads are tried in order. The first inline ad that yields a media file, or the
     * first wrapper whose nested resolution yields one, is returned at once; otherwise the result
     * carries an error code, and error URLs of failed attempts are fired along the way.
     */
    fun process(node: VastAdNode?, document: VastDocument, options: WrapperOptions): VastResult {
        val ads = document.ads as ArrayList<*>
        @Suppress("UNCHECKED_CAST")
        val stack = extra as Stack<VastAdNode?>
        val result = VastResult(11.toByte())
        val noAd = VastError.NO_AD
        var i = 0
        while (i < ads.size) {
            val entry = ads[i] as AdEntry?
            if (entry != null) {
                val ad = entry.ad
                if (ad != null) {
                    val wrapperError = VastError.WRAPPER_ERROR
                    val invalidVast = VastError.INVALID_VAST
                    if (ad is InlineAd) {
                        val inline: InlineAd = ad
                        // Pushed before merging, so the inline ad's own impressions, trackers and
                        // extensions join those of its wrappers.
                        stack.push(inline)
                        val inlineResult = VastResult(11.toByte())
                        val creatives = inline.creatives as ArrayList<*>?
                        var pair: Pair<*, *>?
                        if (creatives != null) {
                            // Every (linear creative, media file) pair across all linear creatives
                            // becomes a candidate; creatives without media files add nothing.
                            val candidates = ArrayList<Pair<*, *>>()
                            for (item in creatives) {
                                val creativeEntry = item as CreativeEntry?
                                if (creativeEntry != null) {
                                    val creative = creativeEntry.creative
                                    if (creative is LinearCreative) {
                                        val mediaFiles = creative.mediaFiles as ArrayList<*>?
                                        if (mediaFiles != null && !mediaFiles.isEmpty()) {
                                            for (file in mediaFiles) {
                                                candidates.add(Pair(creative, file as MediaFile?))
                                            }
                                        }
                                    }
                                }
                            }
                            if (!candidates.isEmpty()) {
                                val picker = data as MediaPicker
                                @Suppress("UNCHECKED_CAST")
                                Collections.sort(candidates, MediaComparator(picker, 0.toByte()) as Comparator<Pair<*, *>>)
                                VastLog.debug("DefaultMediaPicker", "getBestMatch")
                                var fallback: Pair<*, *>? = null
                                pair = null
                                // A candidate needs a type attribute matching the video pattern.
                                // (?i) makes the container part case-insensitive, so "video/MP4"
                                // matches and "audio/mp4" does not. The first whose landscape flag
                                // equals preferLandscape is taken, and the first matching one of
                                // the other orientation is kept as fallback. Example:
                                // preferLandscape true, sorted order 360x640 mp4 then 640x360
                                // webm: the mp4 becomes fallback and the webm is chosen.
                                for (candidate in candidates) {
                                    val type = (candidate.second as MediaFile).attribute("type")
                                    if (type != null && type.matches(Regex("video/.*(?i)(mp4|3gpp|mp2t|webm|matroska)"))) {
                                        val mediaFile = candidate.second as MediaFile
                                        // Landscape means strictly wider than tall, so a square
                                        // file counts as portrait.
                                        if ((mediaFile.intAttribute("width") > mediaFile.intAttribute("height")) == picker.preferLandscape) {
                                            pair = candidate
                                            break
                                        }
                                        if (fallback == null) {
                                            fallback = candidate
                                        }
                                    }
                                }
                                if (pair == null) {
                                    pair = fallback
                                }
                                if (pair == null) {
                                    // No candidate had a matching type. A pair of two nulls marks
                                    // media that exists but is unsupported, which becomes
                                    // NO_SUPPORTED_MEDIA below rather than INVALID_VAST.
                                    pair = Pair<Any?, Any?>(null, null)
                                }
                            } else {
                                pair = null
                            }
                        } else {
                            pair = null
                        }
                        // A null pair means the inline ad has no creatives list or no linear media
                        // files at all.
                        if (pair == null) {
                            inlineResult.addError(inline, invalidVast)
                        } else if (pair.first == null && pair.second == null) {
                            inlineResult.addError(inline, VastError.NO_SUPPORTED_MEDIA)
                        } else {
                            val impressions = ArrayList<Any?>()
                            val clickTracking = ArrayList<Any?>()
                            val companionTracking = ArrayList<Any?>()
                            val trackingEvents = EnumMap<TrackingEvent, MutableList<Any?>>(TrackingEvent::class.java)
                            val customExtensions = ArrayList<CustomExtension>()
                            var verifications: VerificationsExtension? = null
                            // Merges over the whole stack from bottom to top. It collects all
                            // impression URLs, click-tracking URLs and tracking events of linear
                            // creatives, and creative-view URLs of companions with no HTML, static
                            // or iframe resource. It also keeps the first verifications extension
                            // found and every custom extension.
                            if (!stack.empty()) {
                                for (stacked in stack) {
                                    if (stacked != null) {
                                        val nodeImpressions = stacked.impressionUrls as ArrayList<*>?
                                        if (nodeImpressions != null) {
                                            impressions.addAll(nodeImpressions)
                                        }
                                        val nodeCreatives = stacked.creatives as ArrayList<*>?
                                        if (nodeCreatives != null) {
                                            for (item in nodeCreatives) {
                                                val creativeEntry = item as CreativeEntry?
                                                if (creativeEntry != null) {
                                                    val creative = creativeEntry.creative
                                                    if (creative is LinearCreative) {
                                                        val clicks = creative.videoClicks
                                                        if (clicks != null) {
                                                            val urls = clicks.clickTrackingUrls as ArrayList<*>?
                                                            if (urls != null) {
                                                                clickTracking.addAll(urls)
                                                            }
                                                        }
                                                        val events = creative.trackingEvents as EnumMap<*, *>?
                                                        if (events != null && !events.isEmpty()) {
                                                            for (event in events.entries) {
                                                                val key = event.key as TrackingEvent
                                                                var list = trackingEvents[key]
                                                                if (list == null) {
                                                                    list = ArrayList()
                                                                    trackingEvents[key] = list
                                                                }
                                                                @Suppress("UNCHECKED_CAST")
                                                                list.addAll(event.value as Collection<Any?>)
                                                            }
                                                        }
                                                    } else if (creative is CompanionAds) {
                                                        val companions = creative.companions as ArrayList<*>
                                                        for (element in companions) {
                                                            val companion = element as CompanionCreative
                                                            // Only companions without any displayable resource
                                                            // contribute their creative-view URLs to the
                                                            // tracking list.
                                                            if (companion.htmlResource == null && companion.staticResource == null && companion.iframeResource == null) {
                                                                val urls = companion.creativeViewUrls as ArrayList<*>?
                                                                if (urls != null) {
                                                                    companionTracking.addAll(urls)
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        val extensions = stacked.extensions as ArrayList<*>?
                                        if (extensions != null) {
                                            for (item in extensions) {
                                                val extension = item as AdExtension?
                                                if (extension is VerificationsExtension) {
                                                    if (verifications == null) {
                                                        verifications = extension
                                                    }
                                                } else if (extension is CustomExtension) {
                                                    customExtensions.add(extension)
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // The chosen creative and file seed the ad, and the merged wrapper and
                            // inline data is then attached to its fields.
                            val vastAd = VastAd(pair.first as LinearCreative?, pair.second as MediaFile?)
                            vastAd.e = impressions
                            val errorUrls = ArrayList<Any?>()
                            // Error URLs are gathered from every node on the stack, not only the
                            // inline ad.
                            if (!stack.empty()) {
                                for (stacked in stack) {
                                    if (stacked != null) {
                                        val urls = stacked.errorUrls as ArrayList<*>?
                                        if (urls != null) {
                                            errorUrls.addAll(urls)
                                        }
                                    }
                                }
                            }
                            vastAd.f = errorUrls
                            vastAd.g = clickTracking
                            vastAd.h = companionTracking
                            vastAd.i = trackingEvents
                            // Companions come only from the inline ad's own creatives, unlike the
                            // trackers above.
                            val companions = ArrayList<Any?>()
                            val inlineCreatives = inline.creatives as ArrayList<*>?
                            if (inlineCreatives != null) {
                                for (item in inlineCreatives) {
                                    val creativeEntry = item as CreativeEntry? ?: continue
                                    val creative = creativeEntry.creative
                                    if (creative is CompanionAds) {
                                        companions.addAll(creative.companions as ArrayList<*>)
                                    }
                                }
                            }
                            vastAd.d = companions
                            vastAd.j = verifications
                            vastAd.k = customExtensions
                            inlineResult.ad = vastAd
                        }
                        // A built ad ends the whole search at once; the stack is not unwound on
                        // this path.
                        if ((inlineResult.ad as VastAd?) != null) {
                            return inlineResult
                        }
                        // For a failed inline ad, its error URLs fire now. When nested, the error
                        // is recorded against the wrapper node only if propagateErrors is set,
                        // with WRAPPER_ERROR when no code was set. At top level, the inline code
                        // becomes the result code.
                        VastErrorReporter.fireUrls(inlineResult.errorUrls as ArrayList<*>?, null)
                        if (node != null) {
                            if (inlineResult.propagateErrors) {
                                val code = inlineResult.errorCode as VastError?
                                result.addError(node, code ?: wrapperError)
                            }
                        } else {
                            result.errorCode = inlineResult.errorCode as VastError?
                        }
                    } else if (ad is WrapperAd && options.followAdditionalWrappers) {
                        val wrapper: WrapperAd = ad
                        var wrapperResult = VastResult(11.toByte())
                        // Depth counts the wrappers this instance has entered, and at 5 further
                        // wrappers fail with WRAPPER_LIMIT_EXCEEDED. process only increments it,
                        // so the limit covers every wrapper this instance has followed.
                        var depth = index
                        if (depth >= 5) {
                            VastLog.info("VastProcessor", "VAST wrapping exceeded max limit of %d", 5)
                            wrapperResult.addError(wrapper, VastError.WRAPPER_LIMIT_EXCEEDED)
                        } else {
                            depth++
                            index = depth
                            stack.push(wrapper)
                            val fetchFailed = VastError.WRAPPER_FAILED
                            // An empty or null ad tag URI fails the wrapper with WRAPPER_FAILED
                            // without any request.
                            if (!TextUtils.isEmpty(wrapper.adTagUri)) {
                                // The wrapper's own attributes set the options for the fetched
                                // document, including whether it may hold several ads.
                                val followWrappers = wrapper.booleanAttribute("followAdditionalWrappers")
                                val allowMultipleAds = wrapper.booleanAttribute("allowMultipleAds")
                                val wrapperOptions = WrapperOptions(followWrappers, allowMultipleAds, wrapper.booleanAttribute("fallbackOnNoAd"))
                                var inputStream: InputStream? = null
                                try {
                                    val connection: URLConnection = URL(wrapper.adTagUri).openConnection()
                                    val responseCode = (connection as HttpURLConnection).responseCode
                                    // HTTP 204 maps to NO_AD, and any other non-200 code maps to
                                    // WRAPPER_FAILED.
                                    if (responseCode != 200) {
                                        if (responseCode != 204) {
                                            wrapperResult.addError(wrapper, fetchFailed)
                                        } else {
                                            VastLog.info("VastProcessor", "Wrapper response code: 204")
                                            wrapperResult.addError(wrapper, noAd)
                                        }
                                    } else {
                                        inputStream = connection.getInputStream()
                                        // Only a 200 response is parsed; a null result from the
                                        // parser counts as INVALID_VAST and an empty ad list as
                                        // NO_AD.
                                        val wrapped = VastParser.parse(inputStream)
                                        if (wrapped == null) {
                                            VastLog.info("VastProcessor", "Invalid Vast")
                                            wrapperResult.addError(wrapper, invalidVast)
                                        } else if ((wrapped.ads as ArrayList<*>).isEmpty()) {
                                            VastLog.info("VastProcessor", "Vast has no ad")
                                            wrapperResult.addError(wrapper, noAd)
                                        } else if ((wrapped.ads as ArrayList<*>).size > 1 && !allowMultipleAds) {
                                            wrapperResult.addError(wrapper, VastError.MULTIPLE_ADS)
                                        } else {
                                            // Recurses with this wrapper as node. The nested
                                            // result has propagateErrors cleared, so a failure
                                            // below is reported against node as NO_AD instead of
                                            // its own code.
                                            val nested = process(wrapper, wrapped, wrapperOptions)
                                            nested.propagateErrors = false
                                            wrapperResult = nested
                                        }
                                    }
                                } catch (e: IOException) {
                                    VastLog.sink.error("VastProcessor", e)
                                    wrapperResult.addError(wrapper, fetchFailed)
                                } catch (e: Exception) {
                                    VastLog.sink.error("VastProcessor", e)
                                    wrapperResult.addError(wrapper, VastError.UNKNOWN)
                                } finally {
                                    if (inputStream != null) {
                                        try {
                                            inputStream.close()
                                        } catch (e: Exception) {
                                            VastLog.sink.error("VastProcessor", e)
                                        }
                                    }
                                }
                            } else {
                                VastLog.info("VastProcessor", "VASTAdTagURI is null or empty")
                                wrapperResult.addError(wrapper, fetchFailed)
                            }
                        }
                        if ((wrapperResult.ad as VastAd?) != null) {
                            return wrapperResult
                        }
                        // For a failed wrapper, its error URLs fire. The parent node gets the
                        // wrapper's own code when it propagates, or NO_AD after a nested
                        // resolution; at top level the result code is always NO_AD.
                        VastErrorReporter.fireUrls(wrapperResult.errorUrls as ArrayList<*>?, null)
                        if (node != null) {
                            if (wrapperResult.propagateErrors) {
                                val code = wrapperResult.errorCode as VastError?
                                result.addError(node, code ?: wrapperError)
                            } else {
                                result.addError(node, noAd)
                            }
                        } else {
                            result.errorCode = noAd
                        }
                        // When multiple ads are not allowed, a failed first wrapper ends the
                        // search instead of trying later ads.
                        if (i == 0 && !options.allowMultipleAds) {
                            return result
                        }
                    }
                    // unwind the stack down to this ad's node
                    if (!stack.empty()) {
                        val search = stack.search(ad)
                        for (popped in 0 until search) {
                            stack.pop()
                        }
                    }
                }
            }
            i++
        }
        // A nested resolution in which no ad set an error code still reports NO_AD against its
        // wrapper node.
        if ((result.errorCode as VastError?) == null && node != null) {
            result.addError(node, noAd)
        }
        return result
    }

    /**
     * Looks for a transport stream packet whose adjusted PCR lies near targetTimestamp, in up to
     * 112800 bytes (600 packets of 188 bytes) peeked from the current position.
     * -9223372036854775807L marks "no time" both from the PCR reader and in lastPcrTime. It
     * returns -1 with the PCR time when the first PCR found is already past the target, and 0 with
     * a byte position when a PCR is close enough or follows an earlier one. It returns -2 with the
     * last PCR time when every PCR lies below the target, and NO_TIMESTAMP_IN_RANGE when none was
     * read.
     */
    override fun searchForTimestamp(input: SeekInput, targetTimestamp: Long): SeekResult {
        val position = input.getPosition()
        // Near the end of input fewer bytes are peeked, and a remainder under 188 bytes skips the
        // loop entirely.
        val bytesToSearch = Math.min(112800L, input.getLength() - position).toInt()
        val buffer = extra as PacketBuffer
        buffer.resetLimit(bytesToSearch)
        input.peekFully(buffer.data, 0, bytesToSearch)
        val limit = buffer.limit
        var lastPacketEnd = -1L
        var lastPcrPosition = -1L
        var lastPcrTime = -9223372036854775807L
        // Each pass resyncs on the sync byte, so stray bytes between packets are skipped; a packet
        // that would run past limit stops the scan.
        while (buffer.bytesLeft() >= 188) {
            val bytes = buffer.data
            var start = buffer.position
            // 71 is the transport stream sync byte
            while (start < limit && bytes[start] != 71.toByte()) {
                start++
            }
            val end = start + 188
            if (end > limit) {
                break
            }
            // index is passed to the reader for every packet, and packets without a PCR only
            // advance the buffer.
            val pcr = PcrReader.readPcr(buffer, start, index)
            if (pcr != -9223372036854775807L) {
                val time = (data as PcrAdjuster).adjust(pcr)
                if (time > targetTimestamp) {
                    if (lastPcrTime == -9223372036854775807L) {
                        return SeekResult(-1, time, position)
                    }
                    // The target lies between the previous PCR and this one, so the position
                    // returned is the previous PCR packet's start.
                    return SeekResult(0, -9223372036854775807L, position + lastPcrPosition)
                }
                lastPcrTime = time
                // Example: target 1000000 and time 950000 give 1050000, which exceeds the target,
                // so this packet, at or before the target, is close enough and its start is
                // returned.
                if (100000L + lastPcrTime > targetTimestamp) {
                    return SeekResult(0, -9223372036854775807L, position + start)
                }
                // Updated after the proximity check, so a later overshoot returns the last PCR
                // packet that was not close enough.
                lastPcrPosition = start.toLong()
            }
            buffer.setPosition(end)
            lastPacketEnd = end.toLong()
        }
        // Every PCR read was at or below the target minus 100000; the offset returned is the end
        // of the last full packet scanned.
        if (lastPcrTime != -9223372036854775807L) {
            return SeekResult(-2, lastPcrTime, position + lastPacketEnd)
        }
        return SeekResult.NO_TIMESTAMP_IN_RANGE
    }

    /**
     * Runs a BitmapCompareTask on the computation dispatcher; resumer is passed along, and the
     * return value is whatever CoroutineRunner.runOn returns.
     */
    fun compareBitmaps(bitmap: Bitmap, other: Bitmap, resumer: Resumer): Any? {
        return CoroutineRunner.runOn(Dispatch.computation.dispatcher(), BitmapCompareTask(this, bitmap, other, null, 5.toByte()), resumer)
    }

    /**
     * Replaces the packet buffer's data with an empty array, so the peeked bytes are not held
     * between seeks.
     */
    override fun onSeekFinished() {
        val buffer = extra as PacketBuffer
        val empty = ByteArrays.EMPTY
        buffer.resetData(empty, empty.size)
    }

    /**
     * The lazy in extra creates the ViewCapture on first use, and the task runs on that capture's
     * own scheduler.
     */
    fun captureView(view: View, resumer: Resumer): Any? {
        val capture = (extra as LazyRef).getValue() as ViewCapture
        return CoroutineRunner.runOn(capture.scheduler.dispatcher(), ViewCaptureTask(capture, view, null, 10.toByte()), resumer)
    }

    /**
     * Same scan as searchForTimestamp over the compat input and buffer, with the same 112800-byte
     * window, 188-byte packets and 100000 margin; it returns NO_RESULT when no PCR was read.
     */
    @Throws(IOException::class)
    override fun searchTimestamp(input: CompatSeekInput, targetTimestamp: Long): SeekResult {
        val position = input.currentPosition()
        val bytesToSearch = Math.min(112800L, input.totalLength() - position).toInt()
        val buffer = extra as CompatPacketBuffer
        buffer.resetLimit(bytesToSearch)
        input.peek(0, bytesToSearch, buffer.data)
        val limit = buffer.limit
        var lastPacketEnd = -1L
        var lastPcrPosition = -1L
        var lastPcrTime = -9223372036854775807L
        while (buffer.bytesLeft() >= 188) {
            val bytes = buffer.data
            var start = buffer.position
            // 71 is the transport stream sync byte
            while (start < limit && bytes[start] != 71.toByte()) {
                start++
            }
            val end = start + 188
            if (end > limit) {
                break
            }
            val pcr = CompatUtils.readPcr(buffer, start, index)
            if (pcr != -9223372036854775807L) {
                val time = (data as CompatPcrAdjuster).adjust(pcr)
                if (time > targetTimestamp) {
                    if (lastPcrTime == -9223372036854775807L) {
                        return SeekResult(-1, time, position)
                    }
                    return SeekResult(0, -9223372036854775807L, position + lastPcrPosition)
                }
                lastPcrTime = time
                lastPcrPosition = start.toLong()
                if (100000L + lastPcrTime > targetTimestamp) {
                    return SeekResult(0, -9223372036854775807L, position + lastPcrPosition)
                }
            }
            buffer.setPosition(end)
            lastPacketEnd = end.toLong()
        }
        if (lastPcrTime != -9223372036854775807L) {
            return SeekResult(-2, lastPcrTime, position + lastPacketEnd)
        }
        return SeekResult.NO_RESULT
    }

    /**
     * Turns the first index pairs of data into ImmutableEntries. With checkDuplicates, a
     * DuplicateEntry found in extra is thrown, once before create and again after it, since create
     * receives this instance.
     */
    fun build(checkDuplicates: Boolean): ImmutableEntries {
        if (checkDuplicates) {
            val duplicate = extra as DuplicateEntry?
            if (duplicate != null) {
                throw duplicate.toException()
            }
        }
        @Suppress("UNCHECKED_CAST")
        val entries = ImmutableEntries.create(index, data as Array<Any?>, this)
        if (checkDuplicates) {
            val duplicate = extra as DuplicateEntry?
            if (duplicate != null) {
                throw duplicate.toException()
            }
        }
        return entries
    }

    /**
     * Returns the value of the greatest key not above position, or the first value when position
     * is below every key. index is a cursor kept between calls: it moves back while its key
     * exceeds position and forward while the next key does not, so nearby positions take few
     * steps. Example: keys 0, 100, 250 and position 120 leave index at 1 and return the value at
     * 100. All three branches run the same lookup.
     */
    fun valueFor(position: Int): Any? {
        when (kind.toInt()) {
            5 -> {
                val values = data as SparseArray<*>
                // -1 means no lookup yet, so the walk starts from the first key.
                if (index == -1) {
                    index = 0
                }
                while (true) {
                    val current = index
                    if (current <= 0 || position >= values.keyAt(current)) {
                        break
                    }
                    index--
                }
                while (index < values.size() - 1 && position >= values.keyAt(index + 1)) {
                    index++
                }
                return values.valueAt(index)
            }
            6 -> {
                val values = data as SparseArray<*>
                if (index == -1) {
                    index = 0
                }
                while (true) {
                    val current = index
                    if (current <= 0 || position >= values.keyAt(current)) {
                        break
                    }
                    index--
                }
                while (index < values.size() - 1 && position >= values.keyAt(index + 1)) {
                    index++
                }
                return values.valueAt(index)
            }
            else -> {
                val values = data as SparseArray<*>
                if (index == -1) {
                    index = 0
                }
                while (true) {
                    val current = index
                    if (current <= 0 || position >= values.keyAt(current)) {
                        break
                    }
                    index--
                }
                while (index < values.size() - 1 && position >= values.keyAt(index + 1)) {
                    index++
                }
                return values.valueAt(index)
            }
        }
    }

    /**
     * Builds a path string starting with "$" from the first index + 1 elements of data, using
     * extra's IntArray as the position at each level. A list descriptor adds "[n]" unless n is -1;
     * another descriptor adds "." and f(n) when n is at least 0. Any other element except the
     * tombstone marker adds "['element']". Example: a list descriptor at level 0 with extra[0] = 3
     * and index 0 gives "$[3]".
     */
    fun path(): String {
        val builder = StringBuilder("\$")
        val depth = index + 1
        for (i in 0 until depth) {
            val element = (data as Array<*>)[i]
            if (element is SerialDescriptor) {
                val isList = element.kind == SerialKinds.list
                val indices = extra as IntArray
                if (isList) {
                    if (indices[i] != -1) {
                        builder.append("[")
                        builder.append((extra as IntArray)[i])
                        builder.append("]")
                    }
                } else {
                    val elementIndex = indices[i]
                    if (elementIndex >= 0) {
                        builder.append(".")
                        builder.append(element.f(elementIndex))
                    }
                }
            } else if (element !== PathMarkers.tombstone) {
                builder.append("['")
                builder.append(element)
                builder.append("']")
            }
        }
        return builder.toString()
    }

    /**
     * Appends a pair at slots 2*index and 2*index + 1 of data, growing the array first to hold
     * index + 1 pairs. Example: index 2 writes slots 4 and 5 and sets index to 3. A null key calls
     * Failures.raise; a null value calls EntryErrors.nullValue and returns without storing or
     * counting the pair.
     */
    fun put(key: Any?, value: Any?) {
        val required = (index + 1) * 2
        @Suppress("UNCHECKED_CAST")
        var entries = data as Array<Any?>
        if (required > entries.size) {
            // Capacities.expand chooses the new length from the current size and the minimum
            // needed, and data is replaced so later calls see the larger array.
            entries = Arrays.copyOf(entries, Capacities.expand(entries.size, required))
            data = entries
        }
        if (key != null) {
            if (value != null) {
                val count = index
                val slot = count * 2
                entries[slot] = key
                entries[slot + 1] = value
                index = count + 1
                return
            }
            EntryErrors.nullValue(key, "=null", "null value in entry: ")
            return
        }
        Failures.raise(Texts.prefixed(value, "null key in entry: null="))
    }

    /**
     * Grows data once, for all of entries plus the pairs already stored, and then adds each entry
     * through put.
     */
    fun putAll(entries: Set<*>) {
        if (entries is Collection<*>) {
            val count = index
            val required = (entries.size + count) * 2
            @Suppress("UNCHECKED_CAST")
            val array = data as Array<Any?>
            if (required > array.size) {
                data = Arrays.copyOf(array, Capacities.expand(array.size, required))
            }
        }
        for (item in entries) {
            val entry = item as Map.Entry<*, *>
            put(entry.key, entry.value)
        }
    }

    /**
     * Reports the outcome of the resolution task for request code index. A failed task is logged
     * and reported to manager as a failure. A successful ResolutionResult has its intent wrapped
     * and submitted through source, and a canceled resolution is reported as a failure, the same
     * as an error.
     */
    override fun onComplete(task: Task<Any?>) {
        val manager = data as ApiManager
        val source = extra as TaskCompletionSource<*>?
        val requestCode = index
        if (!task.isSuccessful) {
            val exception = task.exception
            CompatUtils.checkNotNull(exception)
            GamesLog.logger.warn(GamesLog.tag("GamesApiManager"), "Resolution failed", exception)
            manager.fail(source, requestCode, null, false, true)
            return
        }
        val result = task.result as ResolutionResult
        if (result.successful) {
            GamesLog.debug("GamesApiManager", "Resolution successful")
            val intent: Intent? = result.intent
            val resolution = zzx(intent)
            manager.submit(source, zzq(requestCode, resolution))
            return
        }
        GamesLog.debug("GamesApiManager", "Resolution attempt was canceled")
        manager.fail(source, requestCode, null, false, true)
    }

    /**
     * Works like put, except that CompatEntryChecks.checkEntry runs before any write, whatever the
     * pair holds.
     */
    fun putCompat(key: Any?, value: Any?) {
        val count = index + 1
        @Suppress("UNCHECKED_CAST")
        val entries = data as Array<Any?>
        val length = entries.size
        val required = count + count
        if (required > length) {
            data = Arrays.copyOf(entries, CompatCapacities.expand(length, required))
        }
        CompatEntryChecks.checkEntry(key, value)
        @Suppress("UNCHECKED_CAST")
        val current = data as Array<Any?>
        val size = index
        val slot = size + size
        current[slot] = key
        current[slot + 1] = value
        index = size + 1
    }

    /**
     * Presizes data for all entries plus the stored pairs, then adds each one through putCompat.
     */
    fun putAllCompat(entries: Set<*>) {
        if (entries is Collection<*>) {
            val count = index
            val total = entries.size + count
            @Suppress("UNCHECKED_CAST")
            val array = data as Array<Any?>
            val length = array.size
            val required = total + total
            if (required > length) {
                data = Arrays.copyOf(array, CompatCapacities.expand(length, required))
            }
        }
        for (item in entries) {
            val entry = item as Map.Entry<*, *>
            putCompat(entry.key, entry.value)
        }
    }

    /**
     * Removes at most one queued entry, other than entry itself, that has the same signature. When
     * zzc() is true the altSignature is compared instead, and when zze() is also true nothing is
     * removed. The lock on data keeps this from overlapping with enqueue.
     */
    fun removeDuplicate(entry: ContentEntry) {
        synchronized(data as Any) {
            @Suppress("UNCHECKED_CAST")
            val iterator = (extra as LinkedList<ContentEntry>).iterator()
            while (iterator.hasNext()) {
                val other = iterator.next()
                if (!zzt.zzh().g().zzc()) {
                    if (!entry.equals(other) && other.signature.equals(entry.signature)) {
                        iterator.remove()
                        return
                    }
                } else if (!zzt.zzh().g().zze() && !entry.equals(other) && other.altSignature.equals(entry.altSignature)) {
                    iterator.remove()
                    return
                }
            }
            return
        }
    }

    /**
     * Builds a new StateStream from index and the tracker's scope and swaps it into the tracker's
     * c_3 stream, with null as the first argument.
     */
    override fun reset() {
        val tracker = data as com.moloco.sdk.acm.eventprocessing.d
        val index = this.index
        val stream = tracker.c_3 as MutableStream
        val value: StateStream = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.k0.a(index, tracker.b_3 as SdkScope?, null)
        stream.swap(null, value)
    }

    /**
     * Same as buildCompat(true), so a recorded DuplicateEntryCompat is thrown.
     */
    fun buildCompatOrThrow(): ImmutableEntriesCompat {
        return buildCompat(true)
    }

    /**
     * Appends entry to a queue capped at 10, under the lock in data, dropping the oldest entry
     * first when the queue is full. Each entry gets the next order number from index, starting at
     * 0. Unless fixedScore is set, its score is order * baseScore + lengthScore * factor, and
     * maxScore only ever rises to it. Example: order 3, baseScore 2, lengthScore 5 and factor 0.5
     * give 8.5.
     */
    fun enqueue(entry: ContentEntry) {
        synchronized(data as Any) {
            @Suppress("UNCHECKED_CAST")
            val queue = extra as LinkedList<ContentEntry>
            if (queue.size >= 10) {
                val size = queue.size
                val capacity = size.toString().length + 30
                val message = StringBuilder(capacity).append("Queue is full, current size = ").append(size).toString()
                val logLevel = zze.zza
                // The size is logged before the head is evicted, so the message shows the full
                // size.
                zzo.zzd(message)
                queue.removeAt(0)
            }
            entry.order = index++
            synchronized(entry.lock as Any) {
                val lengthScore = entry.lengthScore
                val order = entry.order
                var score = entry.baseScore
                if (!entry.fixedScore) {
                    score = order * score + lengthScore * entry.factor
                }
                if (score > entry.maxScore) {
                    entry.maxScore = score
                }
            }
            queue.add(entry)
        }
    }

    /**
     * Kind 1 prints the path, and kind 8 prints a status line from data, index and extra, such as
     * "HTTP/1.1 200 OK". Any protocol other than HTTP_1_0, including null, prints HTTP/1.1.
     */
    override fun toString(): String {
        when (kind.toInt()) {
            1 -> return path()
            8 -> {
                val builder = StringBuilder()
                if ((data as HttpProtocol?) === HttpProtocol.HTTP_1_0) {
                    builder.append("HTTP/1.0")
                } else {
                    builder.append("HTTP/1.1")
                }
                return builder.append(' ').append(index).append(' ').append(extra as String?).toString()
            }
            else -> return super.toString()
        }
    }

    /**
     * Compat form of build: a DuplicateEntryCompat in extra is thrown before and after create when
     * checkDuplicates is set.
     */
    fun buildCompat(checkDuplicates: Boolean): ImmutableEntriesCompat {
        if (checkDuplicates) {
            val duplicate = extra as DuplicateEntryCompat?
            if (duplicate != null) {
                throw duplicate.toException()
            }
        }
        @Suppress("UNCHECKED_CAST")
        val entries = ImmutableEntriesCompat.create(index, data as Array<Any?>, this)
        if (checkDuplicates) {
            val duplicate = extra as DuplicateEntryCompat?
            if (duplicate != null) {
                throw duplicate.toException()
            }
        }
        return entries
    }

    /**
     * Passes index and the two snapshots from the constructor to value, which must be an
     * EntryReceiver.
     */
    override fun accept(value: Any?) {
        val receiver = value as EntryReceiver
        val flags = ReceiverDefaults.flags
        val first = data as Snapshot?
        val second = extra as Snapshot?
        receiver.receive(index, first, second)
    }

    /**
     * Replaces the compat buffer's data with an empty array once the search ends.
     */
    override fun onSearchFinished() {
        val empty = CompatByteArrays.EMPTY
        (extra as CompatPacketBuffer).resetData(0, empty)
    }

    /**
     * The copy shares the key stream but gets its own 8-byte key buffer and index -1, so the two
     * transforms never overwrite each other's cached block.
     */
    override fun duplicate(): ByteTransform {
        return VastProcessor(extra as KeyStream?)
    }

    override fun requireResult(): ResultValue {
        throw NullPointerException()
    }

    companion object {
        // average luminance of each cell of an 8x8 grid over the bitmap
        @JvmStatic
        fun luminanceGrid(bitmap: Bitmap): FloatArray {
            val width = bitmap.width
            val height = bitmap.height
            val grid = FloatArray(64)
            if (width > 0 && height > 0) {
                // Each pixel's luma weights red, green and blue by 0.299, 0.587 and 0.114, is
                // scaled to 0..1 and then averaged per cell. Zero width or height returns 64
                // zeros, and a bitmap under 8 pixels in a dimension leaves some cells without
                // pixels, which stay 0.
                val pixels = IntArray(width * height)
                bitmap.getPixels(pixels, 0, width, 0, 0, width, height)
                val sums = FloatArray(64)
                val counts = IntArray(64)
                for (y in 0 until height) {
                    // Rows and columns map to cells by integer scaling. Example: in a 16x16
                    // bitmap, pixel x 5, y 10 falls in row 5, column 2, which is cell 42.
                    val row = y * 8 / height
                    val offset = y * width
                    for (x in 0 until width) {
                        val column = x * 8 / width
                        val pixel = pixels[offset + x]
                        val cell = row * 8 + column
                        sums[cell] += ((pixel and 0xff) * 0.114f + ((pixel shr 8 and 0xff) * 0.587f + (pixel shr 16 and 0xff) * 0.299f)) / 255.0f
                        counts[cell]++
                    }
                }
                for (cell in 0 until 64) {
                    val count = counts[cell]
                    grid[cell] = if (count > 0) sums[cell] / count else 0.0f
                }
            }
            return grid
        }
    }
}
