/*
 * Reads the watch face file list from the device, then each face's message and custom background,
 * and reports the resulting WatchInfo list through the optional callback. Each device call is
 * wrapped in a suspending function that runs on the IO dispatcher and waits on one of the callback
 * classes. The reads run one after another in a coroutine on the main scope. WatchFileCache
 * receives both the raw file list and the final info list. The finish listener is called on every
 * path.
 */
package unnamed

import com.jieli.jl_fatfs.model.FatFile
import com.jieli.jl_fatfs.utils.FatUtil
import com.jieli.jl_rcsp.interfaces.watch.OnWatchOpCallback
import com.jieli.jl_rcsp.model.base.BaseError
import com.mivira.sdk.bean.face.WatchInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

internal class WatchListSyncTask(
    private val callback: OnWatchOpCallback<ArrayList<WatchInfo?>?>?,
    finishListener: FinishListener
) : SyncTaskBase(finishListener) {

    override fun isExclusive(): Boolean = true
    override fun name(): String = "WatchListSyncTask-读取表盘列表"
    internal val tag = Logger.tag("WatchListSync")
    /**
     * Cancelled by cancelAndFinish once the launched work ends.
     */
    private val scope = MainScope()

    override fun start() {
        // Fails fast with code 2 when the watch file system is not ready; the finish listener
        // still runs.
        if (!watch.isWatchSystemOk()) {
            val msg = FatUtil.getFatFsErrorCodeMsg(2)
            callback?.onFailed(BaseError(2, msg))
            return finishListener.onFinish()
        }

        // During OTA the task ends quietly, and the callback is not invoked.
        if (watch.isOtaInProgress) {
            tag.log(3, "start : device's ota is in progress.")
            return finishListener.onFinish()
        }

        val watchInfoList = arrayListOf<WatchInfo>()
        scope.launch {
            var error: BaseError? = null
            var list = arrayListOf<FatFile>()
            try {
                // The cache gets the full file list before filtering; only the filtered files are
                // read further.
                list = readFatFileList().also {
                    WatchFileCache.setFatFileList(it)
                }.let {
                    WatchFileCache.filterWatchFiles(it)
                }
            } catch (e: Exception) {
                tag.logException(3, "读取表盘文件列表异常", e)
                // A BaseErrorException keeps its device error; any other exception becomes code
                // -1.
                error = if (e is BaseErrorException) e.error else BaseError(-1, "读取表盘文件列表异常")
            }
            if (list.isNotEmpty()) {
                // A failure on one face is logged and skipped, so the remaining faces are still
                // read.
                list.forEach {
                    try {
                        tag.log(3, "开始读取表盘文件信息 : $it")
                        val watchMessage = readWatchFaceDetail(it)
                        val watchInfo = readCustomBgInfo(it, watchMessage)
                        tag.log(3, "表盘文件信息 : $watchInfo")
                        watchInfoList.add(watchInfo)
                    } catch (e: Exception) {
                        tag.logException(3, "读取表盘信息异常", e)
                    }
                }
                // Finding files but reading none of them counts as failure.
                if (watchInfoList.isEmpty()) {
                    error = BaseError(12288, "request watch message failed.")
                }
            }
            // The cache is updated even on failure, possibly with an empty list.
            WatchFileCache.setWatchInfoList(watchInfoList)
            // An empty filtered list with no read error reports success with an empty list.
            if (error == null) {
                // The callback receives its own copy of the collected list.
                callback?.onSuccess(ArrayList(watchInfoList))
            } else {
                callback?.onFailed(error)
            }
            cancelAndFinish()
        }
    }

    private fun cancelAndFinish() {
        scope.cancel()
        finishListener.onFinish()
    }

    private suspend fun readFatFileList(): ArrayList<FatFile> = withContext(Dispatchers.IO) {
        return@withContext suspendCancellableCoroutine { continuation ->
            watch.listWatchList(FatFileListCallback(continuation))
        }
    }

    private suspend fun readWatchFaceDetail(fatFile: FatFile): String = withContext(Dispatchers.IO) {
        return@withContext suspendCancellableCoroutine { continuation ->
            watch.getWatchMessage(fatFile.path, WatchMessageCallback(this@WatchListSyncTask, continuation))
        }
    }

    private suspend fun readCustomBgInfo(
        fatFile: FatFile, versionInfo: String
    ): WatchInfo = withContext(Dispatchers.IO) {
        return@withContext suspendCancellableCoroutine { continuation ->
            watch.getCustomWatchBgInfo(fatFile.path, CustomBgInfoCallback(this@WatchListSyncTask, versionInfo, fatFile, continuation))
        }
    }
}
