/*
 * Logs each battery level a device reports after the parent's handling, then stores that level in
 * the cache for the device's record.
 */
package unnamed

import android.bluetooth.BluetoothDevice
import android.util.Log

/**
 * 电量变化监听类
 */
class BatteryChangeListener : BatteryReportCmd() {
    override fun onBatteryLevel(device: BluetoothDevice, level: Int) {
        super.onBatteryLevel(device, level)
        Logger
            .tag("Battery")
            .log(Log.DEBUG, "监听到电量变化 : $device : $level")
        // Reports from devices with no stored record for their MAC address are dropped here.
        val record = DeviceRecordStore.findByMac(device.address) ?: return
        ServiceLocator.cacheProvider.updateBattery(record, level)
    }
}
