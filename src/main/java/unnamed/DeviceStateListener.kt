/*
 * Callbacks for record additions, failed additions, connection changes, device events and list
 * changes; every method is abstract, so implementers must provide all six.
 */
package unnamed

import com.mivira.sdk.bean.device.MiviRaDeviceRecord

/** Listener of the device records kept by [DeviceRecordManager]. */
interface DeviceStateListener {
    fun onDeviceAdded(record: MiviRaDeviceRecord?)

    fun onAddDeviceFailed(record: MiviRaDeviceRecord?, failReason: StatusResult)

    fun onConnectionChanged(record: MiviRaDeviceRecord?, connection: ConnectionStatus)

    fun onDeviceEvent(event: DeviceEvent?)

    /** The records stored on the phone changed. */
    fun onRecordListChanged()

    /** The records bound on the server changed. */
    fun onServerRecordsUpdated()
}
