/*
 * Kotlin interface delegation hands every callback to EmptyDeviceRecordListener except
 * updateBattery, which is overridden to pass the record and level to DeviceRecordManager.
 */
package unnamed

import com.mivira.sdk.bean.device.MiviRaDeviceRecord

/**
 * ServiceLocator.cacheProvider as the app registers it. Nothing in the app keeps state on the
 * connection and sync callbacks, so they are ignored, as EmptyDeviceRecordListener does; a battery
 * report goes to the device's record.
 */
object DefaultCacheProvider : DeviceRecordListener by EmptyDeviceRecordListener {
    override fun updateBattery(record: MiviRaDeviceRecord, level: Int) = DeviceRecordManager.updateBattery(record, level)
}
