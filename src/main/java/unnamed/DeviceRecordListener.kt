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
    /** The watch reported its battery level (BatteryChangeListener); ignored by default. */
    fun updateBattery(record: MiviRaDeviceRecord, level: Int) {}
    /** The watch sent its camera command (FF 03, PhotoCommandHandler): drop what is cached; none by default. */
    fun clear() {}
}
