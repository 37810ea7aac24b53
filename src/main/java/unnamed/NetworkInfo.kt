/*
 * An immutable value: the flag is fixed at construction and only read afterwards.
 */
package unnamed

/**
 * What NetworkMonitor reports on a change: whether the phone has a usable network now.
 */
class NetworkInfo(private val available: Boolean) {

    fun isAvailable(): Boolean = available

    override fun toString(): String = "NetworkInfo(available=$available)"
}
