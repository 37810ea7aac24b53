/*
 * Delivers incoming device custom commands on the main thread, handing each command to every
 * registered receiver whose filter accepts it.
 */
package unnamed

import android.bluetooth.BluetoothDevice
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.jieli.jl_rcsp.model.command.custom.CustomCmd

/**
 * 自定义命令分发器
 */
object CustomCmdDispatcher {

    private val TAG = tag("MiviRaCustomCmdReceiver")

    private val handler = Handler(Looper.getMainLooper()) { false }

    // 自定义命令接收器
    private val receivers = arrayListOf<BaseCustomCommand>()

    /**
     * 将自定义命令投递到主线程, 分发给匹配的接收器
     */
    fun postCustomCmd(device: BluetoothDevice, customCmd: CustomCmd) {
        handler.post {
            // An exception from one receiver is logged and the loop goes on, so later receivers
            // still get the command.
            for (receiver in receivers) {
                try {
                    if (receiver.filter.test(customCmd)) {
                        receiver.onCustomCmdReceived(device, customCmd)
                    }
                } catch (e: Exception) {
                    TAG.log(Log.ERROR, "解析自定义命令异常", e)
                }
            }
        }
    }

    /**
     * 注册自定义命令接收器
     */
    @Synchronized
    fun registerReceiver(receiver: BaseCustomCommand?) {
        if (receiver == null || receivers.contains(receiver)) {
            return
        }
        // The add is posted rather than done here, so the list changes only on the main thread
        // that iterates it. A command posted before this add is not delivered to the new receiver.
        handler.post { receivers.add(receiver) }
    }

    /**
     * 取消注册自定义命令接收器
     */
    @Synchronized
    fun unregisterReceiver(receiver: BaseCustomCommand?) {
        if (receiver == null) {
            return
        }
        handler.post { receivers.remove(receiver) }
    }
}
