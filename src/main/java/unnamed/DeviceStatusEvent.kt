/*
 * Closed set of device events, each carrying a record; FirmwareVersion also carries mustFlag.
 */
package unnamed

import com.mivira.sdk.bean.device.MiviRaDeviceRecord

sealed class DeviceEvent {
    data class Battery2(val record: MiviRaDeviceRecord) : DeviceEvent()

    data class  FirmwareVersion(val record: MiviRaDeviceRecord,val mustFlag: Boolean) : DeviceEvent()
}
