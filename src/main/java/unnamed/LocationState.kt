/*
 * Outcome of obtaining a location: a located fix, unavailable, failure or timeout.
 */
package unnamed

import android.location.Location

sealed class LocationState {
    data class Located(val location: Location) : LocationState()
    object Unavailable : LocationState()
    object Failure : LocationState()

    object Timeout : LocationState()
}
