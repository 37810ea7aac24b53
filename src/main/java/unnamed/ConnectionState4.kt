package unnamed

/**
 * Three connection states whose declared order fixes their ordinal values.
 */
enum class ConnectionState4 {
    Disconnected,
    Connecting,
    Connected
}
