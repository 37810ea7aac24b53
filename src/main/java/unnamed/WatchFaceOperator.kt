/*
 * Runs watch-face operations on the connected watch through RcspManager. Each operation chains
 * private callback classes, and each step starts the next only after the previous one succeeds.
 * The cached list in WatchFileCache is shared by every path: addFatFile checks it against a count
 * limit, updateWatchFileList clears it so listWatchFileList fetches it again from the device, and
 * the current-face lookup reads the face from it. Adding a face therefore ends with a list
 * refresh, and enabling a custom background reads the current face before it reports success.
 */
package unnamed

import com.jieli.jl_bt_ota.util.FileUtil
import com.jieli.jl_fatfs.interfaces.OnFatFileProgressListener
import com.jieli.jl_fatfs.model.FatFile
import com.jieli.jl_fatfs.utils.FatUtil
import com.jieli.jl_rcsp.interfaces.watch.OnWatchOpCallback
import com.jieli.jl_rcsp.model.base.BaseError
import com.jieli.jl_rcsp.util.JL_Log
import com.mivira.sdk.bean.face.WatchInfo
import java.io.File

object WatchFaceOperator {
    /**
     * Fetched once, when this object is first used.
     */
    private val manager = RcspManager.getInstance()

    /**
     * 添加自定义的表盘
     * @param filePath 表盘路径
     * @param isCover 是否覆盖
     */
    fun addFatFile(filePath: String, isCover: Boolean, listener: OnFatFileProgressListener?) {
        // The count comes from the cache, so it reflects the device only as of the last listing.
        val infoList = WatchFileCache.watchInfoList
        val maxFileCount = 10
        // With 10 cached faces, 10 >= 10 stops here; with 9, the transfer goes ahead.
        if (infoList.size >= maxFileCount) {
            JL_Log.d(
                "WatchFaceOperator",
                "addFatFile ERR_OVER_LIMIT, size = ${infoList.size}, max = $maxFileCount"
            )
            // Fails with code 99 and never calls createWatchFile, so onStart and onProgress never
            // fire.
            listener?.onStop(99)
            return
        }
        JL_Log.d("WatchFaceOperator", "addFatFile 执行 createWatchFile")
        manager.createWatchFile(filePath, isCover, CreateFileListener(listener, filePath))
    }


    /**
     * Passes progress and start events through unchanged; only onStop is handled differently.
     */
    private class CreateFileListener(private val listener: OnFatFileProgressListener?, private val filePath: String) :
        OnFatFileProgressListener {
        override fun onProgress(progress: Float) {
            JL_Log.d("WatchFaceOperator", "createWatchFile.onProgress : $progress")
            listener?.onProgress(progress)
        }

        override fun onStart(name: String?) {
            JL_Log.d("WatchFaceOperator", "createWatchFile.onStart : $name")
            listener?.onStart(name)
        }

        /**
         * Code 0 means the transfer succeeded. The caller's onStop is held back until the list
         * refresh finishes, so the caller's success arrives with the cache already holding the new
         * face.
         */
        override fun onStop(code: Int) {
            if(code == 0){
                JL_Log.d("WatchFaceOperator", "createWatchFile.onStop RES_OK")
                // The local source file is removed only after a successful transfer and is kept on
                // failure.
                FileUtil.deleteFile(File(filePath))
                JL_Log.d("WatchFaceOperator", "updateWatchFileListByDevice")
                updateWatchFileList(WatchListUpdateCallback(listener))
            }else{
                JL_Log.d("WatchFaceOperator", "createWatchFile.onStop exception : $code")
                listener?.onStop(code)
            }
        }

        private class WatchListUpdateCallback(private val listener: OnFatFileProgressListener?) : OnWatchOpCallback<ArrayList<WatchInfo?>?> {
            override fun onSuccess(watchInfoList: ArrayList<WatchInfo?>?) {
                JL_Log.d("WatchFaceOperator", "updateWatchFileListByDevice onSuccess : $watchInfoList")
                // Reports 0 without looking at the returned list.
                listener?.onStop(0)
            }

            override fun onFailed(error: BaseError?) {
                JL_Log.d("WatchFaceOperator", "updateWatchFileListByDevice onFailed : $error")
                // A failed refresh is reported as 12288 even though the file was already created
                // on the watch.
                listener?.onStop(12288)
            }

        }
    }


    /**
     * 启用自定义背景
     * @param fatFilePath 自定义背景文件路径
     */
    fun enableCustomBg(fatFilePath: String, callback: OnWatchOpCallback<FatFile?>?) {
        // Chain: enable the background, read the current face, record the path on it, then report
        // the FatFile.
        manager.enableCustomWatchBg(fatFilePath, CustomBgFileCallback(fatFilePath, callback))
    }

