/*
 * Installs a new watch face on the connected watch, deleting an old face first when an old face id
 * is supplied. onViewCreated looks up both faces in the device's repository, registers two forever
 * observers on the view model's delete and install task LiveData, and calls refreshUi. refreshUi
 * either checks free flash and applies the new face, or starts deleting the old one;
 * deleteTaskObserver then runs the same space check and applies the new face. checkFlashSpace
 * converts any custom background, compares the needed bytes with the watch's free space minus a
 * reserved background size, and posts a ReleaseSpaceEvent error instead of installing when space
 * is short. installTaskObserver drives preview, progress and error display, and onDestroy removes
 * both observers.
 */
package unnamed

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.bumptech.glide.signature.ObjectKey
import com.jieli.bmp_convert.BmpConvert
import com.jieli.jl_rcsp.interfaces.watch.OnWatchOpCallback
import com.jieli.jl_rcsp.model.base.BaseError
import com.mivira.sdk.bean.device.MiviRaDeviceRecord
import com.mivira.sdk.bean.face.WatchFace
import com.mivira.sdk.bean.ui.MiviRaTask
import java.io.File
import kotlin.Unit

@Suppress("DEPRECATION")
class ReplaceFaceFragment : BaseFragment3() {

    /**
     * Assigned in onViewCreated only after the lookup succeeds; the observers are registered after
     * that assignment, and checkFlashSpace and showPreview callers read it, so reading it before
     * then throws.
     */
    private lateinit var newWatchFace: WatchFace
    /**
     * Null selects a plain install in refreshUi; non-null selects the replace flow that deletes
     * this face first.
     */
    private var oldWatchFace: WatchFace? = null

    /**
     * Receives install progress from the view model and also the ReleaseSpaceEvent error that
     * checkFlashSpace posts; a null task only resets the UI.
     */
    @SuppressLint("SetTextI18n")
    private val installTaskObserver = Observer<MiviRaTask> { task ->
        FaceManager.log.log(Log.DEBUG, "安装表盘收到状态更新 : $task")
        if (task == null) {
            resetState()
            return@Observer
        }
        titleTv.text = "${getString(StringRes.install_watch_face)} : ${task.name}"
        when (val state = task.state) {
            is WatchOpEvent.StartResult -> {
                // The preview image depends on which file is being sent; a null path becomes "",
                // which showPreview renders as the default face image.
                val path = when (state.fileType) {
                    FileType.WatchFaceFile -> newWatchFace.picUrl ?: ""
                    FileType.BgPicFile -> newWatchFace.customBgPathOnPhone ?: ""
                }
                showPreview(path)
            }

            is WatchOpEvent.ProgressResult -> {
                operationLayout.setProgress(state.progress / 100)
            }

            is WatchOpEvent.FaceFileResult -> {
                // A failed FaceFileResult leaves the UI and loading flag as they are; only success
                // resets them.
                if (!state.success) {
                    return@Observer
                }
                resetState()
                viewModel.loading.value = false
            }

            is WatchOpEvent.ErrorResult -> {
                // The error is shown before resetState so the message uses the current new face.
                showInstallError(state)
                resetState()
                viewModel.loading.value = false
            }

            else -> {}
        }
    }

    /**
     * Drives the second half of a replace: a successful delete leads to the space check and then
     * applyFace, while a failure hides progress and reports the reason.
     */
    @SuppressLint("SetTextI18n")
    private val deleteTaskObserver = Observer<MiviRaTask> { task ->
        FaceManager.log.log(Log.DEBUG, "删除表盘收到状态更新 : $task")
        if (task == null) return@Observer
        when (val state = task.state) {
            is WatchOpEvent.FaceFileResult -> {
                operationLayout.hideProgress()
                if (!state.success) return@Observer
                checkFlashSpace {
                    FaceManager.log.log(
                        Log.DEBUG,
                        "替换操作在删除表盘后安装新表盘"
                    )
                    viewModel.applyFace(deviceRecord, newWatchFace)
                }
            }

            is WatchOpEvent.ErrorResult -> {
                operationLayout.hideProgress()
                val error = state.failure
                // Only an ErrorEvent carries an error object; for other failure kinds the handler
                // stops after showing the message.
                val errorCode = (error as? InstallEvent.ErrorEvent)?.error
                ToastUtils.show(requireContext(), StringRes.install_watch_face_failed)
                resetState()
                val reason = FaceImageLoader.getFaceErrorMessage(requireContext(), error)
                titleTv.text = "${getString(StringRes.install_watch_face_failed)} : $reason"
                errorCode ?: return@Observer
                // Code 4 skips refreshWatchFaces; any other code reloads the face list.
                if (errorCode.getCode() == 4) {
                    return@Observer
                }
                viewModel.refreshWatchFaces()
            }

            else -> {}
        }
    }

