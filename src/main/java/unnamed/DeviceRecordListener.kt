package unnamed

import com.mivira.sdk.bean.device.MiviRaDeviceRecord

/**
 * Callbacks for device connection and sync; progress arrives with the record it belongs to.
 */
interface DeviceRecordListener {
    fun onDeviceConnected(record: MiviRaDeviceRecord)
    fun onDeviceDisconnected()
    fun onSyncStarted()
    fun onSyncProgress(record: MiviRaDeviceRecord, progress: Int)
    fun onSyncCompleted()
}
