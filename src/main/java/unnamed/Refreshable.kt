/*
 * Declares one refresh operation, with no arguments or result, for callers to trigger.
 */
package unnamed

interface Refreshable {
    fun refresh()
}
