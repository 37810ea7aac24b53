/*
 * A singleton facade over one ReconnectTaskHelper. The nested Task forwards scan results,
 * connection states and start/stop/queue calls to that helper. cancelRecord stops the SDK's scan
 * and reconnect, but only when the cancelled record is the one the helper is reconnecting.
 */
package unnamed

import android.bluetooth.BluetoothDevice
import android.os.Bundle
import android.util.Log
import com.jieli.bluetooth_connect.bean.ble.BleScanMessage
import com.mivira.sdk.bean.device.MiviRaDevice
import com.mivira.sdk.bean.device.MiviRaDeviceRecord

/**
 * Reconnects recorded devices, one at a time, through ReconnectTaskHelper; WatchManager feeds it
 * scan results and connection states.
 */
object ReconnectManager {
    private val logger = Logger.tag("Reconnect")
    /**
     * Every Task method goes to this one helper, so all callers see the same task state.
     */
    private val helper = ReconnectTaskHelper()

    /** Length of the BLE scan restarted while a reconnect waits (ms). */
    private const val SCAN_INTERVAL = 8000L

    val task = Task()

    /**
     * The internal constructor keeps other modules from making their own, so they use the task
     * field.
     */
    class Task internal constructor() {
        fun isReconnecting(): Boolean = helper.hasTask()

        fun currentTask(): ReconnectTask? = helper.getTask()

        /** Scan length to restart the BLE scan with while a reconnect waits; 0 when none runs. */
        fun getInterval(): Long = if (helper.hasTask()) SCAN_INTERVAL else 0L

        fun onScan(device: BluetoothDevice, bleScanMessage: BleScanMessage?) {
            helper.onDeviceFound(device, bleScanMessage)
        }

        /** A connection state of the device at this address, from the caller named. */
        fun updateState(caller: String, address: String, connected: Boolean) {
            helper.onConnectionChanged(caller, address, connected)
        }

        /** Queues the reconnect of this record; its outcome goes to the listener. */
        fun addTask(record: MiviRaDeviceRecord, listener: ReconnectListener?) {
            // Wraps the caller's listener, so a null listener simply drops the outcome; the
            // failure code and bundle pass through unchanged.
            helper.startTask(record, object : ReconnectTask.ReconnectListener {
                override fun onSuccess(device: MiviRaDevice) {
                    listener?.onSuccess(device)
                }

                override fun onFailure(code: Int, content: Bundle?) {
                    listener?.onFailed(code, content)
                }
            })
        }

        fun startTask() {
            helper.start()
        }

        fun stop() {
            helper.finishTask("stop")
        }
    }

    /** Cancels the reconnect of this record: the connection under way is dropped. */
    fun cancelRecord(record: MiviRaDeviceRecord) {
        val mac = record.device?.mac ?: return
        // MACs are compared ignoring case. A record other than the one being reconnected is left
        // alone.
        if (!mac.equals(helper.getReconnectMac(), ignoreCase = true)) return
        logger.log(Log.DEBUG, "取消重连 : $mac")
        // Only the scan and the SDK's reconnect are stopped here; the helper's task itself is not
        // finished.
        SdkHolder.getInstance().ble.stopBLEScan()
        SdkHolder.getInstance().ble.stopReconnect()
    }
}
