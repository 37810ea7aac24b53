/*
 * Drives a watch OTA upgrade and reports it through UpgradeListener. startUpgrade chooses the
 * route from the mandatory flag, expandMode and the file extension: a resource upgrade through
 * watchManager, a firmware upgrade through otaManager, or a file-not-found error. When a resource
 * upgrade stops with a file path, that path goes straight into the firmware upgrade, so one call
 * can run both stages. State and progress objects are created once and mutated in place, sharing
 * resourceInfo or readyInfo. upgradeZipPath is set by startUpgrade and deleted by the firmware
 * callbacks.
 */
package unnamed

import android.os.Handler
import com.jieli.jl_bt_ota.impl.BluetoothOTAManager
import com.jieli.jl_bt_ota.interfaces.IUpgradeCallback
import com.jieli.jl_bt_ota.model.base.BaseError
import com.jieli.jl_bt_ota.util.FileUtil
import com.jieli.jl_fatfs.utils.ZipUtil
import com.jieli.jl_rcsp.interfaces.watch.OnUpdateResourceCallback
import com.jieli.jl_rcsp.model.device.DeviceInfo
import com.jieli.jl_rcsp.util.WatchFileUtil
import java.io.File

/**
 * Ota升级ViewModel类.
 * 处理升级流程逻辑封装
 */
