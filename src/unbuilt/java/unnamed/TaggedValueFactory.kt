/*
 * Gathers many unrelated interfaces behind one class whose `kind` byte picks the behavior of
 * createCollection, parseResponse and toString. The other instance methods ignore `kind`: plain
 * type casts, a fixed float, an identity mapping, left-to-right placement, protobuf message-info
 * lookup and a task continuation that filters bundles. The companion holds preset instances and
 * static helpers that turn bytes, Base64, hex and UTF-8 strings into ByteData. It also creates
 * TlsSuite entries and stores them in the shared TlsSuite.registry. findCipherSuite fills that
 * registry lazily, while registerCipherSuite replaces any entry under the same name.
 */
package unnamed

import android.os.Bundle
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import io.bidmachine.protobuf.rendering.RenderingTaskPermission
import java.net.HttpURLConnection
import java.util.concurrent.ConcurrentHashMap

class TaggedValueFactory(@JvmField val kind: Byte) : MessageInfoFactory, SuccessContinuation<Any?, Bundle?>, LongMapping, HorizontalArrangement, ResponseParser, FloatProvider, IntegerCast, CollectionSupplier, ValueCast, VerticalArrangement, EmptyValue, SharedInstance {
    override fun getDefaultFloat(): Float = 0.0f

    override fun asInteger(value: Any?): Int? = if (value is Int) value else null

    fun asDouble(value: Any?): Double? = if (value is Double) value else null

    fun asString(value: Any?): String? = value as? String

    fun asFloat(value: Any?): Float? = value as? Float

    override fun identity(value: Long): Long = value

    /**
     * Only the last argument to Placement.distribute differs: false for Ltr and true for every
     * other direction.
     */
    override fun setLayoutDirection(density: LayoutDensity, totalSize: Int, sizes: IntArray, layoutDirection: Direction, outPositions: IntArray) {
        when (layoutDirection) {
            Direction.Ltr -> Placement.distribute(totalSize, sizes, outPositions, false)
            else -> Placement.distribute(totalSize, sizes, outPositions, true)
        }
    }

    /**
     * Kinds 25, 26 and 27 choose a set, a list or a concurrent map; every other kind gets a
     * LinkedHashMap.
     */
    override fun createCollection(): Any = when (kind.toInt()) {
        25 -> LinkedHashSet<Any>()
        26 -> ArrayList<Any>()
        27 -> ConcurrentHashMap<Any, Any>()
        else -> LinkedHashMap<Any, Any>()
    }

    override fun isMessageType(messageType: Class<*>): Boolean = LiteMessage::class.java.isAssignableFrom(messageType)

    /**
     * For LiteMessage subclasses, invokeMethod(3) is called on the default instance and its result
     * is cast; any Exception goes to RuntimeErrors.wrap and null is returned.
     */
    override fun getMessageInfo(messageType: Class<*>): MessageSchemaInfo? = if (LiteMessage::class.java.isAssignableFrom(messageType)) {
        try {
            LiteMessage.defaultInstance(messageType.asSubclass(LiteMessage::class.java)).invokeMethod(3) as MessageSchemaInfo
        } catch (e: Exception) {
            RuntimeErrors.wrap("Unable to get message info for " + messageType.name, e)
            null
        }
    } else {
        // Non-LiteMessage types are reported to Checks.reportUnsupported and yield null.
        Checks.reportUnsupported("Unsupported message type: " + messageType.name)
        null
    }

    override fun parseResponse(connection: HttpURLConnection): Any = when (kind.toInt()) {
        // Kind 6 parses the body as a RenderingTaskPermission message; other kinds return the raw
        // byte array.
        6 -> {
            val responseBody = readResponseBody(connection)
            RenderingTaskPermission.parseFrom(responseBody)
        }
        else -> readResponseBody(connection)
    }

    // Looks the suite up by its name, then by the same name with the SSL_/TLS_ prefix swapped.
    @Synchronized
    fun findCipherSuite(javaName: String): TlsSuite {
        val registry = TlsSuite.registry
        var suite = registry[javaName]
        if (suite == null) {
            suite = registry[
                if (javaName.startsWith("TLS_")) "SSL_" + javaName.substring(4)
                else if (javaName.startsWith("SSL_")) "TLS_" + javaName.substring(4)
                else javaName
            ]
            if (suite == null) {
                // When neither name is found, a new suite is created under the requested name.
                suite = TlsSuite(javaName)
            }
            // The result is cached under the requested name, so a suite found as "SSL_X" for a
            // request of "TLS_X" is afterwards also stored under "TLS_X".
            registry[javaName] = suite
        }
        return suite
    }

