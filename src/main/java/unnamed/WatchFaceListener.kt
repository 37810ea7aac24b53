/*
 * A pair of callbacks, fired when a watch face is selected or deleted.
 */
package unnamed

import com.mivira.sdk.bean.face.WatchFace

/**
 * 表盘监听
 */
interface WatchFaceListener {
    fun onWatchFaceSelected(watchFace: WatchFace)
    fun onWatchFaceDeleted(watchFace: WatchFace)
}
