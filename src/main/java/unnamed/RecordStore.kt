/*
 * Derives a record's connection fields from the SDK's live state each call. Battery is read first
 * from the watch; the stored record's value is the fallback, and -1 is used when neither has one.
 */
package unnamed

import android.bluetooth.BluetoothDevice
import com.mivira.sdk.bean.device.MiviRaDeviceRecord

/**
 * Brings a device record up to date with the live link: its connected BluetoothDevice, its
 * connection state and, while connected, its battery level as the watch reports it.
 */
object RecordStore {

    fun save(record: MiviRaDeviceRecord) {
        val mac = record.device?.mac ?: return
        val manager = RcspManager.getInstance()
        // Only a connected device with this record's MAC counts, so another connected watch leaves
        // the record not connected.
        val connected = manager.connectedDevice?.takeIf { it.address.equals(mac, ignoreCase = true) }
        // The safe call makes this false when nothing is connecting, not a crash.
        val connecting = SdkHolder.getInstance().ble.connectingDevice?.address.equals(mac, ignoreCase = true)
        record.connectedDev = connected
        // Connected wins over connecting when both would match.
        record.status = when {
            connected != null -> ConnectionStatus.Connected
            connecting -> ConnectionStatus.Connecting
            else -> ConnectionStatus.Disconnected
        }
        // Without device info the record keeps its previous battery value.
        if (connected != null) manager.getDeviceInfo(connected)?.let { record.battery = it.quantity }
    }

    fun updateRecord(record: MiviRaDeviceRecord) = save(record)

    /** The battery level of the connected device (percent), or -1 when it is not known. */
    fun getBattery(device: BluetoothDevice): Int =
        RcspManager.getInstance().getDeviceInfo(device)?.quantity
            ?: DeviceProxyRepository.findByMac(device.address)?.miviraRecord?.battery
            ?: -1
}
