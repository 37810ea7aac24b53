/*
 * Installs a watch face file on the connected device and, when the face carries a background image
 * path on the phone, then scales, converts, uploads and activates that image. run picks the entry
 * point: a face whose local status fails the validator is uploaded through installWatchFace,
 * otherwise the file already on the device is just made current. Each stage starts the next from
 * its completion callback: setWatchFace, applyCustomBgFromPhone, saveScaledBitmap, installBgFile,
 * CustomBgProgressListener, applyCustomBg(false) and bgCallback, with a retry path through
 * reenableCustomBg, enableWatchCustomBg and refreshWatchInfo. Outcomes reach the optional callback
 * as WatchOpEvent values, and two main-thread timers guard the upload and the background command.
 * hasCustomBg, watchInfo and customBgFatPath are written by earlier stages and read by later ones,
 * so the stages depend on running in this order.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import android.util.Log
import com.jieli.bmp_convert.BmpConvert
import com.jieli.bmp_convert.OnConvertListener
import com.jieli.jl_fatfs.interfaces.OnFatFileProgressListener
import com.jieli.jl_fatfs.model.FatFile
import com.jieli.jl_fatfs.utils.FatUtil
import com.jieli.jl_rcsp.interfaces.watch.OnWatchOpCallback
import com.jieli.jl_rcsp.model.base.BaseError
import com.mivira.sdk.bean.device.MiviRaDeviceRecord
import com.mivira.sdk.bean.face.WatchFace
import com.mivira.sdk.bean.face.WatchFaceFile
import com.mivira.sdk.bean.face.WatchInfo
import java.io.File

/**
 * 表盘安装任务，可附带自定义背景。
 */
