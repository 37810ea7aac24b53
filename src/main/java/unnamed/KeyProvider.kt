/*
 * Exposes a server URL and three credential strings as read-only properties.
 */
package unnamed

interface KeyProvider {
    val serverUrl: String
    val apiKey: String
    val apiSecret: String
    val authToken: String
}
