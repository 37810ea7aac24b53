/*
 * Pairs one reconnect's record and listener with a start time and a Bluetooth device that are left
 * mutable for the code running the task to fill in.
 */
package unnamed

import android.bluetooth.BluetoothDevice
import android.os.Bundle
import com.mivira.sdk.bean.device.MiviRaDevice
import com.mivira.sdk.bean.device.MiviRaDeviceRecord

/** One reconnect of a recorded device, as ReconnectTaskHelper runs it. */
class ReconnectTask(val record: MiviRaDeviceRecord, val listener: ReconnectListener) {

    /** When the task started (ms). */
    var startTime: Long = 0

    /** The Bluetooth device being connected, once known. */
    var bluetoothDevice: BluetoothDevice? = null

    fun getDevice(): MiviRaDevice = record.device

    /**
     * Used for logging; the mac shows as null when the record has no device.
     */
    override fun toString(): String =
        "ReconnectTask{mac=${record.device?.mac}, startTime=$startTime, bluetoothDevice=$bluetoothDevice}"

    /** Outcome of a reconnect task: success with the device, or a failure code (9 timeout, 10 lost). */
    interface ReconnectListener {
        fun onSuccess(device: MiviRaDevice)

        fun onFailure(code: Int, content: Bundle?)
    }
}
