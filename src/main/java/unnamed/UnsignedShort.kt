/*
 * Compares and prints the raw short as a value from 0 to 65535.
 */
package unnamed

/** 运行时以short表示的无符号短整数。 */
@JvmInline
value class UnsignedShort @PublishedApi internal constructor(
    @PublishedApi internal val value: Short
) : Comparable<UnsignedShort> {

    /**
     * Masking maps -1 to 65535, so it sorts above 1.
     */
    override fun compareTo(other: UnsignedShort): Int =
        (value.toInt() and 0xFFFF).compareTo(other.value.toInt() and 0xFFFF)

    override fun toString(): String = (value.toInt() and 0xFFFF).toString()

    companion object
}
