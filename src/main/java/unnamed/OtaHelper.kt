/*
 * Checks the server for newer watch firmware and 4G module packages, builds a per-device download
 * target for them, and downloads and MD5-checks the chosen file. quickCheckNewVersion runs the
 * firmware query and the 4G query side by side. Each query returns an UpgradeConfig only when the
 * server offers something newer or downloadable, and null otherwise. buildUpgradeFile turns a
 * chosen config into an OtaFile whose folder comes from resolveDownloadDir. downloadFile then
 * fetches that file and reports to a DownloadListener after verifyMd5 has passed.
 */
package unnamed

import android.bluetooth.BluetoothDevice
import android.content.Context
import android.os.Build
import android.util.Log
import cn.hutool.crypto.SecureUtil
import com.jieli.jl_bt_ota.util.FileUtil
import com.jieli.jl_rcsp.model.WatchConfigure
import com.jieli.jl_rcsp.model.device.DeviceInfo
import com.jieli.jl_rcsp.model.device.settings.v0.NetworkInfo
import com.jieli.jl_rcsp.util.WatchFileUtil
import com.mivira.sdk.bean.data.ApkType
import com.mivira.sdk.bean.device.MiviRaDeviceRecord
import com.mivira.sdk.bean.upgrade.NetworkUpgradeConfigResp
import com.mivira.sdk.bean.upgrade.UpgradeConfig
import java.io.File
import java.security.MessageDigest
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlin.Result

/**
 * OTA 工具
 */
object OtaHelper{

    val logTag = Logger.tag("OTA")

    /**
     * Receives the outcome of downloadFile. onSuccess gets the absolute path of a file that passed
     * the MD5 check. onError gets -1 for transfer failures and 4113 when the MD5 check fails.
     */
    interface DownloadListener{

        fun onSuccess(path: String)

        fun onError(code: Int, message: String?)

        fun onProgress(completedLength: Long, totalLength: Long, progress: Int)

    }

    /**
     * Per-device folder for watch firmware packages, built on the "watch_ota_dir" base path.
     */
    @JvmStatic
    fun getWatchOtaDir(context: Context, sn: String?, mac: String?): String? {
        val otaFilePath = ImageScaler.getDirPath("watch_ota_dir", context, "upgrade")
        val extendedOtaFilePath = resolveDownloadDir(otaFilePath, sn, mac)
        return extendedOtaFilePath
    }

    /**
     * Same as getWatchOtaDir, but built on the separate "network_ota_dir" base used for 4G module
     * packages.
     */
    @JvmStatic
    fun getNetworkOtaDir(context: Context, sn: String?, mac: String?): String? {
        val otaFilePath = ImageScaler.getDirPath("network_ota_dir", context, "upgrade/network")
        val extendedOtaFilePath = resolveDownloadDir(otaFilePath, sn, mac)
        return extendedOtaFilePath
    }

    // Sub folder named after the sn, or after the mac without colons when there is no sn
    fun resolveDownloadDir(otaFilePath: String?, sn: String?, mac: String?): String? {
        // A missing base path yields null, which makes buildUpgradeFile give up.
        if (otaFilePath == null || otaFilePath.isEmpty()) return null
        val suffix = sn ?: ""
        // Example: sn null and mac "AA:BB:CC:DD:EE:FF" gives the folder "AABBCCDDEEFF". If both
        // are empty, the base path is returned unchanged.
        val folderName = if (suffix.isEmpty()) (mac ?: "").replace(":", "") else suffix
        if (folderName.isNotEmpty()) {
            val deviceDir = File(otaFilePath, folderName)
            if (deviceDir.exists() || deviceDir.mkdirs()) {
                return deviceDir.absolutePath
            }
            // Reached only when the folder neither exists nor could be created, so the bare
            // relative folder name is returned instead of a path.
            return folderName
        }
        return otaFilePath
    }

