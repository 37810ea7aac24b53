/*
 * One logger tagged Bluetooth, shared by every caller.
 */
package unnamed

/**
 * Shared logger for Bluetooth connection messages.
 */
object BluetoothLog {
    val logger = Logger.tag("Bluetooth")
}
