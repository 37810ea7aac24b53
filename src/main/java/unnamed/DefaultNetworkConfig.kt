/*
 * baseUrl is not stored; each read returns the current authToken of ServiceLocator.timeSource.
 */
package unnamed

/**
 * The long-lived connection goes to the WebSocket address of the registered server addresses
 * (ServiceLocator.timeSource, whose authToken is that ws:// base URL).
 */
object DefaultNetworkConfig : NetworkConfig {
    override val baseUrl: String
        get() = ServiceLocator.timeSource.authToken
}
