/*
 * Keeps the last connected MAC in a volatile field backed by SharedPreferences. The field is
 * filled from disk on the first read and again on every return to the foreground.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences

/**
 * The MAC of the device connected last, which the app reconnects on start. It is kept in memory
 * and in the app's preferences; going to the background writes it to disk at once (commit),
 * coming back to the foreground reads it again.
 */
object DeviceMacStore {
    private const val PREFS = "device_mac_store"
    private const val KEY_LAST_MAC = "last_mac"

    @Volatile
    private var lastMac: String? = null

    private val prefs: SharedPreferences
        get() = MiviRaSdk.getInstance().application.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    /** The last connected device's MAC, or "" when there is none. */
    @JvmStatic
    fun getLastMac(): String = lastMac ?: prefs.getString(KEY_LAST_MAC, "").orEmpty().also { lastMac = it }

    @JvmStatic
    fun save(mac: String) {
        lastMac = mac
        prefs.edit().putString(KEY_LAST_MAC, mac).apply()
    }

    /** Forgets the MAC if it is the last connected device's (the device was removed). */
    @JvmStatic
    fun remove(mac: String) {
        // Matching ignores case, so remove("aa:bb") clears a saved "AA:BB"; any other MAC leaves
        // the store alone.
        if (!mac.equals(getLastMac(), ignoreCase = true)) return
        // Set to "" rather than null so that getLastMac does not read the preference again.
        lastMac = ""
        prefs.edit().remove(KEY_LAST_MAC).apply()
    }

    @JvmStatic
    fun onAppForeground() {
        lastMac = prefs.getString(KEY_LAST_MAC, "").orEmpty()
    }

    @JvmStatic
    fun onAppBackground() {
        // commit writes synchronously, rather than in the background as apply does.
        prefs.edit().putString(KEY_LAST_MAC, getLastMac()).commit()
    }
}
