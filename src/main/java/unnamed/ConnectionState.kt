/*
 * Maps four connection states to integer codes; fromValue returns null for any other code.
 */
package unnamed

enum class ConnectionState(val value: Int) {
    Disconnected(0x00000000),
    Connecting(0x00000001),
    Connected(0x00000002),
    Disconnecting(0x00000003);
    companion object {
        fun fromValue(value: Int): ConnectionState? = values().find { it.value == value }
    }
}
