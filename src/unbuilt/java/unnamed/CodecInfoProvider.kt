/*
 * CodecInfoProvider gathers many unrelated interface methods in one class, and the byte codecType
 * passed at construction switches several of them. It lists codecs straight from the platform
 * MediaCodecList, answers its b check true only for "secure-playback" on "video/avc", and reads
 * the response headers or the whole body of an HttpURLConnection. For codecType 0 the track-output
 * methods endTracks, n and track throw UnsupportedOperationException, while any other value makes
 * them no-ops or return a fresh gf1. The companion filters protocol names and length-prefixes them
 * into one byte array.
 */
package unnamed

import android.animation.TimeInterpolator
import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.text.TextUtils
import android.view.animation.LinearInterpolator
import androidx.preference.ListPreference
import androidx.preference.Preference
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.nio.charset.StandardCharsets
import java.util.ArrayList
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1

public class CodecInfoProvider : au1, et2, yh4, oq4, ii2, kotlin.coroutines.f, s03, vg, cd4, wd3, yd3, fn3, wv0 {
    @JvmField
    public val codecType: Byte

    public constructor(codecType: Byte) {
        this.codecType = codecType
        // Reads these static fields so that their holders get initialized.
        when (codecType.toInt()) {
            24 -> {
                pq6.a
            }
            else -> {
                hp2.b
                mn4.e
            }
        }
    }

    /**
     * Sets only the type, without reading the static fields that the other constructor touches.
     */
    public constructor(codecType: Byte, flag: Boolean) {
        this.codecType = codecType
    }

    /**
     * Comes straight from the platform, so valid indices for getCodecInfoAt run from 0 to this
     * count minus one.
     */
    override fun getCodecCount(): Int {
        return MediaCodecList.getCodecCount()
    }

    override fun getCodecInfoAt(int: Int): MediaCodecInfo {
        return MediaCodecList.getCodecInfoAt(int)
    }

    override fun secureDecodersExplicit(): Boolean {
        return false;
    }

    override fun a(str: String, codecCapabilities: MediaCodecInfo.CodecCapabilities): Boolean {
        return false
    }

    override fun b(str: String, str2: String, codecCapabilities: MediaCodecInfo.CodecCapabilities): Boolean {
        // True only for this exact pair: "secure-playback" with "video/avc" gives true, and
        // "secure-playback" with "video/hevc" gives false.
        return "secure-playback" == str && "video/avc" == str2
    }

    override fun c(preference: Preference): CharSequence? {
        // Any preference that is not a ListPreference throws ClassCastException here.
        val listPreference = preference as ListPreference
        return if (TextUtils.isEmpty(null)) listPreference.a.getString(2131886370) else null
    }

    override fun d(holder: vm9): Any? {
        return (holder.a as Function0<*>).invoke()
    }

    /**
     * Returns the platform's header map unchanged, as the connection supplies it.
     */
    override fun e(connection: HttpURLConnection): Any {
        val headerFields: Map<String, List<String>> = connection.headerFields
        return headerFields
    }

    // Reads the whole response body as UTF-8, closing the streams afterwards and ignoring close errors.
    @Throws(IOException::class)
    public fun readBody(connection: HttpURLConnection): String {
        var inputStream: InputStream? = null
        var stream: ByteArrayOutputStream? = null
        try {
            inputStream = connection.inputStream
            stream = ByteArrayOutputStream()
            // Copies the stream in chunks of up to 1024 bytes; a 2500-byte body is typically read
            // as 1024, 1024 and 452 bytes, and the -1 at end of stream stops the loop.
            val buffer = ByteArray(1024)
            while (true) {
                val read = inputStream.read(buffer)
                if (read <= 0) {
                    break
                }
                stream.write(buffer, 0, read)
            }
            // Decodes only after every chunk has been collected, so a multibyte UTF-8 character
            // split across two reads still decodes correctly.
            return String(stream.toByteArray(), StandardCharsets.UTF_8)
        } finally {
            // Each cleanup step has its own try, so a failing flush or close neither skips the
            // later closes nor replaces the returned body or the original exception.
            try {
                stream?.flush()
            } catch (ignored: Throwable) {
            }
            try {
                stream?.close()
            } catch (ignored: Throwable) {
            }
            try {
                inputStream?.close()
            } catch (ignored: Throwable) {
            }
        }
    }

