/*
 * Declares one read-only string that an implementation supplies; nothing else is configured here.
 */
package unnamed

/**
 * Where the long-lived connection goes: WebSocketClient connects to baseUrl + "websocket/" + cid.
 */
interface NetworkConfig {
    val baseUrl: String
}