class UpgradeViewModel2 constructor(
            private val watchManager: RcspManager,
            private val otaManager: BluetoothOTAManager,
            private val handler: Handler,
            private val listener: UpgradeListener ) {

    /**
     * 升级监听接口回调.
     * 以界面视图形式进行回调, 以便更新.
     */
    interface UpgradeListener {

        /**
         * Called after onUpgradeFinished(false, ...) when firmware OTA is cancelled; the event
         * carries Result2.Loading.
         */
        fun onUpgradeCancelled(event: OtaStatus.OtaEvent)
        /**
         * Success is reported twice: onUpgradeFinished(true, ...) and this event carrying
         * Result2.Success. The order between them differs by path.
         */
        fun onUpgradeSucceeded(event: OtaStatus.OtaEvent)



        /**
         * Receives the same resourceState or readyState instance every time, with its info object
         * already updated.
         */
        fun onStateChanged(ota: OtaStatus.OtaState)

        /**
         * Carries true with "OTA成功" on success and false with "OTA取消" on cancel; errors go to
         * onUpgradeError instead.
         */
        fun onUpgradeFinished(isSucceed: Boolean, message: String)

        /**
         * errorType is the SDK code, -1 when the firmware error is null, or 20484 when no usable
         * file was found; ota is resourceInfo, readyInfo or OtaCode.FileNotFound.
         */
        fun onUpgradeError(errorType: Int, message: String?, ota: OtaCode)

        /**
         * The same progress object is reused for every call, so a listener that keeps it sees
         * later values.
         */
        fun onProgressUpdate(progress: OtaStatus.OtaProgress)
    }

    // 外置资源状态
    private val resourceInfo=OtaCode.ResourceInfo(0,0,"")
    /**
     * resourceState and resourceProgress share resourceInfo, so the total, index and file name
     * written in the resource callbacks show through both.
     */
    private val resourceState = OtaStatus.OtaState(OtaDeviceType.Watch,OtaNetworkType.Resource,resourceInfo)

    // 表壳升级状态
    private val readyInfo=OtaCode.ReadyInfo(false)
    /**
     * readyState, readyProgress and the firmware events all share readyInfo; onNeedReconnect sets
     * its needReconnect to true.
     */
    private val readyState = OtaStatus.OtaState(OtaDeviceType.Watch,OtaNetworkType.Ready,readyInfo)

    // 资源升级进度
    private val resourceProgress = OtaStatus.OtaProgress(OtaDeviceType.Watch,OtaNetworkType.Resource,resourceInfo,0f)
    //表壳升级进度
    private val readyProgress = OtaStatus.OtaProgress(OtaDeviceType.Watch,OtaNetworkType.Ready,readyInfo,0f)

    /**
     * Holds exactly what startUpgrade received, so it is deleted after firmware stop, cancel or
     * error even when it is the .ufw file itself.
     */
    private var upgradeZipPath: String = "" // ota升级的整个zip文件的路径
    /**
     * Set only when a resource upgrade hands over a firmware file; it is used here only in the
     * error log.
     */
    private var ufwPath: String = ""// ota升级的ufw文件路径

    /**
     * 开始外置资源升级
     *  监听资源升级进度回调
     */
    private fun startResourceOta( otaFilePath: String) {
        LogUtil.logger.log(4, "otaResource : $otaFilePath")
        watchManager.updateWatchResource(otaFilePath, object : OnUpdateResourceCallback {
            override fun onStart( filePath: String?, total: Int) {
               LogUtil.logger.log(4, "-otaResource- onStart >>>>>> filePath = $filePath, total = $total")
                // total is stored before onStateChanged so the listener sees it with the new
                // state.
                resourceInfo.total = total
                listener.onStateChanged(resourceState)
            }

            override fun onProgress( index: Int, filePath: String?,  progress: Float) {
                LogUtil.logger.log(4, "-otaResource- onProgress >>>>>> filePath = $filePath, index = $index, progress = $progress")
                // Non-positive progress is dropped before any shared field changes.
                if (progress <= 0) return
                // Converts to a 1-based count: index 0 of total 5 is shown as 1 of 5.
                resourceInfo.index = index + 1
                // Falls back to an empty name when getFileName yields null.
                resourceInfo.fileName = WatchFileUtil.getFileName(filePath).orEmpty()
                resourceProgress.progress = progress
                listener.onProgressUpdate(resourceProgress)
            }

            override fun onStop( otaFilePath: String?) {
                    LogUtil.logger.log(4, "-otaResource- onStop >>>>>> otaFilePath = $otaFilePath")
                // A returned path means a firmware file follows, so the firmware stage starts. An
                // empty one ends a resource-only upgrade, reporting succeeded before finished, the
                // reverse of onStopOTA.
                if (!otaFilePath.isNullOrEmpty()) {
                    ufwPath = otaFilePath
                    startOta(otaFilePath)//保存ufw文件信息,开始ota升级
                } else {
                    val lastEvent = OtaStatus.OtaEvent(OtaDeviceType.Watch, OtaNetworkType.Resource, Result2.Success, readyInfo)
                    listener.onUpgradeSucceeded(lastEvent)
                    listener.onUpgradeFinished(true, "OTA成功")
                }
            }

            override fun onError( code: Int,  message: String?) {
                // Reports resourceInfo, but deletes no file and does not touch the upgrading flag.
                listener.onUpgradeError(code, message, resourceInfo)
            }

        })
    }

    /**
     * 启动ota升级
     */
    private fun startOta( otaFirmware: String) {
        LogUtil.logger.log(4, "otaFirmware : $otaFirmware")
        //设置OTA升级配置项
        otaManager.getBluetoothOption().setFirmwareFilePath(otaFirmware)
        //开始OTA
        otaManager.startOTA(object : IUpgradeCallback {
            // Exceptions from deletion are only logged, so cleanup in onError carries on.
            fun deleteFirmwareFile(filePath: String) {
                LogUtil.logger.log(4, "删除文件 : $filePath")
                try {
                    FileUtil.deleteFile(File(filePath))
                } catch (e: Exception) {
                    LogUtil.logger.log(4, "删除文件异常 : $filePath : ${e.message}")
                }
            }

            override fun onStartOTA() {
                     LogUtil.logger.log(4, "-otaFirmware- onStart >>>>>> ")
                listener.onStateChanged(readyState)//设置状态为升级表壳
            }

            override fun onProgress( type: Int, progress: Float) {
               LogUtil.logger.log(3, "-otaFirmware- onProgress >>>>>> type = $type, progress = $progress")
                // The negated form also rejects NaN, which "progress <= 0" would let through.
                if (!(progress > 0)) return  // 如果进度不大于零, 则返回.
                // Type 0 maps to Ready and any other value to Firmware. It is stored on
                // readyProgress, so the stop and cancel events reuse the last type seen; Ready is
                // used if no progress arrived.
                readyProgress.otaType = if (type == 0) OtaNetworkType.Ready else OtaNetworkType.Firmware
                // Values from 99.9 upward snap to 100: 99.95 becomes 100, and 99.8 stays 99.8.
                readyProgress.progress = if (progress<99.9f)  progress else 100f
                listener.onProgressUpdate(readyProgress)
            }

            override fun onStopOTA() {
                LogUtil.logger.log(6, "-otaFirmware- :: onStopOTA")
                val lastEvent = OtaStatus.OtaEvent(OtaDeviceType.Watch, readyProgress.otaType, Result2.Success, readyInfo)
                // The upgrading flag is cleared before listeners are told, so they see the device
                // as no longer upgrading.
                watchManager.setUpgrading(false)
                listener.onUpgradeFinished(true, "OTA成功")
                if (upgradeZipPath.isNotEmpty()) FileUtil.deleteFile(File(upgradeZipPath))
                listener.onUpgradeSucceeded(lastEvent)
            }

            override fun onCancelOTA( ) {
                val lastEvent = OtaStatus.OtaEvent(OtaDeviceType.Watch, readyProgress.otaType, Result2.Loading, readyInfo)
                watchManager.setUpgrading(false)
                listener.onUpgradeFinished(false, "OTA取消")
                if (upgradeZipPath.isNotEmpty()) FileUtil.deleteFile(File(upgradeZipPath))
                listener.onUpgradeCancelled(lastEvent)
            }

            override fun onError( error: BaseError?) {
                LogUtil.logger.log(6, "-otaFirmware- :: onError, baseError = $error")
                LogUtil.logger.log(6, "error : mUpgradeZipPath = $upgradeZipPath, filePath = $otaFirmware, ufw = $ufwPath")
                // A null error is reported as code -1 with a generic message.
                val code = error?.subCode ?: -1
                val msg = error?.message ?: "OTA Unknown Error"
                listener.onUpgradeError(code, msg, readyInfo)
                if (upgradeZipPath.isNotEmpty()) FileUtil.deleteFile(File(upgradeZipPath))
                // For a .ufw or .buf passed directly, this is the same file already removed
                // through upgradeZipPath.
                deleteFirmwareFile(otaFirmware)
                watchManager.setUpgrading(false)
            }

            override fun onNeedReconnect( addr: String?,  isNewReconnect: Boolean) {
                // Set before the address check, so it is marked even when no reconnect is
                // scheduled.
                readyInfo.needReconnect = true
                LogUtil.logger.log(3, "MiviRaUpgradeViewModel.onNeedReconnect : $addr : $isNewReconnect")
                if (addr.isNullOrEmpty()) return
                 //智能表，若app在前端时, 自动重连
                if (AppRuntime.getInstance().lifecycleTracker().isForeground()) {
                    LogUtil.logger.log(3, "应用在前台, 不需要手动连接")
                    return
                }
                // Otherwise a ReconnectRunnable for the address runs after 3000 ms.
                handler.postDelayed(ReconnectRunnable(addr), 3000)
            }
        })
    }
    /**
     * 开始ota升级
     * 流程:auto判断是否有外置资源升级,有则先进行然后再表壳升级
     */
    fun startUpgrade( filePath: String, deviceInfo: DeviceInfo) {
        upgradeZipPath = filePath
        // Only these two extensions are treated as firmware files that can go straight to
        // startOta.
        val isOtaDev = filePath.endsWith(".ufw") || filePath.endsWith(".buf")
        if (deviceInfo.isMandatoryUpgrade) {
            LogUtil.logger.log(4, "强制升级, isOtaDev = $isOtaDev")
            if (isOtaDev) {
                startOta(filePath)
            } else {
                if (filePath.endsWith(".zip")){ //解压zip文件抓取ufw文件升级
                    // Extracts beside the zip: for /a/b/pkg.zip, newPath is /a/b.
                    val newPath = filePath.substring(0, filePath.lastIndexOf("/"))
                    try {
                        ZipUtil.unZipFolder(filePath, newPath)
                        // walk covers the whole directory tree, including files that were already
                        // there, and takes the first .ufw in walk order.
                        val otaFirmware = File(newPath).walk().firstOrNull { it.isFile && it.name.endsWith(".ufw") }?.path
                        LogUtil.logger.log(4, "unZipFolder : $otaFirmware")
                        val file = File("$newPath/res.ori")//删除res.ori文件
                        if (file.exists()) FileUtil.deleteFile(file)
                        if (otaFirmware != null) {
                            startOta(otaFirmware)//保存ufw文件信息,开始ota升级
                            // Returning here skips the file-not-found error below.
                            return
                        }
                    } catch (e: Exception) {
                        // A failed extraction falls through to the file-not-found error.
                        LogUtil.logger.logException(4, "startOTA解压文件异常 : ", e)
                    }
                }
                // Reached for a non-zip file, a zip with no .ufw, or an extraction failure.
                listener.onUpgradeError(20484, "Not found ota file.", OtaCode.FileNotFound)

            }
        } else {
            // expandMode 1 requires a resource stage, which accepts only a zip.
            val hasResource = deviceInfo.expandMode == 1
            if (hasResource) {
                if (filePath.endsWith(".zip")){
                    startResourceOta(filePath)
                }else{

                    listener.onUpgradeError(20484, "Not found resource file.", OtaCode.FileNotFound)
                }
            } else {


                // Without resources, firmware files go straight to OTA and anything else goes to
                // the resource upgrade, whose onStop may chain into firmware.
                if (isOtaDev) {
                    startOta(filePath)
                } else {
                    startResourceOta(filePath)
                }
            }
        }
    }

}
