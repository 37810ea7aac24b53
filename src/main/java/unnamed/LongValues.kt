/*
 * Treats longs as unsigned for ordering and text.
 */
package unnamed

/**
 * Ordering and text of the raw long that [LongValue] wraps, read as an unsigned 64-bit number.
 */
object LongValues {
    /**
     * -1 is the largest value here, so compare(-1, 1) is positive.
     */
    fun compare(a: Long, b: Long): Int = java.lang.Long.compareUnsigned(a, b)

    /**
     * For example, -1 formats as 18446744073709551615.
     */
    fun format(value: Long): String = java.lang.Long.toUnsignedString(value)
}
