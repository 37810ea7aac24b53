/*
 * Singleton front for sending commands to whichever device RcspManager targets at the moment of
 * the call. Every path ends in send(name, command), which logs the outgoing command and attaches a
 * callback that only logs the answer or error at debug level; nothing is returned to the caller.
 * sendNamed, sendCommand and report are plain aliases of it. syncData pairs a health-data read
 * with a batch of sends, and the weather overload hands its outcome to an optional callback.
 */
package unnamed

import android.bluetooth.BluetoothDevice
import android.util.Log
import com.jieli.jl_rcsp.impl.HealthOpImpl
import com.jieli.jl_rcsp.interfaces.OnOperationCallback
import com.jieli.jl_rcsp.interfaces.rcsp.RcspCommandCallback
import com.jieli.jl_rcsp.interfaces.watch.OnWatchOpCallback
import com.jieli.jl_rcsp.model.base.BaseError
import com.jieli.jl_rcsp.model.base.CommandBase
import com.jieli.jl_rcsp.model.command.watch.PushInfoDataToDeviceCmd
import com.jieli.jl_rcsp.model.device.health.HealthData

/**
 * Sends the app's commands (custom FF xx commands and others) to the connected watch through
 * RcspManager; each send is logged under its name with the watch's answer.
 */
object CommandSender {
    private val logger = Logger.tag("CommandSender")

    /**
     * Returns the object itself, so Java code can write CommandSender.getInstance().
     */
    @JvmStatic
    val instance: CommandSender
        get() = this

    /** Sends the command to the connected watch; the watch's answer (or error) is logged. */
    @JvmStatic
    fun send(name: String, command: CommandBase<*, *>) {
        val manager = RcspManager.getInstance()
        // Read anew on every send, so each command goes to the device targeted at that moment.
        val device = manager.targetDevice
        logger.log(Log.DEBUG, "发送命令[$name] : $command to $device")
        manager.sendRcspCommand(device, command, object : RcspCommandCallback<CommandBase<*, *>> {
            override fun onCommandResponse(device: BluetoothDevice?, response: CommandBase<*, *>?) {
                logger.log(Log.DEBUG, "命令[$name]响应 : status = ${response?.status}, $response")
            }

            override fun onErrCode(device: BluetoothDevice?, error: BaseError?) {
                logger.log(Log.DEBUG, "命令[$name]失败 : $error")
            }
        })
    }

    @JvmStatic
    fun sendNamed(name: String, command: CommandBase<*, *>) = send(name, command)

    @JvmStatic
    fun sendCommand(name: String, command: CommandBase<*, *>) = send(name, command)

    /** Answers the watch (e.g. the outcome of a request it made). */
    @JvmStatic
    fun report(name: String, command: CommandBase<*, *>) = send(name, command)

    /**
     * A real-time sync: reads the watch's live health data (heart rate, steps, blood oxygen; they
     * reach the OnRcspEventListeners as onHealthDataChange, the outcome goes to the callback), then
     * sends each item's request; the watch answers those as custom commands.
     */
    @JvmStatic
    fun syncData(callback: OnOperationCallback<Boolean>, vararg items: SyncItem) {
        val manager = RcspManager.getInstance()
        val device = manager.targetDevice
        // Bit mask with one bit per health type, each bit's position given by its HealthData type
        // constant.
        val mask = (1 shl HealthData.TYPE_HEART_RATE) or (1 shl HealthData.TYPE_SPORTS_STEPS) or
            (1 shl HealthData.TYPE_BLOOD_OXYGEN)
        HealthOpImpl(manager).readHealthData(device, mask, callback)
        // These sends start right after the read is requested, without waiting for its callback.
        for (item in items) {
            send(item.name, item.command)
        }
    }

    /** Pushes the weather to the connected watch; the outcome goes to the callback. */
    @JvmStatic
    fun send(weather: PushInfoDataToDeviceCmd.Weather, callback: OnWatchOpCallback<Boolean>?) {
        val manager = RcspManager.getInstance()
        // Adapts the caller's OnWatchOpCallback to the OnOperationCallback the manager takes; with
        // a null callback the outcome is dropped.
        manager.syncWeatherInfo(manager.targetDevice, weather, object : OnOperationCallback<Boolean> {
            override fun onSuccess(result: Boolean?) {
                callback?.onSuccess(result)
            }

            override fun onFailed(error: BaseError?) {
                callback?.onFailed(error)
            }
        })
    }
}
