/*
 * Subclasses implement the single method, which receives the device whose BLE link has just come
 * up.
 */
package unnamed

import android.bluetooth.BluetoothDevice

/** Told when a BLE link to a device comes up (set through SdkHolder's ble.connectListener). */
abstract class BleConnectCallback {
    abstract fun onBleConnected(device: BluetoothDevice)
}
