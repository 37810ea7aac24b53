/*
 * Outcome of an operation on a device record: Success, or Failure with a code and a message. The
 * record may be null in either case.
 */
package unnamed

import com.mivira.sdk.bean.device.MiviRaDeviceRecord

sealed class ResultState2 {

    data class Success(val record: MiviRaDeviceRecord?) : ResultState2()

    data class Failure(val record: MiviRaDeviceRecord?, val code: Int, val message: String) : ResultState2()
}
