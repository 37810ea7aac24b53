/*
 * Restarts syncing. refresh queues the tasks at once through SyncTaskDirector, and syncTime works
 * out the delay to the next given time of day and passes it to SyncTaskDirector.scheduleSync.
 */
package unnamed

import java.util.Calendar

/** Runs the app's data syncs again, now or at a time of day. */
object SyncHelper {

    /** Queues the sync tasks again, without the weather. */
    fun refresh() {
        SyncTaskDirector.initTasksWithWeather(RcspManager.getInstance().isWatchSystemOk, false)
    }

    /** Schedules the next sync at hour:minute, today or, once that time has passed, tomorrow. */
    fun syncTime(hour: Int, minute: Int) {
        val now = System.currentTimeMillis()
        val at = Calendar.getInstance().apply {
            timeInMillis = now
            set(Calendar.HOUR_OF_DAY, hour)
            set(Calendar.MINUTE, minute)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
            // An equal time counts as passed: at 14:00, asking for 14:00 gives tomorrow, a delay
            // of 24 hours.
            if (timeInMillis <= now) add(Calendar.DAY_OF_MONTH, 1)
        }
        SyncTaskDirector.scheduleSync(at.timeInMillis - now)
    }
}
