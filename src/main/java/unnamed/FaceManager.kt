/*
 * Coordinates watch-face operations for each device and keeps a per-device WatchFaceRepo cache in
 * step with the watch. Public calls such as selectFace, uploadFace, saveFace and downloadFace hand
 * work to a WatchFaceManager2 instance or to WatchFaceManager. Results come back through the
 * WatchFaceCallback installed in init, which updates the matching repo and then calls syncRepo.
 * syncRepo routes to dispatchLoad, which reads the repo's sync and loading flags and then either
 * does nothing, reloads faces from the local list through FaceLoadCallback, or queries the watch
 * again. Insert, upload, delete and download-failure events are also forwarded to every registered
 * WatchFaceSync listener, while list and switch results only change the repo.
 */
package unnamed

import com.mivira.sdk.bean.device.MiviRaDeviceRecord
import com.mivira.sdk.bean.face.WatchFace
import com.mivira.sdk.bean.face.WatchInfo
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * As a Kotlin object, its init block runs once on first access, so the callback is installed
 * before any public method can start an operation.
 */
object FaceManager {

    /**
     * Operation channel shared by the public calls; its callback is set once in init below.
     */
    private val callbacks: WatchFaceManager2 = WatchFaceManager2()

    val log = Logger.tag("WatchFace")

    /**
     * One repo per device record, created lazily by getRepo and never removed here; clearAllData
     * empties repos but keeps the entries.
     */
    private val watchDataCache = ConcurrentHashMap<MiviRaDeviceRecord, WatchFaceRepo>()

    /**
     * Copy-on-write list; the callbacks iterate a snapshot, so adding or removing listeners while
     * a callback is running does not disturb the iteration.
     */
    private val listeners = CopyOnWriteArrayList<WatchFaceSync>()

