/*
 * A Runnable that asks the watch to make the face at path current and reports success or failure
 * once through the callback, passing back the record and face it was given; with a null callback
 * the outcome is only logged.
 */
package unnamed

import com.jieli.jl_fatfs.model.FatFile
import com.jieli.jl_rcsp.interfaces.watch.OnWatchOpCallback
import com.jieli.jl_rcsp.model.base.BaseError
import com.mivira.sdk.bean.device.MiviRaDeviceRecord
import com.mivira.sdk.bean.face.WatchFace

/**
 * 切换表盘: makes the face file at path (a fat path on the watch) the current face and reports
 * the outcome once through onSwitchWatchFace.
 */
class SendWatchFileTask(
    private val watchManager: WatchManager,
    private val record: MiviRaDeviceRecord,
    private val watchFace: WatchFace,
    private val path: String,
    private val callback: WatchFaceCallback?
) : Runnable {

    override fun run() {
        logger.log(3, "${record.device.sn} 切换表盘 : ${watchFace.name}, path = $path")
        watchManager.setCurrentWatchInfo(path, object : OnWatchOpCallback<FatFile> {
            override fun onSuccess(result: FatFile?) {
                logger.log(3, "切换表盘成功 : $result")
                // The boolean carries the outcome; the FatFile result is only logged.
                callback?.onSwitchWatchFace(record, watchFace, true)
            }

            override fun onFailed(error: BaseError?) {
                logger.log(6, "切换表盘失败 : $error")
                callback?.onSwitchWatchFace(record, watchFace, false)
            }
        })
    }

    companion object {
        /**
         * One logger shared by all instances.
         */
        private val logger = Logger.tag("WatchFace/Switch")
    }
}
