/*
 * Tracks which device SNs have an unbind in flight. Each UnbindRequestParams adds its SN to a
 * shared set when created, and a successful answer removes it before the callback sees the record.
 * Server or HTTP failures leave the SN in the set and pass the error code and message to the
 * callback. clearPending removes the SN explicitly.
 */
package unnamed

import com.mivira.sdk.bean.device.MiviRaDeviceRecord

/**
 * Unbinding a device on the server. The SNs whose unbind was sent are kept as pending until the
 * server confirms it or the device is added again.
 */
object UnbindRequest {

    private val logger = Logger.tag("UnbindRequest")

    class UnbindRequestParams(
        caller: String,
        private val sn: String,
        private val record: MiviRaDeviceRecord,
        private val callback: DeviceCallback?
    ) : ApiResponseCallback<Any>(caller) {

        init {
            // Every access locks on the set itself, so additions and removals from different
            // threads don't interleave.
            synchronized(pending) { pending.add(sn) }
        }

        override fun onSuccess(data: Any?) {
            logger.log(3, "$name 解绑成功 : sn = $sn")
            synchronized(pending) { pending.remove(sn) }
            callback?.onSuccess(record)
        }

        override fun onServerError(errCode: Int, errMsg: String?) {
            logger.log(3, "$name 解绑失败 by server : $errCode : $errMsg")
            callback?.onFailure(record, errCode, errMsg)
        }

        override fun onHttpError(errCode: Int, errMsg: String?) {
            logger.log(3, "$name 解绑失败 by http : $errCode : $errMsg")
            callback?.onFailure(record, errCode, errMsg)
        }

        companion object {
            private val pending = HashSet<String>()

            /** The device is added again: it is no longer pending, nor hidden as the last deleted one. */
            fun clearPending(sn: String) {
                synchronized(pending) { pending.remove(sn) }
                MiviRaSdk.getInstance().deviceStore().saveDeleteDevice("", "")
            }
        }
    }
}
