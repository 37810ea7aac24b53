/*
 * Singleton that plays the default ringtone while a phone search is active and reports the search
 * state to registered listeners. Both start and stop cancel the pending timeout on a shared
 * main-thread handler first.
 */
package unnamed

import android.media.Ringtone
import android.media.RingtoneManager
import android.os.Handler
import android.os.Looper
import android.util.Log
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Finds the phone when the watch asks: the phone rings (default ringtone) until the watch stops
 * the search or its time runs out; listeners are told when the search starts and ends.
 */
class DeviceManager private constructor() {
    private val handler = Handler(Looper.getMainLooper())
    private val listeners = CopyOnWriteArrayList<(Boolean) -> kotlin.Unit>()
    private val stopRunnable = Runnable { stopSearch() }
    private var ringtone: Ringtone? = null

    @Volatile
    var isSearching = false
        private set

    /** Rings the phone for timeoutMs (ring type as the watch sent it). */
    fun startSearch(type: Int, timeoutMs: Long) {
        // A new search restarts the timer and the tone; listeners get true again even if a search
        // was already running.
        handler.removeCallbacks(stopRunnable)
        ringtone?.stop()
        val app = MiviRaSdk.getInstance().application
        val uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)
        // When no ringtone is available, the search still counts as active, only silently.
        ringtone = RingtoneManager.getRingtone(app, uri)?.also { it.play() }
        logger.log(Log.DEBUG, "查找手机 type = $type, timeout = $timeoutMs ms, ringtone = $ringtone")
        // A timeout of zero or less rings until stopSearch is called.
        if (timeoutMs > 0) handler.postDelayed(stopRunnable, timeoutMs)
        isSearching = true
        for (l in listeners) l(true)
    }

    fun stopSearch() {
        handler.removeCallbacks(stopRunnable)
        ringtone?.stop()
        ringtone = null
        // The tone is stopped even when no search is active, but listeners hear false only when a
        // search actually ends.
        if (!isSearching) return
        isSearching = false
        for (l in listeners) l(false)
    }

    fun registerSearchStateListener(listener: (Boolean) -> kotlin.Unit) {
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    companion object {
        @JvmField
        val logger = Logger.tag("DeviceManager")

        private val manager by lazy { DeviceManager() }

        @JvmStatic
        fun getInstance(): DeviceManager = manager

        /** A screen that scans or connects is up (the app holds off reconnecting meanwhile). */
        @JvmStatic
        fun setCameraActive(active: Boolean) {
            WatchManager2.cameraActive = active
        }
    }
}
