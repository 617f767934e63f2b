package unnamed

class BiasAlignment(
    val horizontalBias: Float,
    val verticalBias: Float
) {

    /**
     * Sizes pack width in the high 32 bits and height in the low 32 bits. A bias from -1 to 1
     * spans start to end, so bias 0 with 100 px of free space gives 50. The horizontal bias is
     * flipped outside Ltr.
     */
    fun alignOffset(l: Long, l1: Long, dir: ReadingDirection): Long {
        val f1 = ((l1 and 0xffffffffL).toInt() - (l and 0xffffffffL).toInt()) / 2.0f
        val f2: Float = if (dir != ReadingDirection.Ltr) horizontalBias * -1.0f else horizontalBias
        val f3 = (f2 + 1.0f) * (((l1 shr 32).toInt() - (l shr 32).toInt()) / 2.0f)
        val f4 = (1.0f + verticalBias) * f1
        val l2 = OffsetPacking.pack(MathRounder.round(f3), MathRounder.round(f4))
        return l2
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
