/*
 * Both the ordering and the string form of the wrapped Long come from LongValues, which uses the
 * raw values directly.
 */
package unnamed

/**
 * Inline wrapper around a [Long] value.
 */
@JvmInline
public value class LongValue(private val rawValue: Long) : Comparable<LongValue> {

    public override operator fun compareTo(other: LongValue): Int = LongValues.compare(rawValue, other.rawValue)

    override fun toString(): String = LongValues.format(rawValue)

    companion object
}