    // The md5 is compared whenever one is given; without one, or on failure, the file counts as valid
    fun verifyMd5(file: File, md5: String?): Boolean {
        var isMatch = true
        val dstPath = file.absolutePath
        if (md5 != null && !md5.isEmpty()) {
            try {
                // On API 29 and above the hutool helper hashes the file; older devices use md5Hex.
                // Either way the hex text is compared case-insensitively.
                val fileMd5 = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    SecureUtil.md5(file)
                } else {
                    md5Hex(file)
                }
                isMatch = md5.equals(fileMd5, true)
            } catch (e: Exception) {
                logTag.log(Log.INFO,"$dstPath --> md5检查异常 : ${e.message}")
            }
        }
        return isMatch
    }

    /**
     * Streams the file in 8 KiB chunks, so the whole package never has to sit in memory.
     */
    private fun md5Hex(file: File): String {
        val digest = MessageDigest.getInstance("MD5")
        file.inputStream().use { input ->
            val buffer = ByteArray(8192)
            while (true) {
                val read = input.read(buffer)
                if (read < 0) break
                digest.update(buffer, 0, read)
            }
        }
        // Each byte becomes two lowercase hex digits, giving the usual 32-character MD5 text.
        return digest.digest().joinToString("") { "%02x".format(it) }
    }

    fun downloadFile(context: Context, url: String, fileName: String, md5: String?, folderPath: String, downloadListener: DownloadListener ) {
        logTag.log(Log.INFO, "downloadFile : fileName = $fileName, otaFilePath = $folderPath")
        Downloader.newBuilder()
            .context(context)
            .dir(folderPath)
            .fileName(fileName)
            .url(url)
            .start(object :Downloader.Listener() {
                override fun onStart() {
                    logTag.log(Log.DEBUG,"开始下载固件升级包")
                }

                override fun onError(e: Throwable?) {
                    var message = e?.message
                    if (e == null || message == null) {
                        message = "网络异常"
                    }
                    logTag.log(Log.ERROR,"download 固件升级包失败 : -1 : $message")
                    downloadListener.onError(-1, message)
                }

                override fun onProgress(bytesRead: Long, contentLength: Long) {
                    // Example: 512 of 2048 bytes read gives 25.
                    val pro = (100 * bytesRead / contentLength).toInt()
                    logTag.log(Log.INFO,"下载Progress : $pro")
                    downloadListener.onProgress(bytesRead, contentLength, pro)
                }

                override fun onFinish() {
                    logTag.log(Log.DEBUG,"下载固件升级包结束")
                }

                override fun onComplete(downloadedFile: DownloadInfo?) {
                    logTag.log(Log.INFO,"下载固件升级包完毕 : $downloadedFile")
                    // With no download info, neither onSuccess nor onError is called for this
                    // download.
                    if (downloadedFile == null) return
                    val file = File(downloadedFile.dirPath, downloadedFile.fileName)
                    val filePath = file.absolutePath
                    val md5Match = verifyMd5(file, md5)
                    logTag.log(Log.INFO,"下载固件升级包成功 : $filePath : , md5检查 : $md5Match")
                    if (md5Match) {
                        downloadListener.onSuccess(filePath)
                    } else {
                        // The file is deleted before onError, so a file that failed the check is
                        // not left in the folder.
                        FileUtil.deleteFile(file)
                        downloadListener.onError(4113, "安装包损坏, 请确认网络安全后重新下载")
                    }
                }
            })
    }

    fun buildUpgradeFile(context: Context, sn: String?, mac: String?, otaModule: OtaDeviceType, config: UpgradeConfig?): OtaFile? {
        // Watch and Network both use the same config as the target; any other module type returns
        // null.
        val target = when (otaModule) {
            OtaDeviceType.Watch -> config
            OtaDeviceType.Network -> config
            else -> null
        } ?: return null
        val downloadUrl = target.apkUrl?.takeIf { it.isNotEmpty() } ?: return null
        val md5 = target.apkMd5
        val fileName = WatchFileUtil.getFileName(downloadUrl)
        val folder = when (otaModule) {
            OtaDeviceType.Network -> getNetworkOtaDir(context, sn, mac)
            else -> getWatchOtaDir(context, sn, mac)
        }
        // A null or empty folder stops the build, so an OtaFile always carries a folder.
        if (folder.isNullOrEmpty()) return null
        return OtaFile(otaModule, downloadUrl, md5, folder, fileName)
    }

    // A server version code of 0 also counts as an upgrade
    fun needsUpgrade(i: Int, config: UpgradeConfig?): Boolean {
        if (config == null) {
            return false
        }
        val firmwareVrCode: Long = config.versionCode.toLong()
        logTag.log(Log.INFO,"judgeDeviceNeedToOta:: versionCode : $i, sever firmware version : $firmwareVrCode")
        // Example: a device at 105 with a server code of 110 upgrades, and one at 110 does not.
        return i < firmwareVrCode || firmwareVrCode == 0L
    }

    /**
     * A null config or null apkUrl counts as empty and gives false.
     */
    fun hasApkUrl(config: UpgradeConfig?): Boolean {
        Logger.tag("Debug4G").log(Log.DEBUG,"4G版本信息 : $config")
        return (config?.apkUrl ?: "").isNotEmpty()
    }

    fun getNetworkModuleVersion(watchManager: RcspManager, connectedDevice: BluetoothDevice?): String? {
        if (connectedDevice == null) {
            return null
        }
        val configure: WatchConfigure? = watchManager.getWatchConfigure(connectedDevice)
        val networkModule: Boolean = configure?.functionOption?.isSupportNetworkModule() ?: false
        val info: DeviceInfo? = watchManager.getDeviceInfo(connectedDevice)
        // The version is read only when the watch configure reports network-module support and
        // device info is present; otherwise null comes back.
        val networkInfo: NetworkInfo? = if (networkModule && info != null) info.networkInfo else null
        return if (networkInfo == null) {
            null
        } else networkInfo.version
    }

    // Keeps only the digits of the version text; -1 when nothing can be parsed
    fun parseVersionCode(version: String?): Long {
        if (version == null || version.isBlank()) {
            return -1
        }
        return try {
            val digits = StringBuilder()
            for (i in 0 until version.length) {
                val ch = version[i]
                if (Character.isDigit(ch)) {
                    digits.append(ch)
                }
            }
            // Example: "V1.2.3" keeps "123" and gives 123. "abc" keeps nothing, parseLong throws,
            // and -1 is returned.
            java.lang.Long.parseLong(digits.toString())
        } catch (e: java.lang.Exception) {
            -1
        }
    }

    suspend fun query4gUpgradeConfig(watchManager: RcspManager, device: BluetoothDevice, sn: String): Result<UpgradeConfig?> {
        val api = ApiFactory.createDeviceApi()
        val networkVersion: String? = getNetworkModuleVersion(watchManager, device)
        // A watch with no readable 4G version gets a successful null result without a server call.
        if (networkVersion.isNullOrEmpty()) {
            return Result.success(null)
        }
        // If the version has no digits, -1 is sent to the server as the current code.
        val networkVrCode: Long = parseVersionCode(networkVersion)
        Logger.tag("Debug4G").log(Log.DEBUG,"开始调用接口 : $networkVersion : $networkVrCode")
        val netConfig: NetworkUpgradeConfigResp? = try {
            val response = api.getNetworkUpgrade(networkVrCode, 1, sn)
            logTag.log(Log.DEBUG,"查询4G新版本 response : $response")
            // A non-200 reply leaves netConfig null, and it still goes through the converter.
            if (response.code == 200) response.t else null
        } catch (e: Exception) {
            logTag.log(Log.DEBUG,"查询4G新版本 exception : $e")
            // Network errors are swallowed as "no upgrade" rather than returned as failures.
            return Result.success(null)
        }
        val config = UpgradeConfigConverter().convert(netConfig)
        // A config without a download URL is reported as no upgrade.
        return if (hasApkUrl(config)) {
            Result.success(config)
        } else Result.success(null)
    }

    /**
     * Returns a failure only when the request throws. A non-200 reply or a version that is not
     * newer gives a successful null.
     */
    suspend fun queryFirmwareUpgradeConfig(versionCode: Int, sn: String, mac: String): Result<UpgradeConfig?> {
        val api = ApiFactory.createDeviceApi()
        val result =
            try {
                val response = api.getFirmwareUpgrade(ApkType.Firmware.code, null, versionCode, sn, mac)
                logTag.log(Log.DEBUG,"查询固件新版本 response : $response")
                if (response.code == 200) {
                    val config: UpgradeConfig? = response.t
                    if (needsUpgrade(versionCode, config)) {
                        Result.success(config)
                    } else Result.success(null)
                } else Result.success(null)
            } catch (e: Exception) {
                logTag.log(Log.DEBUG,"查询固件新版本 exception : $e")
                // The exception is kept in the Result so that callers can tell a failed query from
                // "no new version".
                Result.failure(e)
            }
        return result
    }

     suspend fun quickCheckNewVersion(watchManager: WatchManager, deviceRecord: MiviRaDeviceRecord?): Pair<UpgradeConfig?, UpgradeConfig?>? {
            if (deviceRecord == null) return null
            val device = deviceRecord.device ?: return null
            val bluetoothDevice = deviceRecord.connectedDev ?: return null
            val versionCode = device.firmwareVersionCode
            val sn = device.sn
            val mac = device.mac

            // Both queries start at once inside coroutineScope, so the block ends only after both
            // have finished. A thrown exception would cancel the other query.
            val result = coroutineScope {
                val firmwareDeferred = async { queryFirmwareUpgradeConfig(versionCode, sn, mac) }
                val fourGDeferred    = async { query4gUpgradeConfig(watchManager, bluetoothDevice, sn) }

                // getOrNull turns a failed firmware query into null, so the 4G result can still be
                // returned.
                val needFirmwareUpgrade = firmwareDeferred.await().getOrNull()
                val needFourGUpgrade    = fourGDeferred.await().getOrNull()

                // Both results are checked again, so each side of the returned pair holds a config
                // only when it still passes needsUpgrade or hasApkUrl.
                val isFirmwareNeedUpdate = needsUpgrade(versionCode,needFirmwareUpgrade)
                val isFourGNeedUpdate    = hasApkUrl(needFourGUpgrade)

                (if (isFirmwareNeedUpdate) needFirmwareUpgrade else null) to
                        (if (isFourGNeedUpdate)    needFourGUpgrade    else null)
            }
            Logger.tag("Debug4G").log(Log.DEBUG,"quickCheck 是否有新版本 : $result")
            return result
    }

}
