/*
 * Reads the connected device's current sport mode and state and passes the mode to
 * SportDebugHelper.setMotionMode. start checks in order that a device is connected, that no OTA is
 * running, and that a device and its info can be found; each failed check calls
 * finishListener.onFinish and returns. A successful read applies the mode and finishes a second
 * later on the main handler, while a null result or a failure finishes at once. Each path calls
 * onFinish once.
 */
package unnamed

import com.jieli.component.utils.HandlerManager
import com.jieli.jl_rcsp.impl.HealthOpImpl
import com.jieli.jl_rcsp.interfaces.OnOperationCallback
import com.jieli.jl_rcsp.model.base.BaseError
import com.jieli.jl_rcsp.model.device.health.SportsInfo

class SyncSportsStatusTask(finishListener: FinishListener) : SyncTaskBase(finishListener) {

    companion object {
        private val TAG = Logger.tag("SyncSportsStatus")
    }

    private val healthOp = HealthOpImpl(deviceManager)

    override fun name(): String {
        return "SyncSportsStatusTask-同步手表的运动状态"
    }

    override fun start() {
        if (!deviceManager.isDeviceConnected()) {
            TAG.log(6, "同步手表的运动状态时发现手表未连接")
            finishListener.onFinish()
            return
        }
        if (deviceManager.isOtaInProgress()) {
            TAG.log(4, "start : device's ota is in progress.")
            finishListener.onFinish()
            return
        }
        val device = healthOp.getConnectedDevice()
        if (device == null) {
            finishListener.onFinish()
            return
        }
        val info = deviceManager.getDeviceInfo(device)
        // The info serves only as a precondition: a device without info ends the task without any
        // read.
        if (info == null) {
            finishListener.onFinish()
            return
        }
        healthOp.readSportsInfo(device, object : OnOperationCallback<SportsInfo> {
            override fun onSuccess(sportsInfo: SportsInfo?) {
                if (sportsInfo == null) {
                    // A null payload goes through onFailed, so it is logged and finished the same
                    // way as a read error.
                    onFailed(BaseError(-1, "sportsInfo is null"))
                    return
                }
                val type = sportsInfo.mode
                val state = sportsInfo.state
                TAG.log(4, "readSportsInfo.onSuccess : type = " + type + ", state = " + SportDebugHelper.syncName(state))
                // Both the mode update and onFinish run on the main thread after 1000 ms.
                HandlerManager.getInstance().mainHandler.postDelayed({
                    SportDebugHelper.setMotionMode(type)
                    finishListener.onFinish()
                }, 1_000L)
            }

            override fun onFailed(error: BaseError?) {
                TAG.log(4, "readSportsInfo.onFailed = $error")
                finishListener.onFinish()
            }
        })
    }
}
