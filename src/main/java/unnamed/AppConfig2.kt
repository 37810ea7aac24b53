/*
 * A single instance, reached through instance or getInstance. Its application is lateinit, so
 * reading it before attach throws.
 */
package unnamed

import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.activity.result.ActivityResultLauncher

/**
 * Holds the application for code that has no context of its own. HealthApplication attaches it
 * last, once ServiceLocator and AppSettings are filled.
 */
class AppConfig2 private constructor() {

    /**
     * Only attach can set it; a second attach replaces the first.
     */
    lateinit var application: Application
        private set

    fun attach(application: Application) {
        this.application = application
    }

    fun getContext(): Context = application

    fun bluetooth(): Bluetooth = Bluetooth

    object Bluetooth {
        /**
         * Asks the user to switch Bluetooth on; the answer comes back through launcher.
         */
        fun enableBluetooth(caller: String, launcher: ActivityResultLauncher<Intent>) {
            // Logs the caller's name first so the request can be traced; the user's answer reaches
            // the launcher's callback, not this method.
            AppLogger.tag("Bluetooth").log(Log.DEBUG, "$caller : request to enable Bluetooth")
            launcher.launch(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
        }
    }

    companion object {
        @JvmField
        val instance = AppConfig2()

        @JvmStatic
        fun getInstance(): AppConfig2 = instance
    }
}