class WatchFaceInserter(
    private val watchManager: WatchManager,
    private val record: MiviRaDeviceRecord,
    private val watchFace: WatchFace,
    private val filePath: String,
    private val callback: WatchFaceCallback?,
) : Runnable {
    /**
     * Bound to the main looper, so both timeout runnables and the receiver register and unregister
     * steps run on the main thread whatever thread posts them.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * 15 * 1000 = 15000 ms, shared by the install timer and the background-command timer.
     */
    private val timeoutMillis: Long = 15 * 1000
    /**
     * Fires onBgTimeout, which routes a missing device reply into the same failure branch as an
     * explicit negative reply.
     */
    private var setCustomBgTimeoutRunnable = Runnable { onBgTimeout() }
    private val installTimeoutRunnable = Runnable { onInstallTimeout() }

    /**
     * Set once at the start of run; it decides whether a finished face install counts as final
     * success or is followed by the background steps.
     */
    private var hasCustomBg = false
    /**
     * Filled by applyCustomBg just before the set-background command is sent; bgCallback reads it
     * to record the path or to retry with it.
     */
    private var customBgFatPath = ""
    /**
     * Set by setWatchFace on success; it stays null if the face step never succeeded, so the later
     * let block does nothing.
     */
    private var watchInfo: WatchInfo? = null
    /**
     * Kept as a field so the conversion listener can release the same converter when it stops.
     */
    private var bmpConvert: BmpConvert? = null

    /**
     * Reports error code -3 only. The upload itself is not cancelled here, so a later onStop can
     * still deliver its own result.
     */
    private fun onInstallTimeout() {
        cancelInstallTimeout()
        logInstall("安装表盘超时")
        val e = InstallEvent.CodeEvent(-3, "安装表盘超时")
        callback?.onInsertWatchFace(record, null, watchFace, WatchOpEvent.ErrorResult(e))
    }

    /**
     * Treats the timeout as a failed reply, which starts the reactivation retry instead of
     * reporting an error directly.
     */
    private fun onBgTimeout() {
        bgCallback.onResult(false)
    }

    private fun registerCallback() {
        CustomCmdDispatcher.registerReceiver(bgCallback)
    }

    /**
     * Receives the device reply to the set-background command sent by applyCustomBg. It is
     * registered only for that one exchange and removes itself after handling the result.
     */
    private val bgCallback = object : BgCallbackBase() {
        override fun onResult(result: Boolean) {
            super.onResult(result)
            // Stops the 15 s timer so that a reply which arrives in time is not followed by a
            // second, timed-out failure.
            handler.removeCallbacks(setCustomBgTimeoutRunnable)
            // On success the cached watchInfo from setWatchFace gets the background path and is
            // reported as a successful background result, which also deletes the downloaded face
            // file through notifyInstallResult.
            if (result) {
                Logger.tag("DIY").log(Log.WARN, "enableWatchCustomBg success, installingWatchInfo = $watchInfo")
                watchInfo?.let {
                    it.customBgFatPath = customBgFatPath
                }
                val e = WatchOpEvent.FaceFileResult(FileType.BgPicFile, true)
                notifyInstallResult(e, watchInfo)
            } else {
                logInstall("----激活自定义表盘----结果: 失败，发送异常，")
                reenableCustomBg(customBgFatPath)
            }
            Logger.tag("DIY").log(Log.DEBUG, "设置背景后注销回调")
            // Unregistering is posted rather than done inline, so removal happens after this
            // onResult call has returned.
            handler.post {
                CustomCmdDispatcher.unregisterReceiver(this)
            }
        }
    }

    /**
     * Prepares the phone image for upload. It scales it to the face resolution, checks call state
     * and device info, converts it to the device bitmap format and, on success, hands the result
     * to installBgFile. Each early exit reports an ErrorResult and stops the chain.
     */
    fun saveScaledBitmap(path: String, width: Int, height: Int) {
        // A zero dimension means the face resolution could not be resolved, so the step is
        // reported with code 4097 before any scaling work.
        if (width == 0 || height == 0) {
            val e = BaseError(4097, "custom bg resolution invalid")
            callback?.onInsertWatchFace(record, null, watchFace, WatchOpEvent.ErrorResult(InstallEvent.ErrorEvent(e)))
            return
        }
        // The last argument is passed through as 50. A null result means scaling or saving failed,
        // which is reported below with FatFs code 5.
        val targetPath = ImageScaler.scaleAndSave(path, width, height, 50)
        Logger.tag("DIY").log(Log.INFO, "-saveScaleBitmap- targetPath = $targetPath")
        if (targetPath == null) {
            val s = FatUtil.getFatFsErrorCodeMsg(5)
            val e = BaseError(5, s)
            callback?.onInsertWatchFace(record, null, watchFace, WatchOpEvent.ErrorResult(InstallEvent.ErrorEvent(e)))
            return
        }

        // Only logs the size, for example 51200 bytes logs 50.0 KB; File.length returns 0 for a
        // missing file, so the catch covers other failures only.
        try {
            val targetFile = File(targetPath)
            val fileSizeInBytes = targetFile.length()
            val fileSizeInKB = fileSizeInBytes / 1024.0f
            Logger.tag("BmpConvert").log(
                Log.INFO,
                "自定义背景图片大小 = ${fileSizeInKB} KB"
            )
        } catch (e: Exception) {
            Logger.tag("BmpConvert").logThrowable(Log.ERROR, "检查背景图片时异常", e)
        }

        // Stops with code -6 while a phone call is active, before any conversion or transfer
        // starts.
        if (JieLiUtil.isPhoneConnected()) {
            callback?.onInsertWatchFace(record, null, watchFace, WatchOpEvent.ErrorResult(InstallEvent.CodeEvent(-6, "正在打电话")))
            return
        }
        // The converter writes to this path, and installBgFile later uploads the file found there.
        val outPath = WatchFaceBgpHelper.stripTimestampPrefix(targetPath)
        Logger.tag("DIY").log(Log.INFO, "-enableCustomBg- targetPath = $targetPath, outPath = $outPath")
        // Without device info the target bitmap format cannot be chosen, so the step reports code
        // 8192.
        val deviceInfo = watchManager.getDeviceInfo(watchManager.connectedDevice)
        if (deviceInfo == null) {
            val s = FatUtil.getFatFsErrorCodeMsg(8192)
            val e = BaseError(8192, s)
            callback?.onInsertWatchFace(record, null, watchFace, WatchOpEvent.ErrorResult(InstallEvent.ErrorEvent(e)))
            return
        }

        // A null mapping means the device SDK type has no supported bitmap format, which is
        // reported as -7 with the type appended.
        val image = ValueMapper.mapCode(deviceInfo.sdkType)
        if (image != null) {
            bmpConvert = BmpConvert()
            /**
             * 位图转换。
             * @param format 有效的位图格式。
             * @param path 原位图路径。
             * @param out 转换后位图路径。
             */
            bmpConvert?.bitmapConvert(image, targetPath, outPath, object : OnConvertListener {
                override fun onStart(path: String) {
                    Logger.tag("BmpConvert").log(Log.DEBUG, "bitmapConvert start path = $path")
                }

                override fun onStop(result: Boolean, output: String?) {
                    Logger.tag("BmpConvert").log(Log.WARN, "bitmapConvert onStop result = $result, output = $output")
                    // The converter is released on both success and failure, since this is its
                    // only stop callback.
                    bmpConvert?.release()

                    // Success needs both a true result and a non-empty output string; otherwise
                    // code 100 is reported and no upload happens.
                    if (result && !output.isNullOrEmpty()) {
                        try {
                            val targetFile = File(outPath)
                            val fileSizeInBytes = targetFile.length()
                            val fileSizeInKB = fileSizeInBytes / 1024.0f
                            Logger.tag("BmpConvert").log(
                                Log.INFO,
                                "压缩文件大小 = ${fileSizeInKB} KB"
                            )
                        } catch (e: Exception) {
                            Logger.tag("BmpConvert").logThrowable(Log.ERROR, "检查压缩文件时异常", e)
                        }
                        // Removes converter intermediates derived from the scaled path; for a.jpg
                        // these are a.jpg.bmp and a.bin.
                        TempFileCleaner.clean(targetPath + ".bmp", "自定义表盘编码临时文件.bmp")
                        TempFileCleaner.clean(targetPath.replace(".jpg", ".bin"), "自定义表盘编码临时文件.bin")
                        // Uploads the converted file at outPath, not the returned output string.
                        installBgFile(outPath)
                    } else {
                        val e = BaseError(100, "Image conversion failed.")
                        callback?.onInsertWatchFace(record, null, watchFace, WatchOpEvent.ErrorResult(InstallEvent.ErrorEvent(e)))
                    }
                }
            })
        } else {
            val e = InstallEvent.CodeEvent(-7, "图片转换格式不支持_" + deviceInfo.sdkType)
            callback?.onInsertWatchFace(record, null, watchFace, WatchOpEvent.ErrorResult(e))
        }
    }

    /**
     * Makes the given FAT file the current face and records the installed state on watchFace and
     * watchInfo. It then either finishes the task or continues with the background steps.
     */
    fun setWatchFace(path: String) {
        WatchFaceOperator.setCurrentWatchFile(path, object : OnWatchOpCallback<FatFile?> {
            override fun onSuccess(fatFile: FatFile?) {
                cancelInstallTimeout()
                logInstall("设置表盘成功, fatFile = $fatFile, fatFilePath = $path")
                // When the device returns no FatFile, a stand-alone one is built from the face
                // name and the requested path, so later steps always have a name and path.
                val file = fatFile ?: run {
                    FatFile().also {
                        it.name = watchFace.name
                        it.path = path
                    }
                }
                val watchInfo = WatchInfo().apply {
                    uuid = watchFace.uuid
                    name = watchFace.name
                    // Status 3 is also written to watchFace.localStatus below, so the cached info
                    // and the face agree.
                    status = 3
                    watchFile = file
                }
                // Later steps such as reenableCustomBg read watchFace.watchFile.path, so this must
                // be set before any background retry.
                watchFace.watchFile = WatchFaceFile(file.name, file.path)
                watchFace.localStatus = 3

                this@WatchFaceInserter.watchInfo = watchInfo

                Logger.tag("DIY")
                    .log(Log.DEBUG, "安装表盘后产生的watchInfo = ${Integer.toHexString(watchInfo.hashCode())} = $watchInfo")

                // The success flag is true only without a custom background, so the downloaded
                // face file is deleted now or after the background result.
                val e = WatchOpEvent.FaceFileResult(FileType.WatchFaceFile, !hasCustomBg)
                notifyInstallResult(e, watchInfo)
                // The background chain starts only after the face result has been reported.
                if (hasCustomBg) {
                    applyCustomBgFromPhone()
                }
            }

            override fun onFailed(error: BaseError?) {
                logInstall("设置表盘失败, error = $error")
                callback?.onInsertWatchFace(record, null, watchFace, WatchOpEvent.ErrorResult(InstallEvent.ErrorEvent(error)))
            }
        })
    }

    /**
     * Enables the background through the operator API instead of the custom command. On success it
     * reads the device's current face info back through refreshWatchInfo.
     */
    fun enableWatchCustomBg(path: String) {
        WatchFaceOperator.enableCustomBg(path, object : OnWatchOpCallback<FatFile?> {
            override fun onSuccess(result: FatFile?) {
                Logger.tag("DIY").log(Log.WARN, "enableWatchCustomBg result FatFile = $result")
                // The final result comes from refreshWatchInfo, which reports the device's own
                // WatchInfo instead of the cached one.
                refreshWatchInfo()
            }

            override fun onFailed(error: BaseError?) {
                logInstall("----激活自定义表盘----\n结果: 失败，发送异常，$error")
                callback?.onInsertWatchFace(record, null, watchFace, WatchOpEvent.ErrorResult(InstallEvent.ErrorEvent(error)))
            }
        })
    }

    /**
     * Retry after a failed or timed-out set-background command. It first makes the installed face
     * current again, then enables the background at the given FAT path.
     */
    fun reenableCustomBg(path: String) {
        WatchFaceOperator.setCurrentWatchFile(
            watchFace.watchFile.path,
            object : OnWatchOpCallback<FatFile?> {
                override fun onSuccess(fatFile: FatFile?) {
                    cancelInstallTimeout()
                    logInstall("设置表盘成功, fatFile = $fatFile, 重新设置表盘背景")
                    enableWatchCustomBg(path)
                }

                override fun onFailed(error: BaseError?) {
                    cancelInstallTimeout()
                    logInstall("设置表盘失败, error = $error")
                    callback?.onInsertWatchFace(record, null, watchFace, WatchOpEvent.ErrorResult(InstallEvent.ErrorEvent(error)))
                }
            })
    }

    /**
     * The flag selects the branch. True takes a face path and makes that face current. False takes
     * an uploaded background FAT path and sends the custom set-background command.
     */
    private fun applyCustomBg(result: Boolean, path: String) {
        if (result) {
            setWatchFace(path)
        } else {
            Logger.tag("DIY").log(Log.DEBUG, "设置背景前注册回调")
            // The receiver must be listening for the reply, so registration and the timer are
            // queued on the main thread before the command is sent.
            handler.post {
                registerCallback()
            }
            handler.postDelayed(setCustomBgTimeoutRunnable, timeoutMillis)

            // Stored with its leading slash; only the copy sent in the command is trimmed.
            customBgFatPath = path
            val uuid = watchFace.uuid
            // The command takes the path without a leading slash, for example /bg/a.bin becomes
            // bg/a.bin; a path without one is sent unchanged.
            val apiPath = if (path.startsWith("/")) path.substring(1) else path
            Logger.tag("DIY")
                .log(Log.DEBUG, "为表盘设置背景 uuid = $uuid, fatFilePath = $path, bgPath = $apiPath")
            CommandSender.instance.send("设置背景", BgCallbackBase.Companion.createSetBgCommand(uuid, apiPath))
        }
    }

    /**
     * Returns without any report when no phone-side background path is set. Otherwise it scales
     * the image to the resolution derived from the face.
     */
    fun applyCustomBgFromPhone() {
        val bgPath = watchFace.customBgPathOnPhone?.takeIf { it.isNotEmpty() } ?: return
        val res = WatchFaceBgpHelper.getResolutionInfo(watchFace)
        saveScaledBitmap(bgPath, res.width, res.height)
    }

    /**
     * Uploads the face file at filePath through the watch manager. Progress, start and end are
     * reported to the callback, and a zero end code continues into setWatchFace.
     */
    fun installWatchFace() {
        val installWatchFileCallback = object : OnFatFileProgressListener {
            override fun onStart(path: String?) {
                logger.log(Log.DEBUG, "安装表盘开始, path = $path, fatPath = ${FatUtil.getFatFilePath(path)}")
                val e = WatchOpEvent.StartResult(FileType.WatchFaceFile, filePath, true)
                callback?.onInsertWatchFace(record, null, watchFace, e)
            }

            // The timer is cancelled first because every end code, success or not, ends the
            // upload.
            override fun onStop(i: Int) {
                cancelInstallTimeout()
                // 0 is success. 20 is reported as NoSpaceEvent and 28 as code -4 with its FatFs
                // message. Any other code is wrapped with its FatFs message.
                when (i) {
                    0 -> {
                        val fatPath = FatUtil.getFatFilePath(filePath)
                        val s = "安装结束 成功，路径：${fatPath}"
                        logInstall(s)
                        applyCustomBg(true, fatPath)
                    }
                    20 -> {
                        logInstall("安装结束 ${"失败, 空间不足"}")
                        val e = InstallEvent.NoSpaceEvent
                        callback?.onInsertWatchFace(record, null, watchFace, WatchOpEvent.ErrorResult(e))
                    }
                    28 -> {
                        val s = "$i : ${FatUtil.getFatFsErrorCodeMsg(i)}"
                        logInstall("安装结束 $s")
                        val e = InstallEvent.CodeEvent(-4, "安装结束 $s")
                        callback?.onInsertWatchFace(record, null, watchFace, WatchOpEvent.ErrorResult(e))
                    }
                    else -> {
                        val fatFsErrorCodeMsg = FatUtil.getFatFsErrorCodeMsg(i)
                        val s = "${i} -> $fatFsErrorCodeMsg"
                        logInstall("安装结束 失败, $s")
                        val e = InstallEvent.ErrorEvent(BaseError(i, i, fatFsErrorCodeMsg))
                        callback?.onInsertWatchFace(record, null, watchFace, WatchOpEvent.ErrorResult(e))
                    }
                }
            }

            // Each progress tick restarts the 15 s timer, so the timeout fires only after 15 s
            // without progress, not 15 s in total.
            override fun onProgress(progress: Float) {
                val p = ProgressMath.roundToInt(progress)
                // A rounded value above 100, for example 101, is reported as 99; exactly 100
                // passes through unchanged.
                val finalProgress = if (p > 100) 99 else p
                restartInstallTimeout()
                callback?.onInsertWatchFace(record, null, watchFace, WatchOpEvent.ProgressResult(finalProgress.toFloat()))
            }
        }

        // The timer for this upload is armed by run after this call returns, not here.
        watchManager.createWatchFile(filePath, false, installWatchFileCallback)
    }

    /**
     * Uploads the converted background file; CustomBgProgressListener receives start, progress and
     * end and continues the chain.
     */
    fun installBgFile(compressBgPath: String) {
        val listener = CustomBgProgressListener(compressBgPath, this)
        WatchFaceOperator.addFatFile(compressBgPath, true, listener)
    }

    private fun logInstall(content: String) {
        logger.log(Log.DEBUG, content)
    }

    /**
     * Deletes the downloaded face file only on a successful result, then forwards the event with
     * the given info.
     */
    private fun notifyInstallResult(e: WatchOpEvent.FaceFileResult, watchInfo: WatchInfo?) {
        if (e.success) {
            TempFileCleaner.clean(filePath, "表盘安装完成")
        }
        callback?.onInsertWatchFace(record, watchInfo, watchFace, e)
    }

    /**
     * Reads the current face info from the device after enableWatchCustomBg and reports it as a
     * successful background result.
     */
    private fun refreshWatchInfo() {
        WatchFaceOperator.getCurrentWatchMsg(object : OnWatchOpCallback<WatchInfo?> {
            override fun onSuccess(watchInfo: WatchInfo?) {
                Logger.tag("DIY").log(Log.DEBUG, "refreshWatchInfo-onSuccess, face=$watchFace, result=$watchInfo")
                val res = WatchOpEvent.FaceFileResult(FileType.BgPicFile, true)
                notifyInstallResult(res, watchInfo)
            }

            override fun onFailed(error: BaseError) {
                logInstall("refreshWatchInfo-onFailed, ${error.message}")
                callback?.onInsertWatchFace(record, null, watchFace, WatchOpEvent.ErrorResult(InstallEvent.ErrorEvent(error)))
            }
        })
    }

    /**
     * Removes only the install timer; the background-command timer is handled by bgCallback.
     */
    private fun cancelInstallTimeout() {
        handler.removeCallbacks(installTimeoutRunnable)
    }

    /**
     * Removes any pending timer first, so at most one install timeout is queued at a time.
     */
    private fun restartInstallTimeout() {
        cancelInstallTimeout()
        handler.postDelayed(installTimeoutRunnable, timeoutMillis)
    }

    /**
     * Tracks the background upload for its owner and reuses the owner's callback, install timer
     * and chain. It is nested, so it can call the owner's private methods.
     */
    class CustomBgProgressListener(
        private val path: String,
        private val owner: WatchFaceInserter,
    ) : OnFatFileProgressListener {
        override fun onStart(filePath: String) {
            Logger.tag("DIY").log(Log.INFO, "-添加自定义背景文件- compressBgPath = $path, filePath = $filePath")
            owner.callback?.onInsertWatchFace(owner.record, null, owner.watchFace, WatchOpEvent.StartResult(FileType.BgPicFile, path, false))
        }

        override fun onStop(i: Int) {
            owner.cancelInstallTimeout()
            // The encoded background is deleted from the phone whatever the end code is; nothing
            // later reads the local copy.
            TempFileCleaner.clean(path, "编码后的表盘背景图")
            // A non-zero end code is reported with its FatFs message and stops the chain before
            // the set-background command.
            if (i != 0) {
                val e = BaseError(i, FatUtil.getFatFsErrorCodeMsg(i))
                owner.callback?.onInsertWatchFace(owner.record, null, owner.watchFace, WatchOpEvent.ErrorResult(InstallEvent.ErrorEvent(e)))
                return
            }
            val bgFilePath = FatUtil.getFatFilePath(path)
            Logger.tag("DIY").log(Log.WARN, "enableWatchCustomBg fatPath = $bgFilePath")
            // On success the device-side FAT path is passed with false, which sends the
            // set-background command.
            owner.applyCustomBg(false, bgFilePath)
        }

        override fun onProgress(progress: Float) {
            val rawProgress = ProgressMath.roundToInt(progress)
            // Unlike the face upload, values at or above 100 are not capped. Reaching 100 stops
            // the install timer and lower values restart it.
            if (rawProgress >= 100) owner.cancelInstallTimeout() else owner.restartInstallTimeout()
            val finalProgress = rawProgress
            owner.logInstall("安装背景进度 = $finalProgress")
            owner.callback?.onInsertWatchFace(owner.record, null, owner.watchFace, WatchOpEvent.ProgressResult(finalProgress.toFloat()))
        }
    }

    companion object {
        private val logger = Logger.tag("WatchFace/Insert")
    }

    /**
     * Picks the entry point. A face whose local status fails the validator is uploaded with a
     * fresh 15 s timer. Otherwise the file already at watchFile.path is made current with no
     * install timer running.
     */
    override fun run() {
        // Must be set before either branch, since setWatchFace reads it to decide whether to
        // continue with the background.
        hasCustomBg = !watchFace.customBgPathOnPhone.isNullOrEmpty()
        logger.log(Log.DEBUG, "InsertWatchFaceTask hasCustomBg ? $hasCustomBg")

        if (!ParserFactory.Validator.isValidStatus(watchFace.localStatus)) {
            installWatchFace()
            restartInstallTimeout()
        } else {
            applyCustomBg(true, watchFace.watchFile.path)
        }
    }
}
