/*
 * Loads a device's watch-face list in two chained asynchronous steps and reports the result to an
 * optional callback. Running the loader marks the repo as loading and asks for the face files. A
 * non-empty reply is de-duplicated by uuid and stored, and only then is the current face
 * requested. Every ending (empty list, list failure, current-face success or failure) goes through
 * deliverResult. That method fixes statuses against the current face, clears the loading flag and
 * hands over the list, so the callback fires once per chain.
 */
package unnamed

import com.jieli.jl_rcsp.interfaces.watch.OnWatchOpCallback
import com.jieli.jl_rcsp.model.base.BaseError
import com.mivira.sdk.bean.device.MiviRaDeviceRecord
import com.mivira.sdk.bean.face.WatchInfo

internal class WatchFaceListLoader(
    private val record: MiviRaDeviceRecord,
    private val repo: WatchFaceRepo,
    private val callback: WatchFaceCallback?
) : Runnable {
    companion object {
        private val logger = Logger.tag("WatchFace/List")
    }

    /**
     * Set only by the current-face success path; updateStatuses reads its file path to decide
     * which item is active.
     */
    private var currentWatchInfo: WatchInfo? = null
    /**
     * Filled from the de-duplicated reply and passed to the callback as is, including when
     * delivery reports failure.
     */
    private val watchInfoList: ArrayList<WatchInfo> = arrayListOf()

    /**
     * Statuses must be fixed before the list leaves, so the order here matters.
     */
    private fun deliverResult(success: Boolean) {
        updateStatuses()
        repo.setLoaded(false)
        callback?.onGetWatchFaceList(record, watchInfoList, success)
    }

    private fun loadCurrentWatchFace() {
        logger.log(3, "当前表盘.start")
        WatchFaceOperator.getCurrentWatchMsg(CurrentWatchCallback("当前表盘", this))
    }

    @Synchronized
    private fun loadWatchFaceList() {
        logger.log(3, "读取表盘.start")
        // Marked loading here and cleared in deliverResult, which every branch below reaches.
        repo.setLoaded(true)
        WatchFaceOperator.listWatchFileList(object : OnWatchOpCallback<ArrayList<WatchInfo?>?> {
            override fun onSuccess(jieliWatchInfoList: ArrayList<WatchInfo?>?) {
                logger.log(3, "读取表盘.success")
                if (jieliWatchInfoList.isNullOrEmpty()) {
                    logger.log(6, "jieliWatchInfoList.isNullOrEmpty() : $jieliWatchInfoList")
                    deliverResult(false)
                } else {
                    // Cleared before the new list is kept, even though this class never fills the
                    // map itself.
                    repo.getWatchInfoMap().clear()
                    val atts: MutableSet<String> = HashSet()
                    // 去重
                    val list1 = jieliWatchInfoList.filter { o -> atts.add(o!!.uuid) }
                    for (watchInfo in jieliWatchInfoList) {
                        logger.log(3, "读取到JieLi.WatchInfo : ${watchInfo!!.uuid} : $watchInfo")
                    }
                    watchInfoList.addAll(list1.filterNotNull())
                    // The current face is fetched only after the list is stored, so updateStatuses
                    // has items to mark.
                    loadCurrentWatchFace()
                }
            }

            override fun onFailed(error: BaseError?) {
                logger.log(6, "读取表盘文件异常 : $error")
                deliverResult(false)
            }
        })
    }

    /**
     * Shared by name as the callback for the current-face request; it writes into the loader and
     * always finishes the chain.
     */
    class CurrentWatchCallback(
        private val tag: String,
        private val loader: WatchFaceListLoader
    ) : OnWatchOpCallback<WatchInfo?> {
        override fun onSuccess(data: WatchInfo?) {
            logger.log(3, "$tag.success : $data")
            loader.currentWatchInfo = data
            logger.log(3, "表盘流程结束")
            loader.deliverResult(true)
        }

        override fun onFailed(error: BaseError?) {
            logger.log(3, "$tag.failed : $error")
            loader.deliverResult(false)
        }
    }

    private fun updateStatuses() {
        // Nothing to mark when the list is empty.
        if (watchInfoList.isEmpty()) return
        // 根据当前表盘标记状态
        val currentPath: String = this.currentWatchInfo?.watchFile?.path ?: ""
        for (item in watchInfoList) {
            val path = item.watchFile?.path ?: ""
            val status = item.status
            // Items with status 1 or lower, or with no file path, are left untouched.
            if (status > 1 && path.isNotEmpty()) {
                // With current path "/a", an item at "/a" with status 2 becomes 3.
                if (currentPath.isNotEmpty() && path.contentEquals(currentPath)) {
                    item.status = 3
                } else if (status == 3) {
                    item.status = 2
                }
            }
        }
    }

    /**
     * Entry point; it can run on any thread, and loadWatchFaceList is synchronized on the loader.
     */
    override fun run() {
        logger.log(3, "${record.device.sn} 开始读取表盘")
        loadWatchFaceList()
    }
}
