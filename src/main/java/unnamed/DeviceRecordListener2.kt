/*
 * Callbacks for a newly added device record and for a record update that carries its connection
 * status.
 */
package unnamed

import com.mivira.sdk.bean.device.MiviRaDeviceRecord

interface DeviceRecordListener2 {

    fun onRecordAdded(record: MiviRaDeviceRecord)

    fun onRecordUpdated(record: MiviRaDeviceRecord, status: ConnectionStatus)
}
