/*
 * Builds the reply packet for one music-control request as a custom command of three bytes.
 */
package unnamed

import com.jieli.jl_rcsp.model.base.BaseParameter
import com.jieli.jl_rcsp.model.base.CommandBase
import com.jieli.jl_rcsp.model.base.CommonResponse
import com.jieli.jl_rcsp.util.CommandBuilder

/**
 * The phone's answer to the watch's music control (22 op, see ControlCmdReceiver): the same
 * command id followed by the outcome, 0 done, 1 no permission, 2 no active player, 3 failed.
 */
object VpCtrlMusic {

    private const val COMMAND_ID = 0x22.toByte()

    fun build(result: Int): CommandBase<BaseParameter, CommonResponse> {
        // result is cut to its low byte, so 256 would be sent as 0; the values 0 to 3 pass
        // unchanged.
        return CommandBuilder.buildCustomCmd(byteArrayOf(0xFF.toByte(), COMMAND_ID, result.toByte()))
    }
}
