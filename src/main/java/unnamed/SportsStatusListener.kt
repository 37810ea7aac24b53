/*
 * Offers a single callback carrying the whole session info, from which the listener reads the new
 * status.
 */
package unnamed

import com.mivira.sdk.bean.sport.jieli.SportsInfoProxy

/**
 * Told whenever the status of a workout session changes (0 stop, 1 begin, 2 pause, 3 resume,
 * 4 failed); the new status is already written into sportsInfo.
 */
interface SportsStatusListener {
    fun onStatusChanged(sportsInfo: SportsInfoProxy)
}
