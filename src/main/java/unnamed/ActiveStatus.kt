/*
 * Kotlin object implementing PendingState whose string form is "Active".
 */
package unnamed

object ActiveStatus : PendingState {
    override fun toString(): String = "Active"
}
