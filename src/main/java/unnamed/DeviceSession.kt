/*
 * Both entry points end in the same scheduler cancel, so clear does no more than stop.
 */
package unnamed

/**
 * The connected device's sync session: the weather sync SyncTaskDirector keeps scheduled while a
 * watch is connected.
 */
object DeviceSession {

    /** The watch went away: the pending scheduled sync is cancelled. */
    fun stop() {
        SyncTaskDirector.onWatchSystemStop()
    }

    /** The device was removed: nothing scheduled for it is left. */
    fun clear() {
        stop()
    }
}
