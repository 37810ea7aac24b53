/*
 * Removes a watch face's custom background from the watch and reports each stage through the
 * optional WatchFaceCallback. run looks up the face's WatchInfo in the repo and reports success at
 * once when there is no background. Otherwise it calls WatchFaceBgpHelper.deleteCustomBg and
 * deletes the file on the watch. Once the watch confirms the deletion, the watch file list is
 * refreshed and DeleteWatchFileCallback compares the cached info with the fresh one. On a match it
 * updates the repo's copies of the background path and reports success; on a mismatch it reports
 * an error.
 */
package unnamed

import com.jieli.jl_fatfs.interfaces.OnFatFileProgressListener
import com.jieli.jl_fatfs.utils.FatUtil
import com.jieli.jl_rcsp.interfaces.watch.OnWatchOpCallback
import com.jieli.jl_rcsp.model.base.BaseError
import com.mivira.sdk.bean.device.MiviRaDeviceRecord
import com.mivira.sdk.bean.face.WatchFace
import com.mivira.sdk.bean.face.WatchInfo

/**
 * Runnable that removes a face's custom background from the watch. Every result it reports is
 * tagged FileType.BgPicFile.
 */
class WatchFaceBgTask(
    private val record: MiviRaDeviceRecord,
    private val repo: WatchFaceRepo,
    private val watchFace: WatchFace,
    private val listener: WatchFaceCallback?
) : Runnable {

    override fun run() {
        // If the repo has no WatchInfo for the face's UUID, the task ends with no callback at all.
        val watchInfo = repo.getWatchInfoMap()[watchFace.getUuid()] as WatchInfo? ?: return
        if (!watchInfo.hasCustomBgFatPath()) { // 没有任何表盘背景的话，直接返回。
            listener?.onUploadWatchFace(
                record,
                watchInfo,
                watchFace,
                WatchOpEvent.FaceFileResult(FileType.BgPicFile, true)
            )
            return
        }
        // 删除手表端的自定义背景
        deleteCustomBgFile(watchInfo, watchInfo.customBgFatPath)
    }

    // 删除手表自定义背景文件
    private fun deleteCustomBgFile(watchInfo: WatchInfo, path: String?) {
        val sn: String = record.device.sn
        // This runs before the watch-side delete and does not depend on it, so it happens even if
        // that delete later fails.
        WatchFaceBgpHelper.deleteCustomBg(sn, watchFace)
        // When the path is null or empty, nothing more happens after the helper call, and the
        // listener gets no result.
        if (!path.isNullOrEmpty()) { // 手表端有自定义背景, 删除手表端的自定义背景
            RcspManager.getInstance().deleteWatchFile(path, object :
                OnFatFileProgressListener {
                override fun onStart(filePath: String) {
                    listener?.onUploadWatchFace(
                        record, watchInfo, watchFace,
                        WatchOpEvent.StartResult(FileType.BgPicFile, filePath, true)
                    )
                }

                // Progress values are passed through unchanged.
                override fun onProgress(progress: Float) {
                    listener?.onUploadWatchFace(
                        record, watchInfo, watchFace,
                        WatchOpEvent.ProgressResult(progress)
                    )
                }

                override fun onStop(errCode: Int) {
                    // A non-zero code is a FatFs error. It is turned into a BaseError with its
                    // message and reported, and the file list is not refreshed.
                    if (errCode != 0) {
                        val errMsg = FatUtil.getFatFsErrorCodeMsg(errCode)
                        val error = InstallEvent.ErrorEvent(
                            BaseError(errCode, errMsg)
                        )
                        listener?.onUploadWatchFace(
                            record, watchInfo, watchFace,
                            WatchOpEvent.ErrorResult(error)
                        )
                        return
                    }
                    // Success here only starts a list refresh, and the final result comes from
                    // DeleteWatchFileCallback. The qualified this is needed because a plain this
                    // inside this object refers to the listener.
                    WatchFaceOperator.updateWatchFileList(
                        DeleteWatchFileCallback(watchInfo, this@WatchFaceBgTask)
                    )
                }
            })
        }
    }

    // 刷新缓存对象内数据, 用于删除表盘背景结束后
    private fun onDeleteCustomBg(watchInfo: WatchInfo) {
        // The local watchFace shadows the task's field and is the repo's copy. Both it and the
        // cached WatchInfo for the same UUID receive the new background path, each skipped if
        // absent, and then repo observers are notified.
        val uuid: String = watchInfo.getUuid()
        val watchFace = repo.findWatchFaceByUuid(uuid)
        val jieliWatchInfo = repo.getWatchInfoMap()[uuid] as WatchInfo?
        Logger.tag("DIY").log(3,"Before-onDeleteCustomBg : " +
                "face=$watchFace, jieliWatchInfo=$jieliWatchInfo, ldWatchInfo=$watchInfo")
        val customBgPath: String = watchInfo.getCustomBgFatPath()
        watchFace?.customBgPathOnWatch = customBgPath
        jieliWatchInfo?.customBgFatPath = customBgPath
        Logger.tag("DIY").log(3,"After-onDeleteCustomBg : " +
                "face=$watchFace, jieliWatchInfo=$jieliWatchInfo, ldWatchInfo=$watchInfo")
        repo.notifyRepoChanged()
    }

    companion object {
        private val TAG = Logger.tag("WatchFace/List")
    }

    /**
     * This is a nested class, not an inner one, so it holds the task explicitly and reaches the
     * task's private members through that reference.
     */
    class DeleteWatchFileCallback(
        private val watchInfo: WatchInfo,
        private val task: WatchFaceBgTask
    ) : OnWatchOpCallback<ArrayList<WatchInfo?>?> {

        override fun onSuccess(result: ArrayList<WatchInfo?>?) {
            val wachFile = watchInfo.getWatchFile()
            // The refreshed entry for the same watch file may be null.
            val currWatchInfo = WatchFileCache.findWatchInfo(wachFile)
            val same = WatchFaceManager2.isSameWatchInfo(watchInfo, currWatchInfo)
            TAG.log(
                3,
                "deleteWatchFile-onSuccess, face=${task.watchFace}, " +
                "info=${watchInfo}, result=${currWatchInfo}, same=$same"
            )
            if (same) { // 更新手表列表成功，同时表盘数据一致如果表盘列表和缓存的数据一致，那么就刷新缓存内的表盘。
                // The repo is updated only when the refreshed info is non-null, but the success
                // event is sent either way and carries currWatchInfo.
                currWatchInfo?.let {
                    task.onDeleteCustomBg(it)
                }
                task.listener?.onUploadWatchFace(
                    task.record, currWatchInfo, task.watchFace,
                    WatchOpEvent.FaceFileResult(FileType.BgPicFile, true)
                )
            } else { // 表盘数据出现不一致。
                // A mismatch is reported with code -10 and the original watchInfo, and the repo is
                // left unchanged.
                val error = InstallEvent.CodeEvent(-10, "表盘信息不匹配")
                task.listener?.onUploadWatchFace(
                    task.record, watchInfo, task.watchFace,
                    WatchOpEvent.ErrorResult(error)
                )
            }

        }

        /**
         * A refresh failure is passed on as an ErrorEvent, even though the watch file has already
         * been deleted by this point.
         */
        override fun onFailed(error: BaseError) {
            task.listener?.onUploadWatchFace(
                task.record, watchInfo, task.watchFace,
                WatchOpEvent.ErrorResult(InstallEvent.ErrorEvent(error))
            )
        }
    }
}
