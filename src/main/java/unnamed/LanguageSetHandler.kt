/*
 * Sends a three-byte custom command carrying one value and decodes the replies to it. It logs the
 * result and value bytes and passes them to onLanguageSet for subclasses.
 */
package unnamed

import android.bluetooth.BluetoothDevice
import android.util.Log

import com.jieli.jl_rcsp.model.base.BaseParameter
import com.jieli.jl_rcsp.model.base.CommandBase
import com.jieli.jl_rcsp.model.base.CommonResponse
import com.jieli.jl_rcsp.model.command.custom.CustomCmd
import com.jieli.jl_rcsp.model.parameter.CustomParam
import com.jieli.jl_rcsp.util.CommandBuilder.buildCustomCmd

open class LanguageSetHandler : BaseCustomCommand(LanguageSetHandler.Companion.descriptor) {

    companion object {
        val descriptor = BaseCustomCommand.CommandConfig(
            2,
            byteArrayOf(0x10.toByte())
        )

        fun buildCommand(`val`: Byte): CommandBase<BaseParameter, CommonResponse> {
            return buildCustomCmd(
                byteArrayOf(
                    0xFF.toByte(),
                    0x10.toByte(),
                    `val`
                )
            )
        }
    }

    /**
     * Reads the bytes at index 1 and 2 of the reply payload; with fewer than three bytes it
     * returns without logging or a callback.
     */
    override fun onResponse(device: BluetoothDevice, customCmd: CustomCmd) {
        (customCmd.param as CustomParam).paramData.let { data ->
            val result = data.getOrNull(1) ?: return
            val value = data.getOrNull(2) ?: return
            Logger.tag("LanguageSet").log(Log.DEBUG, "设置语言结果 : $result : $value")
            onLanguageSet(result, value)
        }
    }

    /**
     * Empty by default; subclasses override it to act on the reply.
     */
    open fun onLanguageSet(result: Byte, value: Byte) {}
}
