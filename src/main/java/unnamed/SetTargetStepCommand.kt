/*
 * Builds the custom command that sets the target step count. The companion holds the command id
 * and config, and buildSetStepCommand produces a 4-byte payload made of two marker bytes and two
 * step bytes.
 */
package unnamed

import android.util.Log
import com.jieli.jl_rcsp.model.base.BaseParameter
import com.jieli.jl_rcsp.model.base.CommandBase
import com.jieli.jl_rcsp.model.base.CommonResponse
import com.jieli.jl_rcsp.util.CommandBuilder

/**
 * 设置目标步数指令
 */
open class SetTargetStepCommand protected constructor() : BaseCustomCommand() {
    companion object {
        protected val commandId = byteArrayOf(0x12)
        protected val commandInfo = BaseCustomCommand.CommandConfig(0x01, commandId)

        /**
         * 构建设置目标步数命令
         */
        fun buildSetStepCommand(step: Int): CommandBase<BaseParameter, CommonResponse> {
            val cmd = ByteArray(4).apply {
                this[0] = 0xFF.toByte()
                this[1] = 0x12.toByte()
                val stepBytes = ByteUtil.toBytes(step)
                // Only the first two bytes of the step's encoding are copied into positions 2 and
                // 3, so the payload always stays four bytes long.
                System.arraycopy(stepBytes, 0, this, 2, 2)
            }
            Logger.tag("TargetStep").log(Log.DEBUG, "设置目标步数 = ${ByteUtil.toHex(cmd)}")
            return CommandBuilder.buildCustomCmd(cmd)
        }
    }
}
