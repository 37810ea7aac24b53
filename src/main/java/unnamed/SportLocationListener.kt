/*
 * Callback for workout locations, one per call; null may arrive.
 */
package unnamed

import android.location.Location

/**
 * Receives the locations recorded during a workout.
 */
interface SportLocationListener {
    fun onLocationResult(location: Location?)
}
