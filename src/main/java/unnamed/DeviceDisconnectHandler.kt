/*
 * disconnect and onDeviceInitFailed only ask the Bluetooth manager to drop the link. handle is
 * what marks the record once the link is down, so the record is updated in a separate step.
 */
package unnamed

import android.bluetooth.BluetoothDevice
import com.jieli.bluetooth_connect.impl.BluetoothManager
import com.mivira.sdk.bean.device.MiviRaDeviceRecord

/** Taking a device's Bluetooth link down, and the record's state once it is down. */
object DeviceDisconnectHandler {

    private val logger = Logger.tag("DeviceDisconnect")

    /** The link went down: the record is disconnected and holds no link any more. */
    fun handle(record: MiviRaDeviceRecord) {
        logger.log(3, "handle disconnect : $record")
        record.status = ConnectionStatus.Disconnected
        // With the link cleared, a later disconnect call on this record returns early.
        record.connectedDev = null
    }

    /** Drops the record's Bluetooth link; a record without a link is left alone. */
    fun disconnect(record: MiviRaDeviceRecord?) {
        val device = record?.connectedDev ?: return
        BluetoothManager.getInstance().disconnectBLEDevice(device)
    }

    /** A watch whose system failed to start is disconnected. */
    fun onDeviceInitFailed(device: BluetoothDevice?) {
        device ?: return
        logger.log(5, "watch system init failed, disconnect : ${device.address}")
        BluetoothManager.getInstance().disconnectBLEDevice(device)
    }
}
