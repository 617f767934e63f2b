/*
 * Paints a sub-rectangle of a bitmap into the drawing area. The constructor checks that srcOffset
 * and srcSize, each packing two 32-bit ints into one Long, describe a non-negative region no
 * larger than the bitmap. The apply methods store alpha and colorFilter, which only onDraw reads;
 * onDraw scales the region to the scope's rounded size. Equality and hashing use image, srcOffset,
 * srcSize and useFilter, but not alpha or colorFilter.
 */
package unnamed

class BitmapPainter(
    val image: BitmapHolder,
    val srcOffset: Long,
    val srcSize: Long,
) : PainterBase() {
    var alpha: Float
    var colorFilter: ColorFilterRef? = null
    var useFilter: Boolean = true
    val packedSize: Long

    init {
        PackedOffsets.classMarker
        // The high 32 bits hold the width and the low 32 bits the height, so (100 shl 32) or 50
        // gives width 100 and height 50.
        val srcWidth = (srcSize shr 32).toInt()
        val srcHeight = (srcSize and 4294967295L).toInt()
        // Only the size is bounded by the bitmap; the offset only has to be non-negative in both
        // halves.
        if (!((srcOffset shr 32).toInt() >= 0 && (srcOffset and 4294967295L).toInt() >= 0 &&
                srcWidth >= 0 && srcHeight >= 0 &&
                srcWidth <= image.bitmap.width && srcHeight <= image.bitmap.height)
        ) {
            ErrorReporter.fail("Failed requirement.")
            throw NullPointerException()
        }
        packedSize = srcSize
        alpha = 1f
    }

    override fun applyAlpha(
        value: Float,
    ): Boolean {
        alpha = value
        return true
    }

    override fun applyColorFilter(
        filter: ColorFilterRef?,
    ): Boolean {
        colorFilter = filter
        return true
    }

    override val intrinsicSize: Long
        get() = PackedInts.toFloatSize(packedSize)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BitmapPainter) return false
        if (image != other.image) return false
        PackedOffsets.classMarker
        if (srcOffset != other.srcOffset) return false
        if (!IntSizeOps.equal(srcSize, other.srcSize)) return false
        return useFilter == other.useFilter
    }

    override fun hashCode(): Int {
        var result = image.hashCode() * 31
        PackedOffsets.classMarker
        result = HashUtil.combine(HashUtil.combine(result, 31, srcOffset), 31, srcSize)
        return (if (useFilter) 1 else 0).hashCode() + result
    }

    override fun toString(): String {
        // quality is only ever 0 or 1 here, so the printed value is None or Low.
        val quality = if (useFilter) 1 else 0
        return "BitmapPainter" +
            "(image=$image" +
            ", srcOffset=${PackedOffsets.describe(srcOffset)}" +
            ", srcSize=${IntSizeOps.describe(srcSize)}" +
            ", filterQuality=" + when (quality) {
                0 -> "None"
                1 -> "Low"
                2 -> "Medium"
                3 -> "High"
                else -> "Unknown"
            } +
            ")"
    }

    override fun onDraw(
        scope: DrawingScope,
    ) {
        // Scope width and height are rounded to whole pixels before packing, so a 99.6 by 40.2
        // scope draws into 100 by 40.
        val size = PackedInts.pack(
            Rounding.roundToInt(PackedSize.width(scope.packedSize())),
            Rounding.roundToInt(PackedSize.height(scope.packedSize()))
        )
        val quality = if (useFilter) 1 else 0
        DrawingScope.drawImageDefault(
            scope,
            image,
            srcOffset,
            srcSize,
            size,
            alpha,
            colorFilter,
            quality,
            328,
        )
    }
}