    init {
        callbacks.callback = (object : WatchFaceCallback {
            override fun onUploadWatchFace(
                record: MiviRaDeviceRecord,
                info: WatchInfo?,
                watchFace: WatchFace,
                state: WatchOpEvent
            ) {
                // Upload events change no repo state; they are only relayed to listeners.
                listeners.forEach {
                    it.uploadWatchFace(record, info, watchFace, state)
                }
            }

            override fun onGetWatchFaceList(
                record: MiviRaDeviceRecord,
                watchInfoList: ArrayList<WatchInfo>,
                success: Boolean
            ) {
                // The repo is created if missing, and the received list is handed to it even when
                // success is false.
                val repo = getRepo(record)
                val deviceSn = record.device.sn
                log.log(3, "$deviceSn : onGetWatchFaceList : $success :${watchInfoList}")
                // 更新表盘列表
                repo.onLocaleWatchChanged(watchInfoList)
                // On failure, a retry is scheduled only when this device is the most recently
                // connected one (serials compared ignoring case) and the watch system reports OK;
                // with no latest record the method returns without retrying.
                if (success) {
                    syncRepo(this@FaceManager, record, repo)
                } else {
                    // 最近连接的设备，重试
                    val latestRecord = DeviceRecordCache.latestRecord ?: return

                    // 设备已经连接，但是读取表盘列表失败
                    if (latestRecord.device.sn.equals(record.device.sn, true)
                        && WatchManager.getInstance().isWatchSystemOk()
                    ) {
                        log.log(3, "$deviceSn : 设备已连接但读取表盘失败, 延迟重试")
                        val scheduler = SyncScheduler.getInstance()
                        // The retry task is posted with a 5000 ms delay and is given the same
                        // scheduler along with the record.
                        scheduler.postDelayed(
                            SyncRetryTask(
                                record,
                                scheduler
                            ),
                            5000
                        )
                    }
                }
            }

            override fun onInsertWatchFace(
                record: MiviRaDeviceRecord,
                watchInfo: WatchInfo?,
                watchFace: WatchFace,
                state: WatchOpEvent
            ) {
                val deviceSn = record.device.sn
                val watchName = "${watchFace.name}-${watchFace.displayName}"
                // 表盘插入表盘
                val logContent: StringBuilder =
                    StringBuilder("$deviceSn : FaceManager插入表盘 : $watchName")
                val isProgress = state is WatchOpEvent.ProgressResult
                if (isProgress) {
                    logContent.append(" : ${(state as WatchOpEvent.ProgressResult).progress}")
                }
                if (WatchOpEvent.isCompleted(state)) {
                    logContent.append(" : watchInfo=${watchInfo}")
                }
                val logMsg = logContent.toString()
                // Progress events are logged only when the integer progress is a multiple of ten,
                // e.g. 37 is skipped and 40 is logged; every non-progress state is always logged.
                if (!isProgress || (state as WatchOpEvent.ProgressResult).progress.toInt() % 10 == 0) {
                    log.log(3, logMsg)
                }
                // 更新表盘列表
                if (WatchOpEvent.isCompleted(state)) {
                    val repo = getRepo(record)
                    // A completed insert without watchInfo leaves the repo untouched but still
                    // reaches the listeners below.
                    if (watchInfo != null) {
                        // The watch-side custom background path is copied onto the face before it
                        // is stored, so the repo keeps the location the watch reported.
                        watchFace.customBgPathOnWatch = watchInfo.customBgFatPath
                        repo.applyWatchFace(watchInfo, watchFace)
                        syncRepo(this@FaceManager, record, repo)
                    }
                }

                // Listeners receive every insert event, progress included, after the repo has been
                // updated for completed ones.
                for (listener in listeners) {
                    listener.applyWatchFace(record, watchFace, state)
                }
            }

            override fun onDeleteWatchFace(
                record: MiviRaDeviceRecord,
                watchInfo: WatchInfo?,
                watchFace: WatchFace,
                state: WatchOpEvent
            ) {
                val deviceSn = record.device.sn
                val watchName = "${watchFace.name}-${watchFace.displayName}"
                // 表盘删除表盘
                val logContent: StringBuilder =
                    StringBuilder("$deviceSn : FaceManager删除表盘 : $watchName")
                if (state is WatchOpEvent.ProgressResult) {
                    logContent.append(" : ${state.progress}")
                }
                val logMsg = logContent.toString()
                log.log(3, logMsg)
                // 进度完成
                if (WatchOpEvent.isCompleted(state)) {
                    // Completion alone is not enough: only a FaceFileResult whose success flag is
                    // set counts, so any other completed state keeps the face in the repo.
                    val isSuccess =
                        state is WatchOpEvent.FaceFileResult && state.success
                    val repo = getRepo(record)
                    // 成功删除才更新数据
                    if (isSuccess && watchInfo != null) {
                        log.log(3, "更新列表")
                        repo.removeLocalWatchFace(watchInfo, watchFace)
                        syncRepo(this@FaceManager, record, repo)
                    }
                }

                // Delete events reach listeners through sendWatchFace whatever the outcome.
                for (listener in listeners) {
                    listener.sendWatchFace(record, watchFace, state)
                }
            }

            override fun onSwitchWatchFace(
                record: MiviRaDeviceRecord,
                watchFace: WatchFace,
                result: Boolean
            ) {
                // 切换表盘
                val repo = getRepo(record)
                val deviceSn = record.device.sn
                val watchName = "${watchFace.name}-${watchFace.displayName}"
                val logContent: StringBuilder =
                    StringBuilder("$deviceSn : FaceManager插入切换表盘 : $watchName")
                logContent.append(" : $result")
                val logMsg = logContent.toString()
                log.log(3, logMsg)
                // A failed switch is only logged; the repo, created above if absent, keeps its
                // previous selection and no listener is told.
                if (result) {
                    repo.selectWatchFace(watchFace)
                    syncRepo(this@FaceManager, record, repo)
                }
            }

        })
    }

    //<editor-fold desc="：手表表盘操作接口">

    /**
     * 切换表盘
     */
    fun selectFace(
        record: MiviRaDeviceRecord,
        watchFace: WatchFace
    ) {
        val repo = getRepo(record)
        // The device's repo is passed along with the face, creating the repo first if this device
        // has none.
        callbacks.syncWatchFace(record, repo, watchFace)
    }

    /**
     * 下载表盘文件
     */
    fun downloadFace(
        record: MiviRaDeviceRecord,
        watchFace: WatchFace,
        fileUrl: String,
        output: String,
        fileName: String
    ) {
        // A new FaceDownloadCallback is used per call: a finished download is pushed to the watch
        // through insertWatchFile, and a failure is reported to listeners as an error event.
        WatchFaceManager.instance.downloadFace(
            record, watchFace, fileUrl, output,
            fileName, FaceDownloadCallback()
        )
    }


    /** 上传表盘文件 */
    fun uploadFace(
        record: MiviRaDeviceRecord,
        watchFace: WatchFace,
        path: String
    ) {
        // Sends the file at path directly, skipping the download step that copyFaceToWatch goes
        // through.
        callbacks.sendWatchFile(record, watchFace, path)
    }

    private class FaceLoadCallback : WatchFaceManager.WatchFaceQueryListener {
        override fun onFacesLoaded(record: MiviRaDeviceRecord?, repo: WatchFaceRepo) {
            // A null record falls back to the repo's own record; the result then re-enters
            // dispatchLoad, whose flags decide whether another load round starts.
            syncRepo(FaceManager, record ?: repo.record, repo)
        }
    }

