/*
 * Subscribes to the platform GPS provider through one shared LocationListener and passes each fix
 * to a list of listeners. The recording flag makes subscribing and unsubscribing idempotent.
 * Repeated or out-of-order control calls therefore never register the listener twice and never
 * remove a subscription that does not exist.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import com.mivira.sdk.bean.sport.jieli.SportsInfoProxy

/**
 * Records the phone's GPS locations during a workout that uses the map and hands each one to
 * the registered listeners. Locations are requested only while the workout runs (start/resume)
 * and the location permission is granted.
 */
class SportsRecorder(
    context: Context,
    private val sportsInfo: SportsInfoProxy
) : SportsControl {

    private val appContext: Context = context.applicationContext ?: context

    private val locationManager =
        appContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    private val listeners = ArrayList<SportLocationListener>()

    private var recording = false

    /**
     * Iterates over a copy, so a listener may add or remove listeners from inside its callback.
     */
    private val locationListener = LocationListener { location: Location ->
        for (l in ArrayList(listeners)) l.onLocationResult(location)
    }

    /**
     * Ignores a listener already in the list, so each one is called once per fix; listeners stay
     * registered after stop.
     */
    fun setListener(listener: SportLocationListener) {
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    fun removeListener(listener: SportLocationListener) {
        listeners.remove(listener)
    }

    override fun start() {
        requestUpdates()
    }

    override fun pause() {
        removeUpdates()
    }

    override fun resume() {
        requestUpdates()
    }

    override fun stop() {
        removeUpdates()
    }

    @SuppressLint("MissingPermission")
    private fun requestUpdates() {
        // A refused request leaves recording false, so a later resume tries again; workouts
        // without the map never subscribe.
        if (recording || !sportsInfo.useMap) return
        if (!PermissionChecks.hasLocationPermission(appContext)) return
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) return
        // Asks for a fix about once a second at most, with no minimum distance, delivered on the
        // main thread.
        locationManager.requestLocationUpdates(
            LocationManager.GPS_PROVIDER, 1000L, 0f, locationListener, Looper.getMainLooper()
        )
        recording = true
    }

    private fun removeUpdates() {
        if (!recording) return
        locationManager.removeUpdates(locationListener)
        recording = false
    }
}
