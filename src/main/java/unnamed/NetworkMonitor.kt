/*
 * A process-wide singleton that registers one default-network callback with the system when the
 * first listener arrives and unregisters it when the last one leaves. Each system callback becomes
 * a NetworkInfo value that is posted to the main looper and handed to the listeners present at
 * that moment.
 */
package unnamed

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.os.Handler
import android.os.Looper
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Follows the phone's default network and tells its listeners, on the main thread, when a network
 * becomes available or is lost. It watches the system only while it has listeners.
 */
class NetworkMonitor private constructor() {

    fun interface Listener {
        fun onNetworkChanged(networkInfo: NetworkInfo?)
    }

    /**
     * Copy-on-write, so the main-thread loop walks a snapshot while adds and removes run on other
     * threads.
     */
    private val listeners = CopyOnWriteArrayList<Listener>()
    private val mainHandler = Handler(Looper.getMainLooper())
    private var connectivityManager: ConnectivityManager? = null

    private val callback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            notifyListeners(NetworkInfo(true))
        }

        override fun onLost(network: Network) {
            notifyListeners(NetworkInfo(false))
        }
    }

    @Synchronized
    fun addListener(listener: Listener) {
        // addIfAbsent rejects a duplicate, so the callback is registered only when the count goes
        // from zero listeners to one.
        if (listeners.addIfAbsent(listener) && listeners.size == 1) {
            val manager = AppConfig2.getInstance().getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            manager.registerDefaultNetworkCallback(callback)
            connectivityManager = manager
        }
    }

    @Synchronized
    fun removeListener(listener: Listener) {
        // remove is false for an unknown listener, so the callback is unregistered only when a
        // real removal empties the list.
        if (listeners.remove(listener) && listeners.isEmpty()) {
            connectivityManager?.unregisterNetworkCallback(callback)
            connectivityManager = null
        }
    }

    private fun notifyListeners(networkInfo: NetworkInfo) {
        // The list is read when the posted task runs, so a listener removed before then is not
        // called.
        mainHandler.post { listeners.forEach { it.onNetworkChanged(networkInfo) } }
    }

    companion object {
        private val instance = NetworkMonitor()

        @JvmStatic
        fun getInstance(): NetworkMonitor = instance
    }
}
