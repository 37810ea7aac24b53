package unnamed

import com.mivira.sdk.bean.device.MiviRaDeviceRecord
import com.mivira.sdk.bean.face.WatchFace
import com.mivira.sdk.bean.face.WatchInfo

/**
 * @Description: 数据传输接口
 */

interface WatchFaceSync {

    // 上传
    fun uploadWatchFace(device: MiviRaDeviceRecord?,watchInfo: WatchInfo?,selectedWatchFace : WatchFace?, syncState: WatchOpEvent)

    // 应用
    fun applyWatchFace(device: MiviRaDeviceRecord?, selectedWatchFace : WatchFace?, syncState: WatchOpEvent)

    // 发送
    fun sendWatchFace(device: MiviRaDeviceRecord?, selectedWatchFace : WatchFace?, syncState: WatchOpEvent)

}
