/*
 * Thin facade with no state of its own; both calls hand straight to SyncHelper and
 * ServerSportTotals.
 */
package unnamed

/**
 * Starts the syncs the sport pages ask for: the app's data syncs with the watch, and the sport
 * totals from the server.
 */
object SportSyncManager {

    /** Queues the app's sync tasks again. */
    fun sync() {
        SyncHelper.refresh()
    }

    /** Fetches the server's sport totals again; the totals are then recalculated. */
    fun syncTotalData() {
        ServerSportTotals.refresh()
    }
}
