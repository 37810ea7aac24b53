/*
 * Two maps keyed by the upper-cased MAC are filled from scan results and read by getName and
 * getDeviceName; all access to them is synchronized on the object.
 */
package unnamed

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import com.jieli.bluetooth_connect.bean.ble.BleScanMessage

/**
 * What BLE scans saw of each device, by MAC: its advertised name and the classic (EDR) address
 * its scan message carried.
 */
object DeviceNameCache {
    private val names = HashMap<String, String>()
    private val edrAddresses = HashMap<String, String>()

    private fun key(mac: String) = mac.uppercase()

    /**
     * device.name needs the Bluetooth connect permission on newer Android versions.
     */
    @SuppressLint("MissingPermission")
    @Synchronized
    fun cacheScan(device: BluetoothDevice, bleScanMessage: BleScanMessage?) {
        // A name from the scan message takes precedence over the one the system reports.
        val name = ScanHelper.nameOf(bleScanMessage) ?: device.name
        // An empty or missing name leaves any earlier name in place, and the EDR address is
        // handled the same way.
        if (!name.isNullOrEmpty()) names[key(device.address)] = name
        val edrAddr = bleScanMessage?.edrAddr
        if (!edrAddr.isNullOrEmpty()) edrAddresses[key(device.address)] = edrAddr
    }

    /** The advertised name of the device, or "" when no scan saw one. */
    @Synchronized
    fun getName(mac: String): String = names[key(mac)] ?: ""

    /**
     * The address the device is known by: the classic (EDR) address its scan message carried,
     * or the MAC itself.
     */
    @Synchronized
    fun getDeviceName(mac: String): String = edrAddresses[key(mac)] ?: mac

    /** The serial number recorded for the device, or "" when none is known. */
    fun getSn(mac: String): String = DeviceProxyRepository.findByMac(mac)?.miviraRecord?.device?.sn ?: ""
}