    /**
     * Both observers were added with observeForever, which ignores lifecycle, so they must be
     * removed here or the LiveData keeps holding this fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        viewModel.bgPicTaskLiveData.removeObserver(installTaskObserver)
        viewModel.deleteTaskLiveData.removeObserver(deleteTaskObserver)
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When the check fails nothing is looked up and no observer is registered.
        if (!hasRequiredArgs()) return
        val newId = arguments?.getString("key_new_face_uuid")
        val oldId = arguments?.getString("key_old_face_uuid")
        val watchFaceRepo = deviceRecord?.let {
            FaceManager.getRepo(it)
        }
        // Both lookups are null-safe: a missing device record, id or face yields null, and a null
        // old face means a plain install.
        val bt = watchFaceRepo?.findWatchFaceByUuid(newId)
        val old = watchFaceRepo?.findWatchFaceByUuid(oldId)
        // Without the new face the fragment stops here, leaving newWatchFace unassigned and no
        // observers attached.
        if (bt == null) {
            Log.e("Lumen", "缺少必须的表盘参数");
            return
        }
        oldWatchFace = old
        newWatchFace = bt
        val viewModel = viewModel
        // Observers are attached before refreshUi so results of the delete or apply it starts are
        // not missed.
        viewModel.deleteTaskLiveData.observeForever(deleteTaskObserver)
        viewModel.bgPicTaskLiveData.observeForever(installTaskObserver)
        refreshUi()
    }

    private fun refreshUi() {
        if (oldWatchFace == null) {
            operationTv.text = getString(StringRes.install_watch_face_tip)
            titleTv.text = "${getString(StringRes.install_watch_face)} : ${newWatchFace.displayName}"
            showPreview("")
            checkFlashSpace {
                FaceManager.log.log(
                    Log.DEBUG,
                    "直接安装新表盘"
                )
                viewModel.applyFace(deviceRecord, newWatchFace)
            }
        } else {
            operationTv.text = getString(StringRes.replace_watch_title)
            FaceManager.log.log(
                Log.DEBUG,
                "替换操作开始执行删除旧表盘"
            )
            // Re-reads the mutable property into a local so it can be used as non-null below.
            val toDelete = oldWatchFace ?: return
            titleTv.text = "${getString(StringRes.delete_watch_face)} : ${toDelete.displayName}"
            operationStartIv.setImageResource(DrawableRes.ic_watch)
            operationEndIv.setImageResource(DrawableRes.ic_delete)
            Glide.with(this).load(toDelete.picUrl).circleCrop().into(operationProgressIv)
            operationLayout.showProgress(ResIds.delete_progress, 3000)
            startInstall()
        }
    }

    /**
     * 检查空间
     * @param onProceed 满足空间要求继续执行的逻辑
     */
    private fun checkFlashSpace(onProceed: () -> Unit) {
        // Free space is read asynchronously; if the read fails the install proceeds anyway rather
        // than being blocked.
        WatchManager.getInstance().getWatchSysLeftSize(object : OnWatchOpCallback<Long> {
            override fun onSuccess(data: Long) {
                onSizeReceived(data)
            }

            override fun onFailed(error: BaseError) {
                FaceManager.log.log(
                    Log.DEBUG,
                    "安装表盘前读取手表剩余空间 : $error"
                )
                onProceed()
            }

            // Example: left 500000, reserve 100000 gives availableSpace 400000; faceSize 300 K is
            // 307200 bytes, plus bgSize 150000 needs 457200, so enough is false and toRelease =
            // 57200 / 1024 + 1 = 56 KB.
            private fun onSizeReceived(left: Long) {
                val face = newWatchFace
                val faceSize = face.fileSize
                val currentTimeMillis = System.currentTimeMillis()
                // The background is converted synchronously inside the callback so its encoded
                // size counts toward the needed space.
                val bgSize = convertCustomBackground(face.customBgPathOnPhone)
                val endTimeMillis = System.currentTimeMillis()
                FaceManager.log.log(
                    Log.DEBUG,
                    "压缩用时 : ${endTimeMillis - currentTimeMillis} ms"
                )
                val flashSize = deviceRecord?.device?.flashSize ?: 0
                val availableSpace = left - WatchFaceBgpHelper.getMaxBgpSize(flashSize)
                // A free size smaller than the reserved background area counts as not enough
                // whatever the face size.
                val enough = if (availableSpace < 0) {
                    false
                } else {
                    val needSpace = faceSize * 1024L + bgSize
                    availableSpace >= needSpace
                }
                FaceManager.log.log(
                    Log.DEBUG,
                    "安装表盘前读取手表剩余空间 : ${left / 1024}K, 表盘文件大小 : ${faceSize}K, 背景图片大小 : ${bgSize / 1024}K," + " 可用空间 : ${availableSpace / 1024}K, 够用? $enough"
                )
                // A reported free size of exactly 0 is let through to install.
                if (left == 0L || enough) {
                    onProceed()
                    return
                }
                // Integer division truncates, so adding 1 keeps the reported KB at least as large
                // as the shortfall.
                val toRelease = ((faceSize * 1024L + bgSize - availableSpace) / 1024L + 1).toInt()
                FaceManager.log.log(
                    Log.DEBUG,
                    "空间不足, 需要释放 : $toRelease KB"
                )
                val task = MiviRaTask(
                    face.displayName,
                    WatchOpEvent.ErrorResult(InstallEvent.ReleaseSpaceEvent(toRelease))
                )
                // Posting to the install LiveData lets installTaskObserver show the release-space
                // message and reset; onProceed is not called, so nothing is installed.
                viewModel.bgPicTaskLiveData.postValue(task)
            }
        })
    }

