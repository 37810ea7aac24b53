/*
 * Supports scanning and connecting. A shared discovery callback forwards each found device to
 * EdrSyncManager, and helpers format a scan message and read the advertised name out of its raw
 * bytes. Device names fall back from the scan cache to the stored device record, and
 * readDeviceInfo copies the SDK's info on a connected device into a Bundle for a BundleCallback.
 */
package unnamed

import android.bluetooth.BluetoothDevice
import android.os.Bundle
import com.jieli.bluetooth_connect.bean.ble.BleScanMessage
import com.jieli.bluetooth_connect.interfaces.callback.BluetoothEventCallback
import com.jieli.jl_rcsp.util.RcspUtil
import com.mivira.sdk.bean.device.MiviRaDeviceRecordProxy

/** Helpers of the scan-and-connect flow: scan messages, device names, the device info read after connecting. */
object ScanHelper {

    /** Offers every device a scan finds to EdrSyncManager, which syncs a device it waits for. */
    private val bluetoothCallback = object : BluetoothEventCallback() {
        override fun onBtDiscovery(device: BluetoothDevice?, message: BleScanMessage?) {
            // Discoveries without a device are dropped.
            device ?: return
            EdrSyncManager.onClassicDeviceFound(device)
        }
    }

    fun getBluetoothCallback(): BluetoothEventCallback = bluetoothCallback

    fun messageToString(message: BleScanMessage?): String {
        message ?: return "null"
        return "BleScanMessage{name=${nameOf(message)}, edrAddr=${message.edrAddr}, deviceType=${message.deviceType}, " +
            "connectWay=${message.connectWay}, rssi=${message.rssi}}"
    }

    /** The complete (0x09) or short (0x08) local name in the advertisement, if any. */
    fun nameOf(message: BleScanMessage?): String? {
        // Walks length-type-data blocks, each led by a length byte that counts the type byte plus
        // data. E.g. with raw 02 01 06 05 09 41 42 43 44, the first block (len 2, type 1) is
        // skipped to index 3; then len 5 with type 0x09 returns the 4 bytes from index 5 as UTF-8.
        val raw = message?.rawData ?: return null
        var i = 0
        while (i < raw.size) {
            val len = raw[i].toInt() and 0xFF
            // A zero length ends the data, and a block whose end would pass the last index also
            // stops the walk; either way the result is null.
            if (len == 0 || i + len > raw.size - 1) break
            val type = raw[i + 1].toInt() and 0xFF
            if (type == 0x09 || type == 0x08) return String(raw, i + 2, len - 1, Charsets.UTF_8)
            i += len + 1
        }
        return null
    }

    /** The name a scan saw, else the one the device was recorded under (a QR code's), or "". */
    fun getDeviceName(mac: String): String =
        DeviceNameCache.getName(mac).ifEmpty { getProxy(mac)?.miviraRecord?.device?.deviceName ?: "" }

    fun getProxy(mac: String): MiviRaDeviceRecordProxy? = DeviceProxyRepository.findByMac(mac)

    /**
     * Reads what the watch SDK knows of the connected device at this MAC (name, firmware version,
     * function switches, kind) into a Bundle: "sn" (empty: the watch reports none), "device_type_name",
     * "version_code", "version_name", "on_off_str", "watch_type" (2: a 4G watch).
     */
    fun readDeviceInfo(mac: String, callback: BundleCallback) {
        val manager = RcspManager.getInstance()
        // With no device info the method returns without calling back, so the callback may never
        // fire.
        val info = manager.getDeviceInfo(RcspUtil.getRemoteDevice(mac)) ?: return
        val bundle = Bundle()
        bundle.putString("sn", "")
        bundle.putString("device_type_name", info.name ?: "")
        bundle.putInt("version_code", info.versionCode)
        bundle.putString("version_name", info.versionName ?: "")
        bundle.putString("on_off_str", info.functionSwitches ?: "")
        bundle.putInt("watch_type", info.watchType)
        callback.onResult(bundle)
    }
}
