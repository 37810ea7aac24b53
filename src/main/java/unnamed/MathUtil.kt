package unnamed

/** Small number helpers. */
object MathUtil {

    /** value held within min..max. */
    @JvmStatic
    fun clamp(value: Int, min: Int, max: Int): Int = if (value < min) min else if (value > max) max else value
}