    fun saveFace(record: MiviRaDeviceRecord, watchFace: WatchFace) {
        val repo = getRepo(record)
        // Hands the face and this device's repo to deleteWatchFace on the operation channel.
        callbacks.deleteWatchFace(
            record, repo,
            watchFace
        )
    }

    /**
     * 获取最大表盘数量
     */
    fun getFaceLimit(sn: String): Int {
        // Unknown serials and records without a device fall back to 8.
        val record = DeviceRecordCache.findBySn(sn) ?: return 8
        val device = record.device ?: return 8
        val needSubWatchFace = device.faceLimitNum
        // A positive limit from the device wins outright; zero or a negative value falls through
        // to the watch-0 check.
        if (needSubWatchFace > 0) {
            return needSubWatchFace
        }
        // 查找是否有0号表盘
        val watchRepo = getRepo(record)
        // getRepo above creates and caches an empty repo for this record if none exists yet.
        val watch0Exists = watchRepo.getHasWatch0()
        // Without a device limit the result is 8, minus one slot when face 0 is present, e.g.
        // faceLimitNum 0 with face 0 present gives 7.
        return if (watch0Exists) {
            7
        } else {
            8
        }
    }

    fun getRepo(record: MiviRaDeviceRecord): WatchFaceRepo {
        // Check-then-putIfAbsent: if two threads both miss, putIfAbsent keeps the first stored
        // repo and returns it to the other, so every caller for a record shares one instance and
        // the extra repo is dropped.
        var repo = watchDataCache[record]
        if (repo == null) {
            repo = WatchFaceRepo(record)
            repo = watchDataCache.putIfAbsent(record, repo) ?: repo
        }
        return repo
    }

    fun findRepo(record: MiviRaDeviceRecord): WatchFaceRepo? {
        // Unlike getRepo, this never creates an entry and returns null for a device with no cached
        // repo.
        return watchDataCache[record]
    }

    /**
     * 下载线上表盘文件后发送到手表
     */
    fun copyFaceToWatch(record: MiviRaDeviceRecord, watchFace: WatchFace) {
        val fileUrl = watchFace.fileUrl
        // Faces without a download URL are logged and skipped.
        if (fileUrl.isNullOrEmpty()) {
            log.log(3, "enableCurrentWatch fileUrl is null, watchFace = $watchFace")
            return
        }
        val fileName = watchFace.name
        val cacheDir: String? = ImageScaler.getDirPath(
            "MiviRaFaceManager.enableCurrentWatch",
            MiviRaSdk.instance.context,
            "watch"
        )
        // If no cache directory is available, the call ends silently with no listener event.
        if (!cacheDir.isNullOrEmpty()) {
            val output = "$cacheDir/$fileName"
            // The existence check only feeds the log; the file is downloaded either way, into
            // cacheDir under the face's name.
            val exists = File(output).exists()
            log.log(3, "output = $output, exists ? $exists")
            downloadFace(
                record,
                watchFace,
                fileUrl,
                cacheDir,
                fileName
            )
        }
    }

    private fun dispatchLoad(
        record: MiviRaDeviceRecord,
        repo: WatchFaceRepo
    ) {
        // Decision order: a server-synced repo stops here; a repo whose getLoaded flag is set is
        // treated as a load in progress and skipped; a watch-synced repo reloads faces from its
        // local list; anything else queries the watch.
        val loadedFromWatch = repo.getLocalSynced()
        val loadedFromServer = repo.getServerSynced()
        val loadingFromWatch = repo.getLoaded()
        log.log(3, "loadedFromWatch ? $loadedFromWatch, loadedFromServer ? $loadedFromServer, loadingFromWatch ? $loadingFromWatch")
        val watchFaceList = repo.getRepoData().localList
        if (loadedFromServer) {
            return
        } else if (loadingFromWatch) {
            // 正在加载数据，忽略重复读取
            log.log(3, "正在读取表盘, 忽略重复读取")
        } else {
            if(loadedFromWatch){
                // FaceLoadCallback receives this result and calls syncRepo, which comes back to
                // dispatchLoad.
                loadLocalFaces(record, repo, watchFaceList)
            }else{
                callbacks.queryWatchFaces(record, repo)
            }
        }
    }

    private fun loadLocalFaces(
        record: MiviRaDeviceRecord,
        repo: WatchFaceRepo,
        watchFaceList: List<WatchFace>
    ) {
        WatchFaceManager.instance.queryFacesByUuids(
            record, repo,
            watchFaceList,
            FaceLoadCallback()
        )
    }

    /** 分发新的资源数据 */
    private fun syncRepo(
        manager: FaceManager,
        record: MiviRaDeviceRecord,
        repo: WatchFaceRepo
    ) {
        // Always delegates to dispatchLoad on the passed manager, and every caller passes
        // FaceManager itself.
        manager.dispatchLoad(record, repo)
    }

