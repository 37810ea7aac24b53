/*
 * Keeps the watch face list state for one selected device, with the selection set through
 * setSelected. At construction a single WatchFaceSync listener is registered with FaceManager, and
 * onCleared removes it. Its callbacks turn upload, send and apply events into MiviRaTask LiveData
 * values and bump the repo's refresh counter. Server queries for DIY templates and style groups
 * run in viewModelScope, write their results into the repo, and are skipped when the repo already
 * holds that data. The usable space query wraps a watch SDK callback in a suspend function and
 * subtracts a reserved background size from the free space it reports.
 */
package unnamed

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.jieli.jl_rcsp.interfaces.watch.OnWatchOpCallback
import com.jieli.jl_rcsp.model.base.BaseError
import com.mivira.sdk.bean.device.MiviRaDeviceRecord
import com.mivira.sdk.bean.face.WatchFace
import com.mivira.sdk.bean.face.WatchFaceFile
import com.mivira.sdk.bean.face.WatchInfo
import com.mivira.sdk.bean.ui.MiviRaTask
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class WatchFaceListViewModel : BaseViewModel() {

    // == 仓库(管理所有表盘) ==
    var watchFaceRepo: WatchFaceRepo?= null

    // == 缓存(管理图片) ==
    var watchCache: FaceClickListener? = null

    // == 配置 ==
    var config: FaceListListener? = null

    var syncManager: WatchFaceListener? = null // 同步控制器

    var loading = MutableLiveData(false)

    // 编辑模式
    val editMode = MutableLiveData(false)

    // 手表可安装的表盘数上限
    val maxFaceCount = MutableLiveData(0)

    // 页面名称
    var pageName: String = ""

    // 手表信息
    val watchInfoLiveData = MutableLiveData<WatchInfo>()

    // 全部分页 的页长度
    val pageSize = DefaultValueLiveData(object : Function0<Int> {
        // Supplies DefaultPageSize, which is 8, as the page length for pageSize.
        override fun invoke(): Int {
            return DefaultPageSize
        }

    })

    // region 任务

    val bgPicTaskLiveData = MutableLiveData<MiviRaTask>()

    // 手表表盘的删除
    val deleteTaskLiveData = MutableLiveData<MiviRaTask>()

    // 手表表盘的选择应用
    val selectTaskLiveData = MutableLiveData<MiviRaTask>()

    /**
     * This one instance is passed to both addListener and removeListener, so the same reference
     * must stay in this field for removal to match.
     */
    private val watchFaceListener : WatchFaceSync
            = object : WatchFaceSync {

        override fun uploadWatchFace(
            record: MiviRaDeviceRecord?,
            wfInfo: WatchInfo?,
            watchFace: WatchFace?,
            opEvent: WatchOpEvent
        ) {
            // 如果上传成功, 更新手表文件信息
            if (opEvent is WatchOpEvent.FaceFileResult) {
                // Only a successful FaceFileResult with a non-null WatchInfo updates
                // watchInfoLiveData. postValue allows this call from any thread.
                if (opEvent.success && wfInfo != null) {
                    watchInfoLiveData.postValue(wfInfo)
                }
            }
            // A task is built for every event type, not only file results. Its name is null when
            // watchFace is null.
            val task = watchFace?.displayName.let { MiviRaTask(it, opEvent) }
            bgPicTaskLiveData.value = task

            // 收到文件操作结果, 刷新
            watchFaceRepo?.incrementRefreshCounter()
        }

        override fun sendWatchFace(
            record: MiviRaDeviceRecord?,
            watchFace: WatchFace?,
            opEvent: WatchOpEvent
        ) {
            val deviceSn = record?.device?.sn
            logger.log(Log.DEBUG, "$this onDeleteLocalWatchFace() sn = $deviceSn, watchFace = $watchFace, state = $opEvent")

            val displayName = watchFace?.displayName
            // An existing task object is mutated and then set again, so observers are notified
            // even though the reference is unchanged. A new task is created only when the LiveData
            // is still empty.
            val task = deleteTaskLiveData.value
                ?.also { it.name = displayName; it.state = opEvent }
                ?: MiviRaTask(displayName, opEvent)

            deleteTaskLiveData.value = task
        }

        override fun applyWatchFace(
            record: MiviRaDeviceRecord?,
            watchFace: WatchFace?,
            opEvent: WatchOpEvent
        ) {
            val displayName = watchFace?.displayName
            // Uses the same reuse-or-create pattern as sendWatchFace, but writes to
            // selectTaskLiveData.
            val task = selectTaskLiveData.value
                ?.also { it.name = displayName; it.state = opEvent }
                ?: MiviRaTask(displayName, opEvent)

            selectTaskLiveData.value = task
        }
    }

    // endregion

    // region 协程相关配置

    private object QueryErrorHandler : AbstractCoroutineContextElement(
        CoroutineExceptionHandler), CoroutineExceptionHandler {
        /**
         * Catches anything thrown inside queryTemplateList's coroutine, including the
         * RuntimeExceptions for a null response or a non-200 code. It only logs, so the repo's DIY
         * list is left unchanged.
         */
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            logger.log(Log.DEBUG, "查询DIY表盘模板失败 : ${exception.message}}")
        }

    }

    // endregion

    // region 所选设备信息

    // 所选设备记录(uuid)
    val selectedRecord = MutableLiveData<MiviRaDeviceRecord>()

    // endregion



    init {
        // Registration happens once per view model and is paired with the removal in onCleared.
        FaceManager.addListener(watchFaceListener)
    }
    /**
     * 从手表获取列表
     */
    fun refreshWatchList(callFrom : String) {
        val record = selectedRecord.value
        logger.log(Log.DEBUG, "listWatchList by $callFrom : $record")
        // If no device is selected, nothing happens.
        if (record != null) {
            syncFace(record)
        }
    }

    fun refreshWatchFaces() {
        watchFaceRepo?.incrementRefreshCounter()
    }

    fun clearSelectTask() {
        // Resetting to null makes the next applyWatchFace create a fresh task instead of mutating
        // the previous one.
        selectTaskLiveData.value = null
        watchFaceRepo?.incrementRefreshCounter()
    }

    fun setSelected(record: MiviRaDeviceRecord?) {
        logger.log(Log.DEBUG, "setSelected : $record")
        selectedRecord.value = record
    }

    /**
     * 由服务器获取 : DIY表盘模板
     */
    fun queryTemplateList(repo: WatchFaceRepo) {

        val deviceSn = repo.getDeviceSn()
        // A non-empty DIY list ends the call, so templates are fetched only while the repo's list
        // is empty.
        val diyList = repo.getRepoData().diyList
        // 优化请求次数
        if (diyList.isNotEmpty()) return

        viewModelScope.launch(QueryErrorHandler) {
            val deviceApi = ApiFactory.createDeviceApi()
            val response = deviceApi.queryTemplates(deviceSn)

            // A null response or a code other than 200 throws into QueryErrorHandler. A null or
            // empty t becomes an empty list. An empty list is then stored, so the next call sends
            // the request again.
            val data = if (response == null)
                throw RuntimeException("response is null")
            else if (response.code != 200)
                throw RuntimeException(response.msg)
            else if (response.t == null || response.t.isEmpty()) arrayListOf<WatchFace>()
            else response.t

            logger.log(Log.DEBUG, "DIY表盘模板.t = $data")
            // Each server template is turned into a WatchFace in the context of the given repo
            // before storing.
            val diyWatchFaces = data.map {
                WatchFaceFactory.resolveWatchFace(repo, it)
            }
            logger.log(Log.DEBUG, "DIY表盘模板.app = $diyWatchFaces")

            repo.setDiyWatchFaces(diyWatchFaces)
        }
    }

    /**
     * 由服务器获取 : 分组表盘列表
     */
    fun queryWatchList(record: MiviRaDeviceRecord) {

        // 手表sn号 - sn号为空返回
        val deviceSn = record.device.sn
        // A null or empty serial number returns before any request is made.
        if (deviceSn.isNullOrEmpty()) return

        val firmwareVersion = record.device.firmwareVersionCode
        val styleGroups =  watchFaceRepo?.getRepoState()?.value?.serverGroupList
        // If server style groups are already loaded, the request is skipped.
        if(!styleGroups.isNullOrEmpty()) return;
        // A firmware code of 0 is sent as an empty string. For example, 0 becomes "" and 105
        // becomes "105".
        val firmwareVersionString = if (firmwareVersion == 0) "" else firmwareVersion.toString()

        // 准备异步任务
        val deviceApi = ApiFactory.createDeviceApi()

        // 提交异步任务
        viewModelScope.launch {
            // 请求Server 任务
            val serverGroups =
                RequestHelper.execute("分组表盘列表") {deviceApi.queryStyleGroups(deviceSn,firmwareVersionString)
                }
            // 请求并更新
            if (!serverGroups.isNullOrEmpty()) {
                for(group in serverGroups){
                    val serverWatchFaces = group.watchFaces
                    // Groups with no faces are skipped here but are still part of the list passed
                    // to the repo.
                    if (serverWatchFaces.isNullOrEmpty())continue

                    for (watchFace in serverWatchFaces) {
                        // Every server face gets a WatchFaceFile with the label and an empty
                        // second argument. It also gets localStatus 1.
                        watchFace.watchFile = WatchFaceFile("分组表盘列表","")
                        watchFace.localStatus = 1// 标记为 只有服务器有
                        logger.log(Log.DEBUG, "$deviceSn --读取到Server表盘-- : $watchFace")
                    }
                }

                // The repo is written only when the result is non-empty. A null or empty result
                // leaves it unchanged, so a later call retries.
                watchFaceRepo?.setServerStyleGroups(serverGroups)
            }
        }
    }


    // endregion

    // region 读取手表可用空间
    /**
     * 可用空间数值 LiveData
     */
    val usableSpaceLiveData = MutableLiveData<Long>()

    /**
     * 刷新 - 可用空间数值 LiveData
     */
    fun queryWatchUsableSpace() {
        viewModelScope.launch {
            try {
                // Failures from SpaceQueryCallback arrive here as exceptions and are logged.
                // usableSpaceLiveData then keeps its previous value.
                val availableSize = queryWatchUsableSpaceInner()
                logger.log(Log.DEBUG, "读取到可用空间 : $availableSize")
                usableSpaceLiveData.value = availableSize
            } catch (ex: Exception) {
                logger.log(Log.ERROR, "读取可用空间异常 : $ex")
            }
        }
    }

    // 显示自定义背景
    fun checkCustomBackground(watchFace: WatchFace) {
        // The method does nothing unless a device is selected and the repo has a WatchInfo entry
        // under this face's uuid.
        val device = selectedRecord.value
            ?: return
        val infoMap = watchFaceRepo?.getWatchInfoMap()
        val info = infoMap?.get(watchFace.uuid)
            ?: return

        // Without a custom background path, a successful BgPicFile result is published directly
        // and the device is not contacted. Otherwise the face is saved to the device through
        // FaceManager.
        if (!info.hasCustomBgFatPath()) {

            val displayName = watchFace.displayName
            val opEvent = WatchOpEvent.FaceFileResult(
                FileType.BgPicFile, true
            )
            val task = MiviRaTask(displayName, opEvent)
            bgPicTaskLiveData.value = task
        }
        else {// info 包含自定义壁纸地址
            FaceManager.saveFace(device, watchFace)
        }
    }

    /**
     * 查询手表可用空间
     */
    suspend fun queryWatchUsableSpaceInner(): Long = withContext(Dispatchers.IO) {
        // Suspends on the IO dispatcher until SpaceQueryCallback resumes the continuation with a
        // value or an exception.
        suspendCancellableCoroutine {
           // On cancellation only a log line is written. Nothing here stops the pending watch
           // request.
           it.invokeOnCancellation(SpaceCancelCallback::onCancelled)// 协程失效时的回调
            // The view model reference lets the callback read the selected record at the moment
            // the result arrives, not when the call starts.
            val callback = SpaceQueryCallback(it, this@WatchFaceListViewModel)
            WatchManager.getInstance().getWatchSysLeftSize(callback)
        }
    }

    private class SpaceQueryCallback(
        private val continuation: CancellableContinuation<Long>,
        private val viewModel: WatchFaceListViewModel
    ) : OnWatchOpCallback<Long> {
        override fun onSuccess(size: Long?) {
            if (size == null) {
                continuation.resumeWithException(Exception("callback size is null"))
            } else {
                val device = viewModel.selectedRecord.value
                // With no selected device, flashSizeMB is 0 and is still passed to getMaxBgpSize.
                val flashSizeMB = device?.device?.flashSize ?: 0
                val maxBgpSize = WatchFaceBgpHelper.getMaxBgpSize(flashSizeMB)
                // The reserved background size is subtracted and the result is clamped at zero.
                // For example, a size of 5000 with a reserved size of 8000 gives 0, and 9000 minus
                // 8000 gives 1000.
                val fixedSize = size - maxBgpSize
                val availableSpace = if (fixedSize < 0) 0L else fixedSize
                logger.log(Log.DEBUG, "读取手表剩余空间 : size = $size byte = ${size / 1024}K, 可用空间 : ${availableSpace / 1024}K")
                continuation.resume(availableSpace)
            }
        }

        override fun onFailed(error: BaseError?) {
            // A null error still fails the continuation, using a fixed message.
            val srr = error?.toString() ?: "error is null"
            continuation.resumeWithException(Exception(srr))
        }

    }

    private object SpaceCancelCallback {
        fun onCancelled(cause: Throwable?) {
            logger.log(Log.DEBUG, "读取手表剩余空间 取消")
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Unregistering stops FaceManager from calling into this cleared view model.
        FaceManager.removeListener(watchFaceListener)
    }

    // endregion

    companion object {
        /**
         * The companion logger is shared by the nested classes and objects, which hold no
         * reference to the outer view model.
         */
        private val LOG: Logger = LogUtil.tag("WatchFaceRepo")
        val logger: Logger
            get() = LOG

        const val DefaultPageSize = 8
    }
}
