/*
 * Reacts to watch system exceptions by logging the device and code, then dropping the Bluetooth
 * link.
 */
package unnamed

import android.bluetooth.BluetoothDevice
import com.jieli.bluetooth_connect.impl.BluetoothManager
import com.jieli.jl_rcsp.interfaces.watch.OnWatchCallback

/**
 * Watch callback for a watch that stopped answering: its link is dropped, so the disconnect
 * handling (and reconnecting) takes over.
 */
class DeviceHeartbeatHandler : OnWatchCallback() {

    override fun onWatchSystemException(device: BluetoothDevice, code: Int) {
        super.onWatchSystemException(device, code)
        AppLog.tag("DeviceHeartbeat").log(5, "onWatchSystemException : ${device.address} : $code")
        // Every exception code leads to a disconnect; the code itself is only logged.
        BluetoothManager.getInstance().disconnectBLEDevice(device)
    }
}
