/*
 * Handles a custom device command with type 2 and prefix bytes 0xFF 0x03. onCommand logs the
 * payload as hex and clears the shared cache provider. The companion builds reply commands from
 * the same prefix plus a result byte, and names those result codes for logging.
 */
package unnamed

import android.bluetooth.BluetoothDevice
import android.util.Log
import com.jieli.jl_rcsp.model.base.BaseParameter
import com.jieli.jl_rcsp.model.base.CommandBase
import com.jieli.jl_rcsp.model.base.CommonResponse
import com.jieli.jl_rcsp.model.command.custom.CustomCmd
import com.jieli.jl_rcsp.util.CommandBuilder
import java.util.LinkedList

open class PhotoCommandHandler : BaseCustomCommand(commandType) {

    override fun onCommand(device: BluetoothDevice, customCmd: CustomCmd) {
        val hex = HexUtils.toHex(customCmd.param.paramData)
        Logger.tag("DebugCapture").log(Log.DEBUG, "收到拍照命令 : $hex")
        val cacheProvider = ServiceLocator.cacheProvider
        cacheProvider.clear()
    }

    companion object {
        private val pendingIds = LinkedList<Long>()
        private val commandPrefix = byteArrayOf(0xFF.toByte(), 0x03)
        val commandType: BaseCustomCommand.CommandConfig = BaseCustomCommand.CommandConfig(
            2,
            commandPrefix
        )

        fun describeResult(b: Byte): String {
            // Codes outside 0 to 3 show their signed value, so byte 0x80 gives unknown_-128.
            return when (b.toInt()) {
                0 -> "OK"
                1 -> "APP_Background"
                2 -> "NO_Permission"
                3 -> "Unknown_Error"
                else -> "unknown_$b"
            }
        }

        fun buildResultCommand(b: Byte): CommandBase<BaseParameter, CommonResponse> {
            return CommandBuilder.buildCustomCmd(byteArrayOf(0xFF.toByte(), 0x03, b))
        }

        /**
         * Returns the shared list itself, so callers change the same queue.
         */
        fun getPendingIds(): LinkedList<Long> {
            return pendingIds
        }
    }
}
