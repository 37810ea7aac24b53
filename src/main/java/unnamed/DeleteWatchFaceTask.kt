/*
 * Removes one face file when run. It resolves the file path, then either reports an error at once
 * or calls deleteWatchFile, whose listener turns start, progress and stop into WatchOpEvent
 * results. Each result goes to the callback, if any, with the same record, face and possibly null
 * WatchInfo.
 */
package unnamed

import com.jieli.jl_fatfs.interfaces.OnFatFileProgressListener
import com.jieli.jl_fatfs.utils.FatUtil
import com.jieli.jl_rcsp.model.base.BaseError
import com.mivira.sdk.bean.device.MiviRaDeviceRecord
import com.mivira.sdk.bean.face.WatchFace
import com.mivira.sdk.bean.face.WatchInfo

/**
 * 删除表盘: deletes the face's file from the watch and reports start, progress and the end
 * through onDeleteWatchFace, with the face's WatchInfo from the repo.
 */
class DeleteWatchFaceTask(
    private val watchManager: WatchManager,
    private val record: MiviRaDeviceRecord,
    private val repo: WatchFaceRepo,
    private val watchFace: WatchFace,
    private val callback: WatchFaceCallback?
) : Runnable {

    override fun run() {
        val watchInfo: WatchInfo? = repo.getWatchInfoMap()[watchFace.uuid]
        // The repo's stored file path wins, and the face's own path is the fallback.
        val path: String? = watchInfo?.watchFile?.path ?: watchFace.watchFile?.path
        logger.log(3, "${record.device.sn} 删除表盘 : ${watchFace.name}, path = $path")
        // For a null or empty path, an error with code -1 is reported and nothing is sent to the
        // watch.
        if (path.isNullOrEmpty()) {
            val e = InstallEvent.CodeEvent(-1, "表盘文件路径为空")
            callback?.onDeleteWatchFace(record, watchInfo, watchFace, WatchOpEvent.ErrorResult(e))
            return
        }
        watchManager.deleteWatchFile(path, object : OnFatFileProgressListener {
            override fun onStart(filePath: String?) {
                // A null path from the listener falls back to the requested one.
                val e = WatchOpEvent.StartResult(FileType.WatchFaceFile, filePath ?: path, true)
                callback?.onDeleteWatchFace(record, watchInfo, watchFace, e)
            }

            override fun onProgress(progress: Float) {
                callback?.onDeleteWatchFace(record, watchInfo, watchFace, WatchOpEvent.ProgressResult(progress))
            }

            override fun onStop(code: Int) {
                logger.log(3, "删除表盘结束 : $code")
                // Stop code 0 means the file was removed; any other code becomes an error carrying
                // FatUtil's message for it.
                val e = if (code == 0) {
                    WatchOpEvent.FaceFileResult(FileType.WatchFaceFile, true)
                } else {
                    WatchOpEvent.ErrorResult(InstallEvent.ErrorEvent(BaseError(code, FatUtil.getFatFsErrorCodeMsg(code))))
                }
                callback?.onDeleteWatchFace(record, watchInfo, watchFace, e)
            }
        })
    }

    companion object {
        private val logger = Logger.tag("WatchFace/Delete")
    }
}