    /**
     * 展示预览图
     * @param path 图片 path
     */
    private fun showPreview(path: String) {
        operationStartIv.setImageResource(DrawableRes.ic_phone)
        operationEndIv.setImageResource(DrawableRes.ic_watch)
        if (path.isNotEmpty()) {
            val placeholderResId = DrawableRes.ic_default_face
            // A time-based signature makes Glide skip its cache, since the same path can hold a
            // new image.
            Glide.with(this).load(path)
                .signature(ObjectKey(System.currentTimeMillis()))
                .placeholder(placeholderResId)
                .circleCrop()
                .into(operationProgressIv)
        } else {
            Glide.with(this).load(DrawableRes.ic_default_face).into(operationProgressIv)
        }
        // The progress bar restarts at 0 for each preview.
        operationLayout.setProgress(0f);
    }

    /**
     * 转换自定义背景图, 供 [checkFlashSpace] 中调用
     * 转换失败时返回 0
     * @return 转换后的背景图大小
     */
    private fun convertCustomBackground(path: String?): Long {
        // 检查 targetPath 为空（未自定义背景）
        if (path.isNullOrEmpty()) return 0
        val context = AppHolder.getInstance().getAppContext()
        // Output goes to the external cache dir under the last path segment of the prefix-stripped
        // source path, e.g. "dir/sub/bg.jpg" becomes "bg.jpg".
        val outPath = File(
            context.externalCacheDir,
            // 获取输出文件名
            WatchFaceBgpHelper.stripTimestampPrefix(path).let {
                // 截取最后一个 "/" 之后的内容
                it.substring(it.lastIndexOf("/") + 1)
            }
        ).absolutePath
        var newSize = 0L
        // 检查修改前图片大小
        try {
            // The source size is only logged; an error here does not stop the conversion.
            val srcFileSize = File(path).length()
            Logger.tag("BmpConvert").log(Log.INFO,"自定义背景图片大小 = ${srcFileSize / 1024f} KB")
        } catch (e: Exception) {
            Logger.tag("BmpConvert").log(Log.ERROR,"检查背景图片时异常", e)
        }
        // 开始转换格式
        Logger.tag("Lumen").log(Log.INFO,"-enableCustomBg- targetPath = $path, outPath = $outPath")
        val watchManager: WatchManager = WatchManager.getInstance()
        val deviceInfo = watchManager.getDeviceInfo(watchManager.connectedDevice)
        // With no device info or an unmapped screen type the result is 0, so the space check
        // counts no background bytes.
        if (deviceInfo == null) {
            return newSize
        }
        val screenTypeValue = ValueMapper.mapCode(deviceInfo.getSdkType())
        if (screenTypeValue == null) {
            Logger.tag("Lumen").log(Log.INFO,"DIY图片转换格式不支持")
            return newSize
        }
        val convert = BmpConvert()
        try {
            // Only a positive result is taken as success; an exception is swallowed leaving 0, and
            // finally always releases the converter.
            val result = convert.bitmapConvertBlock(screenTypeValue, path, outPath)
            Logger.tag("Lumen").log(Log.INFO,"bitmapConvertBlock result = $result")
            if (result > 0) {
                newSize = File(outPath).length() // 成功返回转换后的图片大小
            }
        } catch (e: Exception) {
        } finally {
            convert.release()
        }
        // 检查大小
        try {
            val targetFileSize = File(outPath).length()
            Logger.tag("BmpConvert").log(Log.INFO,"压缩文件大小 = ${targetFileSize / 1024f} KB")
        } catch (e: Exception) {
            Logger.tag("BmpConvert").log(Log.ERROR,"检查压缩文件时异常", e)
        }
        // 记录编码结果文件
        TempFileCleaner.clean(outPath, "自定义表盘编码结果文件")
        // 记录编码生成的临时 bin 文件
        val binPath = path.replace(".jpg", ".bin")
        // The .bin path comes from replacing ".jpg" in the source path.
        TempFileCleaner.clean(binPath, "自定义表盘编码临时文件.bin")
        return newSize
    }