    override fun endTracks() {
        // Type 0 refuses the call; any other type accepts it and does nothing.
        when (codecType.toInt()) {
            0 -> throw UnsupportedOperationException()
            else -> return
        }
    }

    override fun f(): Int {
        return 1
    }

    /**
     * Rethrows the given error unchanged instead of returning a value.
     */
    override fun g(error: vv0): Any? {
        throw error
    }

    override fun get(): Any? {
        return qo5.a
    }

    override fun getKey(): xo {
        return vk2.c
    }

    override fun h(configure: Function1<Any?, Any?>): Any {
        // Passes a freshly built wt1(9, false) to the caller's configure function, then returns a
        // new vk2 that is independent of anything configure did.
        configure.invoke(wt1(9.toByte(), false))
        return vk2()
    }

    /**
     * Same cast chain as p, but the result of I0 is dropped; a node that is not a jc4, or whose b
     * is not an nc4, throws ClassCastException.
     */
    override fun i(node: r03) {
        val typedNode = node as jc4
        (typedNode.b as nc4).I0()
    }

    override fun l(value: Any?, target: vh2) {
        // A value that is not a vk2 throws ClassCastException before anything reaches target.
        val element = value as vk2
        target.e.f(pj2.m, ai2(element, target, null))
    }

    private fun doNothing() {}

    override fun n(seekMap: hy4) {
        when (codecType.toInt()) {
            0 -> throw UnsupportedOperationException()
            else -> return
        }
    }

    /**
     * Forwards every argument unchanged, in the same order, to the node's own m.
     */
    override fun o(node: p03, position: Long, result: ie2, firstFlag: Boolean, secondFlag: Boolean) {
        node.m(position, result, firstFlag, secondFlag)
    }

    override fun p(node: r03): Any {
        val typedNode = node as jc4
        return (typedNode.b as nc4).I0()
    }

    override fun q(node: p03): Boolean {
        return true
    }

    /**
     * Allocates a new interpolator on each call, and its output always equals its input fraction.
     */
    override fun r(): TimeInterpolator {
        return LinearInterpolator()
    }

    private fun discard(seekMap: hy4) {}

    override fun track(id: Int, type: Int): gs5 {
        // Type 0 refuses to create a track; any other type gets a new gf1 for each id and type.
        when (codecType.toInt()) {
            0 -> throw UnsupportedOperationException()
            else -> return gf1()
        }
    }

    public companion object {
        /**
         * Starts as null and is never assigned by this class.
         */
        @JvmField
        public var INSTANCE: CodecInfoProvider? = null

        // Writes every protocol name prefixed by its length into one byte array.
        @JvmStatic
        public fun encodeProtocols(list: List<uh4>): ByteArray {
            val responseByteBuffer = c60()
            // Names come from filterProtocolNames, so HTTP_1_0 never appears, and the input order
            // is kept.
            for (next in filterProtocolNames(list)) {
                responseByteBuffer.Q(next.length)
                responseByteBuffer.Z(next)
            }
            return responseByteBuffer.readByteArray(responseByteBuffer.b)
        }

        @JvmStatic
        public fun isDalvik(): Boolean {
            // A missing java.vm.name property gives false, because the comparison runs from the
            // constant side.
            return "Dalvik" == System.getProperty("java.vm.name")
        }

        // Names of all given protocols except HTTP_1_0.
        @JvmStatic
        public fun filterProtocolNames(
            list: List<uh4>
        ): ArrayList<String> {
            val arrayList: ArrayList<uh4> = ArrayList<uh4>()
            for (next in list) {
                // Identity comparison against the HTTP_1_0 constant; duplicates of the other
                // protocols are kept, so [HTTP_1_0, p, p] yields two names.
                if (next !== uh4.HTTP_1_0) {
                    arrayList.add(next)
                }
            }
            // Presized to the filtered count, so adding the names never grows the list.
            val protocolNames: ArrayList<String> = ArrayList<String>(arrayList.size)
            val it: Iterator<*> = arrayList.iterator()
            while (it.hasNext()) {
                protocolNames.add((it.next() as uh4).a)
            }
            return protocolNames
        }
    }
}
