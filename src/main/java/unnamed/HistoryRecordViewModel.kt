/*
 * Keeps the device record chosen for history sync and passes it to the inherited delete call. The
 * history list refresh is overridden so that it only logs.
 */
package unnamed

import com.mivira.sdk.bean.device.MiviRaDeviceRecord

/**
 * @des 设备历史记录同步
 */
class HistoryRecordViewModel : DeviceViewModel2() {
    var record: MiviRaDeviceRecord? = null
        private set

    fun resetDevice(device: MiviRaDeviceRecord?) {
        this.record = device
    }
    /**
     * Deletes whatever resetDevice last stored, which is null before the first call.
     */
    fun reload() {
        super.deleteDevice(record)
    }

    override fun onCleared() {
        super.onCleared()
        logger.log(3, "HistoryRecordViewModel.onCleared()")
    }

    /**
     * No super call here, so the base list update never runs for this view model.
     */
    override fun syncHistoryRecords(caller: String) {
        logger.log(3, "HistoryRecordViewModel.syncHistoryRecordList 不用执行更新列表操作 by $caller")
    }

}
