/*
 * Builds a BleScanMessage from a BluetoothDevice, setting only its address, its type and
 * connectWay 0.
 */
package unnamed

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import com.jieli.bluetooth_connect.bean.ble.BleScanMessage

/** A scan message for a device known only as a BluetoothDevice (not from a scan, e.g. a QR code). */
object ScanMessageFactory {
    /**
     * The annotation only silences lint; reading device.type can need a Bluetooth permission,
     * which the caller must hold.
     */
    @SuppressLint("MissingPermission")
    @JvmStatic
    fun create(device: BluetoothDevice): BleScanMessage = BleScanMessage().apply {
        edrAddr = device.address
        deviceType = device.type
        connectWay = 0
    }
}
