/*
 * Reports the result of deleting a history record: the HistoryRecordLogger handling runs first,
 * then the optional listener gets the deleted record, plus the code and message on failure.
 */
package unnamed

import com.jieli.bluetooth_connect.bean.history.HistoryRecord
import com.mivira.sdk.bean.device.MiviRaDeviceRecord

class DeleteRecordCallback(
    recordName: String, private val listener: DeviceCallback?,
    private val deviceRecord: MiviRaDeviceRecord
    )
 : HistoryRecordLogger(recordName) {
    override fun onFailed(code: Int, message: String?) {
        super.onFailed(code, message)

        listener?.onFailure(deviceRecord, code, message)
    }
    override fun onSuccess(bean: HistoryRecord?) {
        super.onSuccess(bean)

        listener?.onSuccess(deviceRecord)
    }
}
