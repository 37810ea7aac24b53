/*
 * Copies device info read from a bundle onto the stored record for mac, then reports the record to
 * WatchManager's listener through onRecordAdded. Nothing is written or reported when the scan
 * proxy, its record or the record's device is missing.
 */
package unnamed

import android.os.Bundle

/** 连接时, 读取设备信息. */
class DeviceBundleCallback(private val mac: String) : BundleCallback {
    override fun onResult(bundle: Bundle) {
        var sn = bundle.getString("sn") ?: ""
        val deviceTypeName = bundle.getString("device_type_name") ?: ""
        // Missing ints read as 0 and missing strings become empty, so none of the device fields
        // set below ends up null.
        val versionCode = bundle.getInt("version_code", 0)
        val versionName = bundle.getString("version_name") ?: ""
        val onOffStr = bundle.getString("on_off_str") ?: ""
        val watchType = bundle.getInt("watch_type")

        val recordProxy = ScanHelper.getProxy(mac) ?: return
        val deviceRecord = recordProxy.miviraRecord ?: return
        val device = deviceRecord.device ?: return

        // 设备SN码默认, 就放的MAC.
        if (sn.isNullOrEmpty()) {
            // The cached value for this mac is tried before falling back to mac itself, so sn is
            // never left empty.
            sn = DeviceNameCache.getSn(mac)
            if (sn.isEmpty()) {
                sn = mac
            }
        }

        device.firmwareVersion = versionName
        device.firmwareVersionCode = versionCode
        device.deviceTypeName = deviceTypeName
        device.sn = sn
        device.watchFuncOnOff = onOffStr
        // the watch's kind (2: a 4G watch) goes on the record that the app reports to the server
        device.miviraType = watchType
        WatchManager.getRecordListener()?.onRecordAdded(deviceRecord)
    }
}
