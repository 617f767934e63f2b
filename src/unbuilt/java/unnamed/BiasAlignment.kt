/*
 * Positions content inside a space from two biases, where sizes and offsets are Longs packing
 * width in the high 32 bits and height in the low 32 bits.
 */
package unnamed

class BiasAlignment(
    val horizontalBias: Float,
    val verticalBias: Float
) {

    fun alignOffset(size: Long, space: Long, dir: ReadingDirection): Long {
        val halfFreeHeight = ((space and 0xffffffffL).toInt() - (size and 0xffffffffL).toInt()) / 2.0f
        val bias: Float = if (dir != ReadingDirection.Ltr) horizontalBias * -1.0f else horizontalBias
        // Bias -1 gives 0, 0 centers and 1 gives the full free space: space width 100, size width
        // 20 and bias 0 give x = (0 + 1) * 40 = 40.
        val x = (bias + 1.0f) * (((space shr 32).toInt() - (size shr 32).toInt()) / 2.0f)
        val y = (1.0f + verticalBias) * halfFreeHeight
        return OffsetPacking.pack(MathRounder.round(x), MathRounder.round(y))
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other == null) {
            return false
        }
        if (other !is BiasAlignment) {
            return false
        }
        val test = other as BiasAlignment?
        return if (horizontalBias.compareTo(test!!.horizontalBias) == 0 && verticalBias.compareTo(test.verticalBias) == 0) true else false
    }

    override fun hashCode(): Int {
        return horizontalBias.hashCode() * 31 + verticalBias.hashCode()
    }

    override fun toString(): String {
        return "BiasAlignment(horizontalBias=" + horizontalBias + ", verticalBias=" + verticalBias + ')'
    }


}
