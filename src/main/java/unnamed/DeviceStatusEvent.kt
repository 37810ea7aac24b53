package unnamed

import com.mivira.sdk.bean.device.MiviRaDeviceRecord

/**
 * FirmwareVersion carries mustFlag beside the record; Battery carries the record alone.
 */
sealed class DeviceStatusEvent {
    data class Battery(val record: MiviRaDeviceRecord) : DeviceStatusEvent()

    data class  FirmwareVersion(val record: MiviRaDeviceRecord,val mustFlag: Boolean) : DeviceStatusEvent()
}
