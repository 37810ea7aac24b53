/*
 * Implements the Bluetooth library's history-record callback by logging each outcome at debug
 * level under the HistoryRecord tag, prefixed with the name given at construction. Failures also
 * log the code and message.
 */
package unnamed

import android.util.Log
import com.jieli.bluetooth_connect.bean.history.HistoryRecord
import com.jieli.bluetooth_connect.interfaces.callback.OnHistoryRecordCallback

/** Logs the outcome of a history-record operation (e.g. deleting a device) under its name. */
open class HistoryRecordLogger(private val recordName: String) : OnHistoryRecordCallback {
    private val logger = Logger.tag("HistoryRecord")

    override fun onSuccess(bean: HistoryRecord?) {
        logger.log(Log.DEBUG, "$recordName 成功 : $bean")
    }

    override fun onFailed(code: Int, message: String?) {
        logger.log(Log.DEBUG, "$recordName 失败 : $code : $message")
    }
}
