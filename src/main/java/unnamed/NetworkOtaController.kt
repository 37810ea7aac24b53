/*
 * Runs a network firmware upgrade for one Bluetooth device through the network operation object
 * and turns its callbacks into listener calls. startOta records the upgrade file path before
 * starting. On cancel, error or stop, the controller clears the manager's OTA running flag,
 * deletes that file and only then notifies the listener; start and progress only notify. Progress
 * goes out through one shared state object that each update overwrites.
 */
package unnamed

import android.bluetooth.BluetoothDevice
import com.jieli.jl_bt_ota.util.FileUtil
import com.jieli.jl_rcsp.impl.NetworkOpImpl
import com.jieli.jl_rcsp.interfaces.network.OnNetworkOTACallback
import com.jieli.jl_rcsp.model.network.OTAParam
import unnamed.OtaStatus.OtaEvent
import unnamed.OtaStatus.OtaProgress
import unnamed.OtaStatus.OtaState
import java.io.File

/**
 * 4G网络OTA升级控制类
 */
class NetworkOtaController(
    private val watchManager: RcspManager,
    private val networkOp: NetworkOpImpl,
    private val device: BluetoothDevice,
    private val listener: OtaListener
) {

    private val networkState = OtaState(OtaDeviceType.Network, OtaNetworkType.Firmware, OtaCode.DEFAULT)
    private val progressState = OtaProgress(OtaDeviceType.Network, OtaNetworkType.Firmware, OtaCode.DEFAULT, 0.0f)
    /**
     * Last path given to startOta; while it is empty, deleteTempFile has nothing to remove.
     */
    private var filePath = ""

    interface OtaListener {
        fun onStart2(state: OtaState)
        fun onProgress2(state: OtaProgress)
        fun onStop2(event: OtaEvent)
        fun onCancel2(event: OtaEvent)
        fun onError(code: Int, message: String?)
    }

    private val logTag = Logger.tag("Debug4G")

    /**
     * Delete failures are logged and swallowed, so the callbacks that call this still go on to
     * notify the listener.
     */
    fun deleteTempFile() {
        try {
            if (filePath.isNotEmpty()) {
                FileUtil.deleteFile(File(filePath))
            }
        } catch (e: Exception) {
            logTag.logThrowable(6, "删除文件异常 $filePath", e)
        }
    }

    fun startOta(filePath: String) {
        this.filePath = filePath
        networkOp.startNetworkOTA(device, OTAParam(filePath), object : OnNetworkOTACallback {
            override fun onCancel() {
                watchManager.setOtaRunning(false)
                logTag.log(3, "-onOtaCancel- >>>>>> ")
                deleteTempFile()
                listener.onCancel2(OtaEvent(OtaDeviceType.Network, OtaNetworkType.Firmware, Result2.Loading, OtaCode.DEFAULT))
            }

            override fun onError(code: Int, message: String?) {
                watchManager.setOtaRunning(false)
                logTag.log(3, "-onError- >>> $code >>> $message")
                deleteTempFile()
                listener.onError(code, message)
            }

            override fun onProgress(progress: Int) {
                // Zero and negative reports are dropped, so the listener never receives a progress
                // of 0.
                if (progress <= 0) return
                logTag.log(3, "-onProgress- >>> $progress")
                // The same progressState instance is changed and passed each time, so a listener
                // that keeps it sees later values.
                progressState.progress = progress.toFloat()
                listener.onProgress2(progressState)
            }

            override fun onStart() {
                logTag.log(3, "onStart")
                listener.onStart2(networkState)
            }

            override fun onStop() {
                watchManager.setOtaRunning(false)
                logTag.log(3, "-onOtaStop- >>> Upgrade is finish.")
                deleteTempFile()
                listener.onStop2(OtaEvent(OtaDeviceType.Network, OtaNetworkType.Firmware, Result2.Success, OtaCode.DEFAULT))
            }
        })
    }
}
