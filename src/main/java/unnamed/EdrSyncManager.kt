/*
 * Syncs a Bluetooth device's state after a staged wait for its classic (EDR) counterpart.
 * scheduleSync waits 3000 ms, then a classic scan runs for 8000 ms; if no match arrives, the BLE
 * sync runs as a fallback, so for a call at 0 s the fallback fires at 11 s. A classic device found
 * in time cancels the wait and syncs by BLE or EDR. Handler callbacks run on the main looper.
 */
package unnamed

import android.bluetooth.BluetoothDevice
import android.os.Handler
import android.os.Looper
import android.os.Message
import com.jieli.jl_rcsp.model.device.DeviceInfo

object EdrSyncManager {
    private val logger = Logger.tag("SyncEdr")
    /**
     * BLE address to the classic address of the same device, changed only through putEdrMac and
     * removeEdrMac.
     */
    private val bleToEdrMap = hashMapOf<String, String>()
    /**
     * Devices waiting for a classic match, keyed by BLE address; only a present entry lets the
     * fallback run.
     */
    private val pendingDevices = hashMapOf<String, BluetoothDevice>()

    private lateinit var handler: Handler


    init {
        handler = Handler(Looper.getMainLooper(), Handler.Callback { msg ->
            when (msg.what) {
                MSG_WAIT_SYNC -> {
                    // Start a classic scan and give it time to find the device
                    val bleMac = msg.obj as? String ?: return@Callback true
                    // Scan and follow-up message share the 8000 ms window, so the fallback fires
                    // as the scan should end.
                    SdkHolder.getInstance().bluetoothHelper().startDeviceScan(8000L)
                    val nextMsg = handler.obtainMessage(MSG_WAIT_DISCOVERY, bleMac)
                    handler.sendMessageDelayed(nextMsg, 8000L)
                }

                MSG_WAIT_DISCOVERY -> {
                    val bleMac = msg.obj as? String ?: return@Callback true
                    // No entry means cancelSync or a classic match already handled this device, so
                    // no second sync runs.
                    val device = pendingDevices.remove(bleMac) ?: return@Callback true
                    logger.log(6, "规定时间内没有搜索到此设备, 直接同步状态 : " + device.address)
                    logger.log(6, "MSG_WAIT_DISCOVERY : " + pendingDevices)
                    executeSync(device, true)
                }
            }
            true
        })
    }

    private const val MSG_WAIT_SYNC = 2
    private const val MSG_WAIT_DISCOVERY = 1

    fun cancelDelayedSync(device: BluetoothDevice?, isOrigin: Boolean, isReset: Boolean) {
        logger.log(6, "搜索到设备后取消延迟任务(isOrigin = $isOrigin, isReset = $isReset) : $device")
        cancelSync(device)
    }

    /**
     * Drops the pending entry and both stage messages, so neither the scan nor the fallback runs
     * for this address.
     */
    fun cancelSync(device: BluetoothDevice?) {
        if (device == null) return
        val bleMac = device.address
        pendingDevices.remove(bleMac)
        handler.removeMessages(MSG_WAIT_SYNC, bleMac)
        handler.removeMessages(MSG_WAIT_DISCOVERY, bleMac)
        logger.log(6, "after cancelSyncEdr : $pendingDevices")
    }

    /**
     * Null is ignored; a repeat call replaces the stored device and posts another message without
     * removing the earlier one.
     */
    fun scheduleSync(device: BluetoothDevice?) {
        if (device == null) return
        val bleMac = device.address
        pendingDevices[bleMac] = device
        val msg = handler.obtainMessage(MSG_WAIT_SYNC, device.address)
        handler.sendMessageDelayed(msg, 3000L)
    }

    fun onClassicDeviceFound(device: BluetoothDevice) {
        logger.log(6, "搜索到经典蓝牙设备 : $device")

        val scannedMac = device.address

        // An address can match as a pending BLE key, a known EDR value, or both; each match runs
        // its own sync.
        val hasBle = pendingDevices.containsKey(scannedMac)
        val isEdr = bleToEdrMap.values.contains(scannedMac)
        val targetDevice = if (hasBle || isEdr) device else null

        if (hasBle) {
            cancelDelayedSync(device, true, false)
        } else if (isEdr) {
            // Compares ignoring case and cancels the pending wait of every BLE address mapped to
            // this one.
            val matchedBleMacs = bleToEdrMap.entries
                .filter { it.value.equals(scannedMac, ignoreCase = true) }
                .map { it.key }
            matchedBleMacs
                .mapNotNull { pendingDevices[it] }
                .forEach { cancelDelayedSync(it, false, true) }
        }

        if (targetDevice != null) {
            if (hasBle) {
                logger.log(3, "连接经典蓝牙 by BLE")
                executeSync(targetDevice, true)
            }
            if (isEdr) {
                logger.log(3, "连接经典蓝牙 by EDR")
                executeSync(targetDevice, false)
            }
        }
    }

    fun edrMacFor(bleMac: String): String? = bleToEdrMap[bleMac]

    fun putEdrMac(bleMac: String, edrMac: String) {
        bleToEdrMap[bleMac] = edrMac
    }

    fun removeEdrMac(bleMac: String) {
        bleToEdrMap.remove(bleMac)
    }

    private fun executeSync(device: BluetoothDevice, isBle: Boolean) {
        logger.log(3, "executeSync : $device")
        // Ends the classic scan started at MSG_WAIT_SYNC before the state sync runs.
        SdkHolder.getInstance().bluetoothHelper().stopDeviceScan()
        if (isBle) {
            syncBle(device)
        } else {
            syncEdr(device)
        }
    }

    private fun syncBle(device: BluetoothDevice) {
        val deviceInfo: DeviceInfo? = RcspManager.getInstance().getDeviceInfo(device)
        SdkHolder.getInstance().syncDeviceState(device, deviceInfo)
    }

    private fun syncEdr(device: BluetoothDevice) {
        SdkHolder.getInstance().syncDeviceStateByEdr("executeSyncByEdr", device)
    }
}
