/*
 * Collects the parts of a URL (scheme, host, port, credentials, path segments, query parameters
 * and fragment) as mutable public fields and turns them into a ParsedUrl. The constructor fills
 * every field with an empty starting value, encoding the path segments and fragment before they
 * are stored. applyDefaults copies the host, and the scheme and port when unset, from DEFAULT_URL,
 * and build runs it before reading the fields. build then decodes the stored parts back into plain
 * values and renders the URL text through UrlWriter.
 */
package unnamed

import kotlin.text.Charsets

class HttpUrlBuilder {
    @JvmField
    var host: String
    @JvmField
    var hasTrailingSlash: Boolean
    @JvmField
    var port: Int
    @JvmField
    var scheme: UrlProtocol?
    @JvmField
    var username: String?
    @JvmField
    var password: String?
    @JvmField
    var encodedFragment: String
    @JvmField
    var pathSegments: List<String>
    @JvmField
    var queryHeaders: QueryParameters
    @JvmField
    var queryView: ParametersView

    init {
        val segments = emptyList<String>()
        host = ""
        hasTrailingSlash = false
        port = 0
        scheme = null
        username = null
        password = null
        val charset = Charsets.UTF_8
        val fragmentBuilder = StringBuilder()
        val encoder = charset.newEncoder()
        UrlCodec.forEachByte(CharsetEncoders.encodeRange(encoder, "", 0, 0)) { byte ->
            fragmentBuilder.append(UrlCodec.percentEncode(byte))
        }
        encodedFragment = fragmentBuilder.toString()
        // Characters outside both urlAlphabet and validPathChars are encoded to UTF-8 and each
        // byte is passed to percentEncode; a char such as 'é' yields two bytes, so two encoded
        // pieces.
        pathSegments = segments.map { segment ->
            val encoded = StringBuilder()
            val segmentCharset = Charsets.UTF_8
            var index = 0
            while (index < segment.length) {
                val ch = segment[index]
                if (!UrlCodec.urlAlphabet.contains(ch) && !UrlCodec.validPathChars.contains(ch)) {
                    // A surrogate is encoded together with the char after it.
                    val width = if ('\ud800' <= ch && ch < '\ue000') 2 else 1
                    val segmentEncoder = segmentCharset.newEncoder()
                    val end = width + index
                    val packet = CharsetEncoders.encodeRange(segmentEncoder, segment, index, end)
                    while (!packet.exhausted()) {
                        encoded.append(UrlCodec.percentEncode(packet.readByte()))
                    }
                    index = end
                    continue
                }
                encoded.append(ch)
                index++
            }
            encoded.toString()
        }
        // Each key gets an encoded name and an empty list of values; build() reads these
        // parameters back through queryView.builder.
        val parameters = QueryParameters(5.toByte())
        (EmptyKeys.all as Iterable<String>).forEach { key ->
            parameters.appendAll(
                UrlCodec.encodeParameter(key, false), emptyList<String>().map { value ->
                    UrlCodec.encodeParameter(value, true)
                })
        }
        queryHeaders = parameters
        queryView = ParametersView(parameters, 28.toByte())
    }

    fun setPort(value: Int) {
        // The range is inclusive, so both 0 and 65535 are accepted; other values go to
        // Checks.illegalArgument and port is not assigned.
        if (value in 0..65535) {
            port = value
            return
        }

        Checks.illegalArgument("Port must be between 0 and 65535, or 0 if not set. Provided: $value")
    }

    fun applyDefaults() {
        // Applies only when the host is empty and the scheme, falling back to UrlProtocol.DEFAULT
        // when null, is not "file"; scheme and port are filled only if still null or 0.
        if (host.length <= 0 && getScheme().name != "file") {
            val defaultUrl = DEFAULT_URL
            host = defaultUrl.host
            if (scheme == null) {
                scheme = defaultUrl.protocol
            }

            if (port == 0) {
                setPort(defaultUrl.port)
            }
        }
    }

    override fun toString(): String {
        // Writes the fields as they stand, without applyDefaults, unlike build().
        val builder = StringBuilder(256)
        UrlWriter.write(this, builder)
        return builder.toString()
    }

    fun getScheme(): UrlProtocol = scheme ?: UrlProtocol.DEFAULT

    fun setPathSegments(segments: List<String>) {
        pathSegments = segments
    }

    fun build(): ParsedUrl {
        // Defaults are applied before the fields are read, so the ParsedUrl holds the default
        // host, scheme and port; a builder with a host but no scheme still passes a null protocol.
        applyDefaults()
        val protocol = this.scheme
        val host = this.host
        val port = this.port
        val segments = this.pathSegments.map { UrlCodec.decodePart(it) }
        val parameters = ParameterSupport.build(this.queryView.builder as QueryParameters)
        val fragment = UrlCodec.decodeComponent(0, 0, 15, this.encodedFragment)
        val user = this.username?.let { UrlCodec.decodePart(it) }
        val pass = this.password?.let { UrlCodec.decodePart(it) }
        val trailing = this.hasTrailingSlash
        // Defaults are applied again before the URL string is written.
        applyDefaults()
        val urlBuilder = StringBuilder(256)
        UrlWriter.write(this, urlBuilder)
        val urlString = urlBuilder.toString()
        return ParsedUrl(protocol, host, port, segments, parameters, fragment, user, pass, trailing, urlString)
    }

    companion object {
        @JvmField
        val DEFAULT_URL: ParsedUrl = UrlParser.parse("http://localhost")
    }
}
