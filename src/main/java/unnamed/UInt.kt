/*
 * Wraps an Int and compares and prints it as unsigned, so an Int of -1 prints as 4294967295 and
 * sorts above 1.
 */
package unnamed

@JvmInline
value class UInt(val value: Int) : Comparable<UInt> {

    override fun compareTo(other: UInt): Int {
        return this.value.toUInt().compareTo(other.value.toUInt())
    }

    override fun toString(): String {
        return value.toUInt().toString()
    }

    companion object
}