    /** 手表端选择了表盘，同步选中状态到缓存 */
    fun onWatchFaceSelected(mac: String, fatFilePath: String) {
        // 当手表端更改选择表盘，需要同步
        log.log(3, "手表端选择表盘 : $mac : $fatFilePath")
        var targetRecord: MiviRaDeviceRecord? = null
        // Iterates a copy of the keys, so only devices that already have a repo are searched; the
        // first record whose MAC matches exactly, case-sensitive, wins.
        for (rec in ArrayList(watchDataCache.keys)) {
            val deviceMac = rec.device.mac
            if (mac.contentEquals(deviceMac)) {
                targetRecord = rec
                break
            }
        }
        if (targetRecord == null) {
            return
        }

        val repo = getRepo(targetRecord)
        // 如果本地列表为空，则更新失败
        val watchInfoList = repo.getRepoData().localList
        // With an empty local list there is nothing to match against.
        if (watchInfoList.isEmpty()) {
            return
        }
        var selected: WatchFace? = null
        for (watchInfo in watchInfoList) {
            val path: String? = watchInfo.watchFile?.path
            // Faces are matched by their watchFile path, ignoring case; entries without a file or
            // path never match.
            val match = watchInfo.watchFile != null && path != null && fatFilePath.equals(
                path, true
            )
            if (match) {
                selected = watchInfo
                break
            }
        }
        // An unmatched path, or a match whose localStatus is 3, ends the call without touching the
        // selection.
        if (selected == null) {
            return
        }
        if (selected.localStatus == 3) {
            return
        }
        // 选中了某个表盘
        log.log(3, "手表缓存数据更新选中的表盘 : $mac : $selected")
        repo.selectWatchFace(selected)
        // Goes straight to dispatchLoad instead of through syncRepo; the effect is the same, since
        // syncRepo only forwards here.
        dispatchLoad(
            targetRecord,
            repo
        )
    }
    //</editor-fold>

    //<editor-fold desc="：手表数据类">
    /** 表盘下载回调 */
    private class FaceDownloadCallback : WatchFaceManager.WatchFaceDownloadListener {
        override fun onDownloaded(
            record: MiviRaDeviceRecord,
            watchFace: WatchFace,
            path: String
        ) {
            // The downloaded file at path is handed to insertWatchFile together with its record
            // and face.
            callbacks.insertWatchFile(
                record,
                watchFace,
                path,
            )
        }

        override fun onDownloadFailed(
            record: MiviRaDeviceRecord,
            watchFace: WatchFace,
            errCode: Int
        ) {
            // Failed downloads never reach the watch, so listeners get an ErrorResult carrying the
            // code through applyWatchFace, the same entry point used for insert events.
            for (listener in listeners) {
                listener.applyWatchFace(
                    record, watchFace,
                    WatchOpEvent.ErrorResult(InstallEvent.CodeEvent(errCode, "下载表盘文件异常"))
                )
            }
        }
    }

    //</editor-fold>

    //<editor-fold desc="：手表数据设计">
    /** 清除所有表盘缓存数据 */
    fun clearAllData() {
        // 清除表盘数据
        log.log(3, "清除所有的分组表盘数据")
        try {
            // Repos stay in the cache with their loaded flag reset and both lists cleared; an
            // exception from any repo ends the loop, leaving later repos as they were, and is only
            // printed.
            for (repo in watchDataCache.values) {
                repo.setLoaded(false)
                repo.clearServerWatchFaces()
                repo.clearLocalWatchFaces()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 手动刷新表盘列表
     *
     */
    fun fetchWatchFaces(record: MiviRaDeviceRecord?, forceNetwork: Boolean) {
        if (record == null) {
            log.log(3, "要查询表盘的设备为空")
            return
        }
        // A null serial is treated as an empty string, both for the log and for the comparison
        // below.
        val deviceSn = record.device.sn ?: ""
        log.log(3, "获取表盘 : $deviceSn")
        val repo = getRepo(record)
        // 确保repo的设备是最新的
        if (deviceSn.contentEquals(repo.getDeviceSn())) {
            repo.record = record
        }
        val isForceNetwork = forceNetwork
        // Forcing clears only the local list before dispatch; what dispatchLoad then does still
        // depends on the repo's flags.
        if (isForceNetwork) {
            repo.clearLocalWatchFaces()
        }
        dispatchLoad(
            record,
            repo
        )
    }

    fun addListener(listener: WatchFaceSync) {
        // Duplicates are allowed: a listener added twice is notified twice, and removeListener
        // drops only one copy.
        listeners.add(listener)
    }

    fun removeListener(listener: WatchFaceSync) {
        listeners.remove(listener)
    }
}
