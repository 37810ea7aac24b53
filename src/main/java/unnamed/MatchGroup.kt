/*
 * Pairs a matched string with the index range it covers; the fields are exposed to Java directly.
 */
package unnamed

data class MatchGroup(
    @JvmField
    val value: String,
    @JvmField
    val range: IntRange
)
