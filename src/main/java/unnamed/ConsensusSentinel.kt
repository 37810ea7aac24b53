/*
 * Holds one shared marker object, meant to be compared by identity.
 */
package unnamed

/** Markers of a [Consensus]: [UNDECIDED] while no decision is stored. */
object ConsensusSentinel {
    @JvmField
    val UNDECIDED = Symbol("UNDECIDED")
}
