/*
 * Three states, declared in order from no connection to an established one.
 */
package unnamed

/**
 * Where WebSocketClient's connection stands.
 */
enum class WebSocketState {
    Disconnected,
    Connecting,
    Connected,
}
