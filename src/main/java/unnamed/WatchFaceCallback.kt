/*
 * Each method carries the device record the operation ran on. Upload, insert and delete report
 * progress as WatchOpEvent values with a WatchInfo that may be null, while list reads and switches
 * report one outcome as a boolean.
 */
package unnamed

import com.mivira.sdk.bean.device.MiviRaDeviceRecord
import com.mivira.sdk.bean.face.WatchFace
import com.mivira.sdk.bean.face.WatchInfo

/**
 * 表盘操作回调: the watch face tasks report each step of an upload, list read, insert, delete or
 * switch through this interface.
 */
interface WatchFaceCallback {
    fun onUploadWatchFace(record: MiviRaDeviceRecord, info: WatchInfo?, watchFace: WatchFace, state: WatchOpEvent)

    fun onGetWatchFaceList(record: MiviRaDeviceRecord, watchInfoList: ArrayList<WatchInfo>, success: Boolean)

    fun onInsertWatchFace(record: MiviRaDeviceRecord, watchInfo: WatchInfo?, watchFace: WatchFace, state: WatchOpEvent)

    fun onDeleteWatchFace(record: MiviRaDeviceRecord, watchInfo: WatchInfo?, watchFace: WatchFace, state: WatchOpEvent)

    fun onSwitchWatchFace(record: MiviRaDeviceRecord, watchFace: WatchFace, result: Boolean)
}