    /**
     * 删除旧表盘, 删除完成后在 [deleteTaskObserver] 中安装新表盘
     */
    private fun startInstall() {
        val viewModel = viewModel
        viewModel.deleteFace(deviceRecord, oldWatchFace)
    }

    /**
     * Space failures are shown through helperViewModel.setFace with the new face, while ErrorEvent
     * and CodeEvent failures open a dialog; e.g. ReleaseSpaceEvent(56) yields the first no-space
     * text, ", ", and the third text formatted with "56".
     */
    private fun showInstallError(result: WatchOpEvent.ErrorResult) {
        FaceManager.log.log(Log.ERROR,"> $result")
        when (val failure = result.failure) {
            InstallEvent.NoSpaceEvent -> {
                val message = getString(StringRes.install_watch_face_failed_no_space_1) + "\n" + getString(StringRes.install_watch_face_failed_no_space_2)
                helperViewModel.setFace(newWatchFace, message)
            }

            is InstallEvent.ReleaseSpaceEvent -> {
                val releaseSize = failure.releaseKb.toString()
                val message = getString(StringRes.install_watch_face_failed_no_space_1) + ", " + getString(StringRes.install_watch_face_failed_no_space_3, releaseSize)
                helperViewModel.setFace(newWatchFace, message)
            }

            is InstallEvent.ErrorEvent -> {
                val builder = StringBuilder()
                // The dialog text is "[J]" followed by "code : message", or by the unknown-error
                // text when no error object is present.
                builder.append("[J]")
                val error = failure.error
                if (error == null) {
                    builder.append(getString(StringRes.http_tip_unknown))
                } else {
                    val code = error.getCode()
                    val message = error.getMessage() ?: ""
                    builder.append(code)
                    builder.append(" : ")
                    builder.append(message)
                }
                val message = builder.toString()
                showErrorDialog(message)
            }

            is InstallEvent.CodeEvent -> {
                // Codes not listed here, such as -2, fall back to the unknown-error text.
                val message = when (failure.code) {
                    -1 -> getString(StringRes.confirm_network_normal)
                    -3 -> getString(StringRes.install_watch_face_failed_timeout)
                    -4 -> getString(StringRes.install_watch_face_failed_too_frequent)
                    -5 -> getString(StringRes.ota_err_file_md5_mismatch)
                    -6 -> getString(StringRes.call_phone_error_tips)
                    -7 -> getString(StringRes.diy_error_invalid_type)
                    else -> getString(StringRes.http_tip_unknown)
                }
                showErrorDialog(message)
            }
        }
    }

    /**
     * Missing arguments are read as an empty bundle; the result is true only when a device record
     * is present.
     */
    override fun readArguments(): Boolean {
        val bundle = arguments ?: Bundle()
        tipText = bundle.getString("key_tip_text") ?: ""
        enabled = bundle.getBoolean("key_enable")
        deviceRecord = bundle.getParcelableCompat("key_device_record", MiviRaDeviceRecord::class.java)
        return deviceRecord != null
    }

    override fun getDialogTitle(): String {
        return getString(StringRes.replace_watch_title)
    }

    /**
     * 展示安装错误弹窗
     * @param message 文案
     */
    private fun showErrorDialog(message: String) {
        // Without an attached activity no dialog is shown.
        val context = activity ?: return
        val title = context.getString(StringRes.install_watch_face_failed)
        val dialog = TipsDialog.Builder()
            .setTitle(title).setContent(message)
            .setWidthRate(0.85f)
            .setCancel(true)
            .setConfirmColor(ContextCompat.getColor(context, ColorRes.tip_dialog_button))
            .setConfirmText(requireActivity().resources.getString(StringRes.confirm))
            .setConfirmListener { view, dialog -> dismissDialog(view, dialog) }
            .build()
        // The check runs on the dialog just built, before show is called.
        if (dialog.isShow) return
        dialog.show(parentFragmentManager, "install_watch_face_failed_tip_dialog")
    }

    private fun dismissDialog(view: View, dialog: DialogFragment) {
        dialog.dismiss()
    }

    companion object
}
