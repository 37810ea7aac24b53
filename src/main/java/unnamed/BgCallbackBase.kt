/*
 * Pairs a command builder with a matching reply handler for one custom command. createSetBgCommand
 * encodes the request through CommandConfig.buildBytes, and onReceive decodes the reply and passes
 * a boolean to onResult. Subclasses override onResult to react; the default only logs.
 */
package unnamed

import android.bluetooth.BluetoothDevice
import com.jieli.jl_rcsp.model.base.BaseParameter
import com.jieli.jl_rcsp.model.base.CommandBase
import com.jieli.jl_rcsp.model.base.CommonResponse
import com.jieli.jl_rcsp.model.command.custom.CustomCmd
import com.jieli.jl_rcsp.model.parameter.CustomParam
import com.jieli.jl_rcsp.util.CommandBuilder

/**
 * Receiver of the watch's reply to the set-background command of the watch-face family (FF 23):
 * the reply is two bytes, 23 then 1 for success or 0 for failure. Register it with
 * CustomCmdDispatcher before sending the command built by [createSetBgCommand].
 */
open class BgCallbackBase : BaseCustomCommand(DESCRIPTOR) {

    override fun onReceive(device: BluetoothDevice, customCmd: CustomCmd) {
        val data = (customCmd.param as CustomParam).paramData
        // The built-in face list shares the id but is longer; only the two-byte reply is taken.
        if (data.size != 2) return
        // Byte 1 holds the status: the reply 23 01 gives true, 23 00 gives false, and any other
        // status byte also reads as false.
        onResult(data[1].toInt() == 1)
    }

    open fun onResult(result: Boolean) {
        Logger.tag("DIY").log(3, "设置背景结果 : $result")
    }

    companion object {
        private const val COMMAND_ID = 0x23.toByte()
        val DESCRIPTOR = CommandConfig(0x02, byteArrayOf(COMMAND_ID))

        /** FF 23, then the face uuid and the background path, each as a length byte and UTF-8. */
        fun createSetBgCommand(uuid: String?, bgPath: String): CommandBase<BaseParameter, CommonResponse> {
            val data = CommandConfig.buildBytes(byteArrayOf(0xFF.toByte(), COMMAND_ID), listOf(uuid, bgPath))
            return CommandBuilder.buildCustomCmd(data)
        }
    }
}
