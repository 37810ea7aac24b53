/*
 * Either outcome may carry no record; a failure adds a code and an optional message.
 */
package unnamed

import com.mivira.sdk.bean.device.MiviRaDeviceRecord

/** Outcome of an operation on a device record (removing, unbinding). */
interface DeviceCallback {
    fun onSuccess(record: MiviRaDeviceRecord?)

    fun onFailure(record: MiviRaDeviceRecord?, code: Int, msg: String?)
}
