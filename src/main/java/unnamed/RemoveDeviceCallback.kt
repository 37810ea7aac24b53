/*
 * A device callback that only logs each removal result at debug level under the "Remove" tag; it
 * is open so subclasses can add behaviour.
 */
package unnamed

import android.util.Log
import com.mivira.sdk.bean.device.MiviRaDeviceRecord

open class RemoveDeviceCallback(private val name:String) : DeviceCallback {
    override fun onFailure(
        record: MiviRaDeviceRecord?,
        code: Int,
        msg: String?
    ) {
        // A null record or message is printed as "null".
        Logger.tag("Remove").log(
            Log.DEBUG,
            "$name onFailure : $code : $msg : $record"
        )
    }

    override fun onSuccess(record: MiviRaDeviceRecord?) {
        Logger.tag("Remove").log(
            Log.DEBUG,
            "$name onSuccess : $record"
        )
    }

}