    private class CustomBgFileCallback(
        private val filePath: String,
        private val callback: OnWatchOpCallback<FatFile?>?
    ) : OnWatchOpCallback<FatFile?> {
        /**
         * Carries the created FatFile forward so the final callback can return it.
         */
        override fun onSuccess(customFatFile: FatFile?) {
            // 获取当前表盘信息
            getCurrentWatchMsg(
                EnableCustomBgInfoCallback(
                    filePath,
                    callback,
                    customFatFile
                )
            )
        }

        override fun onFailed(error: BaseError?) {
            callback?.onFailed(error)
        }

        private class EnableCustomBgInfoCallback(
            private val filePath: String,
            private val callback: OnWatchOpCallback<FatFile?>?,
            private val file: FatFile?
        ) : OnWatchOpCallback<WatchInfo?> {
            /**
             * A null watchMsg skips recording the path, yet the caller still gets success with the
             * FatFile.
             */
            override fun onSuccess(watchMsg: WatchInfo?) {
                // 将自定义背景路径记录到当前表盘信息
                watchMsg?.setCustomBgFatPath(filePath)
                JL_Log.d("WatchFaceOperator", "-enableWatchCustomBg- result = $watchMsg")
                callback?.onSuccess(file)
            }

            override fun onFailed(error: BaseError?) {
                callback?.onFailed(error)
            }

        }
    }

    /**
     * 获取当前表盘信息
     */
    fun getCurrentWatchMsg(callback: OnWatchOpCallback<WatchInfo?>?) {
        // The watch must be initialized for the connected device; otherwise this fails with code 2
        // and nothing is listed.
        if (!manager.isWatchInitialized(manager.connectedDevice)) {
            JL_Log.d(
                "WatchFaceOperator",
                "getCurrentWatchMsg 手表未初始化"
            )
            val error = BaseError(2,FatUtil.getFatFsErrorCodeMsg(2))
            callback?.onFailed(error)
            return
        }
        JL_Log.d("WatchFaceOperator", "getCurrentWatchMsg")
        listWatchFileList(WatchListCallback(callback))
    }

    /**
     * 获取当前表盘信息
     */
    private class WatchListCallback(private val callback: OnWatchOpCallback<WatchInfo?>?) : OnWatchOpCallback<ArrayList<WatchInfo?>?> {
        override fun onSuccess(message: ArrayList<WatchInfo?>?) {
            // A null or empty list fails with 4097 and does not query the device for the current
            // face.
            if (message.isNullOrEmpty()) {
                JL_Log.d("WatchFaceOperator", "getCurrentWatchMsg not found watch info.")
                val error = BaseError(4097,"not found watch info.")
                callback?.onFailed(error)
            }else{
                manager.getCurrentWatchInfo(CurrentWatchInfoCallback(callback))
            }
        }

        override fun onFailed(error: BaseError?) {
            JL_Log.d("WatchFaceOperator", "listWatchFileList onFailed : $error")
            callback?.onFailed(error)
        }

        private class CurrentWatchInfoCallback(private val callback: OnWatchOpCallback<WatchInfo?>?) :
            OnWatchOpCallback<FatFile?> {
            override fun onSuccess(fatFile: FatFile?) {
                JL_Log.d(
                    "WatchFaceOperator",
                    "-getCurrentWatchMsg- result = $fatFile"
                )
                // The face comes from the cache filled by the listing step, not from the device
                // reply.
                val info: WatchInfo? = WatchFileCache.findWatchInfo(fatFile)
                if (info != null) {
                    callback?.onSuccess(info)
                } else {
                    val error = BaseError(4097,"not found watch info.")
                    callback?.onFailed(error)
                }
            }

            override fun onFailed(error: BaseError?) {
                JL_Log.d("WatchFaceOperator", "getCurrentWatchMsg onFailed : $error")
                callback?.onFailed(error)
            }
        }

    }

    /**
     * 设置当前表盘
     * @param fatFilePath 表盘文件路径
     */
    fun setCurrentWatchFile(fatFilePath: String, callback: OnWatchOpCallback<FatFile?>?) {
        // Passed straight to the manager; the cache is not touched.
        manager.setCurrentWatchInfo(fatFilePath, callback)
    }


    /**
     * 更新表盘文件列表信息
     */
    fun updateWatchFileList(callback: OnWatchOpCallback<ArrayList<WatchInfo?>?>?) {
        JL_Log.d(
            "WatchFaceOperator",
            "updateWatchFileListByDevice"
        )
        // Clearing first makes listWatchFileList take the fetch branch instead of answering from
        // stale data.
        WatchFileCache.clearWatchInfoList()
        listWatchFileList(callback)
    }

    /**
     * 获取表盘列表
     * @param callback 回调
     */
    @Synchronized
    fun listWatchFileList(callback: OnWatchOpCallback<ArrayList<WatchInfo?>?>?) {
        // The lock on this object covers only the cache check and the enqueue, not the fetch task
        // itself.
        JL_Log.d("WatchFaceOperator", "listWatchFileList : $callback")
        val infoList = WatchFileCache.watchInfoList
        if (infoList.isEmpty()) { //当前缓存无列表信息，需要获取列表详情
            JL_Log.d(
                "WatchFaceOperator",
                "listWatchFileList : watchInfoList isEmpty, WatchListSyncTask"
            )
            // The callback is answered later from the scheduled task, not on this call.
            SyncScheduler.getInstance().addTask(WatchListSyncTask(callback, SyncScheduler.getInstance()))
        } else {
            JL_Log.d(
                "WatchFaceOperator",
                "listWatchFileList : watchInfoList notEmpty, 直接回调"
            )
            // Returns a copy, so the caller cannot change the cached list.
            callback?.onSuccess(ArrayList(infoList))
        }
    }
}
