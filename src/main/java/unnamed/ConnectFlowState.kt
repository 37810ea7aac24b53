/*
 * Process-wide flag; @Volatile makes a write on one thread visible to reads on any other.
 */
package unnamed

/**
 * Whether the add-device flow (permission check, scan, connect) is on screen; the add-device page
 * sets it while its view exists.
 */
object ConnectFlowState {
    @Volatile
    private var active = false

    fun setActive(active: Boolean) {
        this.active = active
    }
}
