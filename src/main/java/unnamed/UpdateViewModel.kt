/*
 * Checks for a newer APK, downloads it and hands the file to observers. requestUpgradeConfig asks
 * the server for an upgrade config, and UpgradeCallback stores a newer one in upgradeState and
 * posts the Prepare phase. Anything else is reported as no new version. checkUpdate then reuses an
 * existing file or downloads under a .tmp name, renaming it when done. Progress, success and
 * failure all mutate the same UpgradeState and post it to stateLiveData, while the finished file
 * goes to fileLiveData.
 */
package unnamed

import android.app.Application
import android.app.DownloadManager
import android.content.Context
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.jieli.jl_bt_ota.model.base.BaseError
import com.jieli.jl_rcsp.util.WatchFileUtil
import com.mivira.sdk.bean.data.ApkType
import com.mivira.sdk.bean.upgrade.UpgradeConfig
import java.io.File

class UpdateViewModel(application: Application
) : AndroidViewModelBase(application) {

    val stateLiveData: MutableLiveData<UpgradeState> = MutableLiveData()
    /**
     * One UpgradeState instance is reused for every post, so observers always receive the same
     * object holding its latest fields.
     */
    val upgradeState: UpgradeState =
        UpgradeState()
    val fileLiveData: MutableLiveData<File> = MutableLiveData()

    private val downloadManager: DownloadManager

    init {
        downloadManager = application.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
    }

    /**
     * Needs a config stored by UpgradeCallback, otherwise it reports a failure. The target path is
     * the upgrade directory plus the file name taken from apkUrl.
     */
    fun checkUpdate() {
        val config: UpgradeConfig? = upgradeState.config
        if (config == null) {
            onUpgradeFailed(msg = "下载安装包异常")
            return
        }
        val downloadUrl = config.apkUrl
        val fileName = WatchFileUtil.getFileName(downloadUrl)
        val fileDir: String? = ImageScaler.getDirPath(
            "AboutViewModel.checkUpdate",
            UiAppProxy.getInstance().getApplication(),
            "upgrade"
        )
        // Without a directory the call returns with no state change and nothing posted.
        if (fileDir.isNullOrEmpty()) {
            return
        }
        val apkFilePath = "$fileDir/$fileName"
        TAG.log(Log.INFO, "download : fileName = $fileName, apkFilePath = $apkFilePath")
        val apkFile = File(apkFilePath)
        // An existing file is posted at once without a Success state; only a finished download
        // posts Success.
        if (apkFile.exists()) {
            TAG.log(Log.INFO, "文件存在, 直接安装")
            postDownloadedFile(apkFile)
        } else {
            TAG.log(Log.INFO, "文件不存在, 开始下载")
            startDownload(downloadUrl, fileDir, fileName)
        }
    }

    fun startDownload(
        downloadUrl: String,
        fileDir: String,
        fileName: String
    ) {
        // Download under a temporary name; renamed once complete
        val tmpFileName = fileName + ".tmp"
        Downloader.newBuilder().
            context(UiAppProxy.getInstance().getApplication()
        ).dir(fileDir).fileName(tmpFileName).overwrite(true).url(downloadUrl).headers(null)
            .start(object : Downloader.Listener() {
                override fun onFinish() {
                    super.onFinish()
                    TAG.log(Log.DEBUG, "下载结束之后")
                }

                override fun onError(e: Throwable?) {
                    TAG.log(Log.ERROR, "下载失败 : " + (e?.message ?: "unknown"))
                    onUpgradeFailed(
                        -1,
                        "下载APK失败"
                    )
                }

                override fun onComplete(downloadInfo: DownloadInfo?) {
                    TAG.log(Log.DEBUG, "下载完成 : $downloadInfo")
                    if (downloadInfo == null) {
                        TAG.log(Log.ERROR, "downloadInfo is null")
                        onUpgradeFailed(
                            -1,
                            "下载APK失败"
                        )
                        return
                    }
                    val dirPath = downloadInfo.dirPath
                    var apkFileName = downloadInfo.fileName
                    // Strips the suffix added in startDownload, so app.apk.tmp becomes app.apk,
                    // and carries on with the new name.
                    if (apkFileName.endsWith(".tmp")) {
                        val length: Int = apkFileName.length - ".tmp".length
                        val newFileName = apkFileName.substring(0, length)
                        val newFilePath = File(dirPath, newFileName)
                        val oldFilePath = File(dirPath, apkFileName)
                        val result = oldFilePath.renameTo(newFilePath)
                        TAG.log(
                            Log.INFO,
                            "rename from $oldFilePath to $newFilePath result = $result"
                        )
                        apkFileName = newFileName
                    }
                    // Only .apk names are posted to fileLiveData; the Success state below is
                    // posted either way.
                    if (apkFileName.endsWith(".apk")) {
                        val waitInstallFile = File(dirPath, apkFileName)
                        postDownloadedFile(waitInstallFile)
                    }

                    upgradeState.state = UpgradePhase.Stop
                    upgradeState.result = TaskResult.Success//状态成功
                    stateLiveData.postValue(
                        upgradeState
                    )
                }

                override fun onProgress(downloadBytes: Long, totalBytes: Long) {
                    super.onProgress(downloadBytes, totalBytes)
                    // Integer division runs before the float conversion, so fractions are dropped:
                    // 333 of 1000 bytes gives 33.0.
                    val per = (100 * downloadBytes / totalBytes).toFloat()
                    TAG.log(
                        Log.DEBUG,
                        "下载APK进度 : " + downloadBytes + "/" + totalBytes + " = " + per
                    )
                    upgradeState.state = UpgradePhase.Download //下载
                    upgradeState.progress = per
                    stateLiveData.postValue(upgradeState)
                }

                override fun onStart() {
                    super.onStart()
                    TAG.log(Log.DEBUG, "下载开始")
                }
            })
    }

    /**
     * Ignored when the last published phase is already Stop, so a repeat failure, or one after a
     * finished download, leaves that result in place. Otherwise it records Stop, Failed, a
     * BaseError from code and msg, and zero progress.
     */
    private fun onUpgradeFailed(
        code: Int = -1,
        msg: String) {
        TAG.log(
            Log.ERROR,
            "-onUpgradeFailed- code : $code,  msg : $msg"
        )
        val oldState: UpgradePhase? = stateLiveData.value?.state
        val newState: UpgradePhase? = UpgradePhase.Stop
        if (oldState === newState) return
        upgradeState.state = UpgradePhase.Stop
        upgradeState.result = TaskResult.Failed //失败;
        upgradeState.error = BaseError(code, msg)
        upgradeState.progress = 0f
        stateLiveData.postValue(upgradeState)
    }

    /**
     * Only a config whose versionCode is above the session's current version is kept. Null data,
     * an equal or lower version, and HTTP or server errors all end in the no-new-version failure.
     */
    private class UpgradeCallback(
        private val userSession: UserSession,
        private val viewModel: UpdateViewModel, logger: Logger2.Logger) :
            LoggingCallback<UpgradeConfig>(logger, "APK-检查更新") {

        override fun onSuccess(data: UpgradeConfig?) {
            TAG.log(Log.INFO, requestName + " success : " + data)
            if (data == null || data.versionCode <= userSession.getVersionCode()) {
                viewModel.showNoNewVersion()
                return
            }
            // 有新版本
            viewModel.upgradeState.state = UpgradePhase.Prepare
            viewModel.upgradeState.config = data
            viewModel.stateLiveData.postValue(viewModel.upgradeState)
        }

        override fun onHttpError(errCode: Int, errMsg: String?) {
            super.onHttpError(errCode, errMsg)
            viewModel.showNoNewVersion()
        }

        override fun onServerError(serverCode: Int, serverMsg: String?) {
            super.onServerError(serverCode, serverMsg)
            viewModel.showNoNewVersion()
        }
    }

    /**
     * Sends the platform code, package name and current version code from SessionStore.session;
     * UpgradeCallback handles the answer asynchronously.
     */
    fun requestUpgradeConfig() {
        val service = ApiClient.createDeviceApi()
        var session = SessionStore.session
        val call = service.checkUpgrade(
            ApkType.Android.code,
            session.getPackageName(),
            session.getVersionCode(),
            "",
            ""
        )
        call.enqueue(UpgradeCallback(session, this@UpdateViewModel, TAG))
    }

    /**
     * Reports the localized no-new-version text as a failure with the default code -1.
     */
    private fun showNoNewVersion() {
        val msg: String = UiAppProxy.getInstance().getApplication().getString(
            R.string.no_new_version_found
        )
        onUpgradeFailed(msg = msg)
    }


    /**
     * setValue updates synchronously and, under LiveData rules, must run on the main thread,
     * unlike the postValue calls used for state.
     */
    private fun postDownloadedFile(file: File) {
        fileLiveData.setValue(file)
    }



    companion object {

        /**
         * Logger tag shared by this class and UpgradeCallback.
         */
        val TAG: Logger2.Logger = Logger.tag("AppUpdate")
    }
}
