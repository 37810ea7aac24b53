/*
 * Adapts the SDK's Bluetooth event callback to two simpler hooks that subclasses may override.
 */
package unnamed

import android.bluetooth.BluetoothDevice
import com.jieli.bluetooth_connect.interfaces.callback.BluetoothEventCallback

/**
 * BLE discovery and connection events, as SdkHolder.setDiscoveryCallback hands them on: a found
 * device (onBtDiscovery), a scan that started (true, true) or ended (false, false), and a link state change
 * (RCSP connection codes).
 */
abstract class DiscoveryCallback : BluetoothEventCallback() {

    open fun onBleScanStateChanged(scanning: Boolean, success: Boolean) {}

    open fun onConnectionStateChanged(device: BluetoothDevice?, status: Int) {}

    /**
     * Final, so subclasses must use the hooks; classic discovery events are dropped, and start is
     * passed as both scanning and success.
     */
    final override fun onDiscoveryStatus(ble: Boolean, start: Boolean) {
        if (ble) onBleScanStateChanged(start, start)
    }

    final override fun onConnection(device: BluetoothDevice, status: Int) {
        onConnectionStateChanged(device, status)
    }
}