    companion object {
        /**
         * None of these preset kinds (0 to 5) reach the special branches in createCollection,
         * parseResponse or toString.
         */
        @JvmField
        val KIND_ZERO: TaggedValueFactory = TaggedValueFactory(0.toByte())
        @JvmField
        val KIND_ONE: TaggedValueFactory = TaggedValueFactory(1.toByte())
        @JvmField
        val KIND_TWO: TaggedValueFactory = TaggedValueFactory(2.toByte())
        @JvmField
        val KIND_THREE: TaggedValueFactory = TaggedValueFactory(3.toByte())
        @JvmField
        val KIND_FOUR: TaggedValueFactory = TaggedValueFactory(4.toByte())
        @JvmField
        val KIND_FIVE: TaggedValueFactory = TaggedValueFactory(5.toByte())

        @JvmStatic
        fun readResponseBody(connection: HttpURLConnection): ByteArray = connection.inputStream.use { stream ->
            ByteUtil.readAll(stream)
        }

        @JvmStatic
        fun wrapBytes(byteArray: ByteArray): ByteData {
            val length = byteArray.size
            ByteUtil.checkRange(byteArray.size.toLong(), 0L, length.toLong())
            return ByteData(ArrayUtil.copyRange(byteArray, 0, length))
        }

        @JvmStatic
        fun decodeBase64(str: String): ByteData? {
            // Trailing '=' padding and whitespace are dropped before decoding, so "TWE=" decodes
            // as if it were "TWE".
            var end = str.length
            while (end > 0) {
                val c = str[end - 1]
                if (c != '=' && c != '\n' && c != '\r' && c != ' ' && c != '\t') {
                    break
                }
                end--
            }
            // Six bits per remaining character gives an upper bound on the output, for example 3
            // characters give 2 bytes; whitespace inside the text makes the result shorter.
            val bytes = ByteArray((6L * end / 8).toInt())
            var pos = 0
            var i = 0
            var buf = 0
            for (s in 0 until end) {
                val char = str[s]
                val bits: Int
                // Both the '+' '/' and the '-' '_' alphabets are accepted; embedded whitespace is
                // skipped and any other character returns null.
                if (char.code in 65..90) {
                    bits = char.code - 65
                } else if (char.code in 97..122) {
                    bits = char.code - 97 + 26
                } else if (char.code in 48..57) {
                    bits = char.code - 48 + 52
                } else if (char.code == 43 || char.code == 45) {
                    bits = 62
                } else if (char.code == 47 || char.code == 95) {
                    bits = 63
                } else if (char.code == 10 || char.code == 13 || char.code == 32 || char.code == 9) {
                    continue
                } else {
                    return null
                }

                buf = (buf shl 6) or bits
                // Every fourth counted character completes 24 bits, which are flushed as three
                // bytes.
                if (++i % 4 == 0) {
                    bytes[pos++] = (buf shr 16).toByte()
                    bytes[pos++] = (buf shr 8).toByte()
                    bytes[pos++] = buf.toByte()
                }
            }

            // One leftover character holds only 6 bits and is rejected. Two leftovers (12 bits)
            // give one byte: for "TQ", buf = 19*64+16 = 1232, and shifting left 12 then right 16
            // gives 77. Three leftovers (18 bits) are shifted up to 24 bits and give two bytes, 77
            // and 97 for "TWE".
            when (i % 4) {
                1 -> return null
                2 -> bytes[pos++] = (buf shl 12 shr 16).toByte()
                3 -> {
                    buf = buf shl 6
                    bytes[pos++] = (buf shr 16).toByte()
                    bytes[pos++] = (buf shr 8).toByte()
                }
            }

            // The array is trimmed when skipped whitespace left unused slots.
            return if (pos == bytes.size) ByteData(bytes) else ByteData(bytes.copyOf(pos))
        }

        @JvmStatic
        fun decodeHex(str: String): ByteData? {
            // An odd length goes to Checks.illegalArgument and null is returned.
            if (str.length % 2 != 0) {
                Checks.illegalArgument("Unexpected hex string: $str")
                return null
            }

            val bytes = ByteArray(str.length / 2)
            for (i in bytes.indices) {
                // The digit at index 2i supplies the high four bits of byte i, and the digit at
                // 2i+1 supplies the low four.
                bytes[i] = ((HexChars.digitValue(str[i * 2]) shl 4) + HexChars.digitValue(str[i * 2 + 1])).toByte()
            }

            return ByteData(bytes)
        }

        @JvmStatic
        fun encodeUtf8(str: String): ByteData {
            val byteData = ByteData(str.toByteArray(Charsets.UTF_8))
            // The source string is kept in utf8 beside the encoded bytes.
            byteData.utf8 = str
            return byteData
        }

        @JvmStatic
        fun registerCipherSuite(javaName: String): TlsSuite = TlsSuite(javaName).also {
            TlsSuite.registry[javaName] = it
        }
    }

    override fun then(result: Any?): Task<Bundle?> {
        // A bundle holding the "google.messenger" key produces a completed task with a null
        // result; any other bundle, or null, is passed through unchanged.
        val bundle = result as Bundle?
        if (bundle != null && bundle.containsKey("google.messenger")) {
            return Tasks.forResult(null)
        }
        return Tasks.forResult(bundle)
    }

    /**
     * Only kinds 12 and 23 have fixed names; all others use the default toString.
     */
    override fun toString(): String = when (kind.toInt()) {
        12 -> "Arrangement#Center"
        23 -> "Empty"
        else -> super.toString()
    }
}
