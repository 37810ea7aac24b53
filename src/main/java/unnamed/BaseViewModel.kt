/*
 * Runs watch-face actions for a device record through FaceManager. Methods taking a nullable
 * record and face return early when either is null. Delete, switch and apply also need the
 * record's connected device; otherwise they log at level 3 and do nothing. The sync methods skip
 * the connection check and go straight to FaceManager.fetchWatchFaces.
 */
package unnamed

import com.mivira.sdk.bean.device.MiviRaDeviceRecord
import com.mivira.sdk.bean.face.WatchFace

abstract class BaseViewModel : DeviceViewModel() {
    fun deleteFace(record: MiviRaDeviceRecord?, face: WatchFace?) {
        if (null == record || null == face) return
        if (!isDeviceConnected(record.connectedDev)) {
            Logger.tag("AbstractFaceVM").log(3, "未连接BT 不可以删除")
            return
        }
        FaceManager.selectFace(record, face)
    }

    fun switchFace(record: MiviRaDeviceRecord?, face: WatchFace?, s: String?) {
        if (null == record || null == face) return
        // A null or empty path ends the switch before the connection check, so nothing is logged.
        if (s.isNullOrEmpty()) return
        if (isDeviceConnected(record.connectedDev)) {
            Logger.tag("AbstractFaceVM").log(3, "切换表盘 : fatPath = $s")
            FaceManager.uploadFace(record, face, s)
        } else {
            Logger.tag("AbstractFaceVM").log(3, "未连接BT 不可以切换")
        }
    }

    fun applyFace(record: MiviRaDeviceRecord?, face: WatchFace?) {
        if (null == record || null == face) return
        if (isDeviceConnected(record.connectedDev)) {
            FaceManager.copyFaceToWatch(record, face)
        } else {
            Logger.tag("AbstractFaceVM").log(3, "未连接BT 不可以切换")
        }
    }

    fun syncCurrentFace() {
        // Works on whichever record the cache holds as latest; when none is cached, the sync is
        // skipped silently.
        val record = DeviceRecordCache.latestRecord
        if (null != record) FaceManager.fetchWatchFaces(record, true)
    }

    fun syncFace(record: MiviRaDeviceRecord) {
        FaceManager.fetchWatchFaces(record, false)
    }

}
