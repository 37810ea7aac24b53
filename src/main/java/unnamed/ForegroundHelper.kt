/*
 * Forwards to ServiceCompat.startForeground, which makes the Android version check, so callers
 * pass the service type unconditionally.
 */
package unnamed

import android.app.Notification
import android.app.Service
import androidx.core.app.ServiceCompat

/**
 * Puts a service in the foreground with its notification; the service type is passed on where the
 * system supports types (Android Q and later) and ignored before.
 */
object ForegroundHelper {

    /**
     * Lets Java callers call ForegroundHelper.startForeground directly, without going through
     * INSTANCE.
     */
    @JvmStatic
    fun startForeground(service: Service, id: Int, notification: Notification, foregroundServiceType: Int) {
        ServiceCompat.startForeground(service, id, notification, foregroundServiceType)
    }
}
