/*
 * Copies each battery report from the watch into that device's stored record.
 */
package unnamed

import android.bluetooth.BluetoothDevice
import com.jieli.jl_rcsp.interfaces.watch.OnWatchCallback
import com.jieli.jl_rcsp.model.device.BatteryInfo

/** Watch callback that keeps the connected device's record state: its battery level. */
class DeviceStateHandler : OnWatchCallback() {

    override fun onDevicePower(device: BluetoothDevice, info: BatteryInfo) {
        super.onDevicePower(device, info)
        // Reports from a device with no stored record are dropped.
        val record = DeviceRecordManager.getRecordByMac(device.address) ?: return
        DeviceRecordManager.updateBattery(record, info.battery)
    }
}
