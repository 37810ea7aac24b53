/*
 * Declares a suspending call that syncs watch data for a timestamp.
 */
package unnamed

interface WatchSyncApi {
    suspend fun syncWatchData(timestamp:Long)
}
