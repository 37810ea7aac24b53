/*
 * Builds an 8-byte custom command, identified by id 0x15, from five integer arguments. Byte 0 is
 * 0xFF and byte 1 is the id. The bytes of startTime are copied in starting at offset 2, and bytes
 * 4 to 7 are then set from the remaining arguments. The result is logged as hex and wrapped by
 * CommandBuilder.
 */
package unnamed

import com.jieli.jl_rcsp.model.base.BaseParameter
import com.jieli.jl_rcsp.model.base.CommandBase
import com.jieli.jl_rcsp.model.base.CommonResponse
import com.jieli.jl_rcsp.util.CommandBuilder

open class WomenHealthCmd protected constructor() :
    BaseCustomCommand(null) {

    companion object {
        val CMD_ID = byteArrayOf(0x15)
        val COMMAND_KEY =
            BaseCustomCommand.CommandConfig(
                2,
                CMD_ID
            )

        fun buildWomenHealthCmd(
            startTime: Int,
            flowStart: Int,
            flowLast: Int,
            interval: Int,
            isAncient: Int
        ): CommandBase<BaseParameter, CommonResponse> {

            val cmdLen = 8
            var cmd = ByteArray(cmdLen)
            cmd[0] = 0xFF.toByte()
            cmd[1] = CMD_ID[0]
            val param = ByteUtil.intToBytes(startTime)
            System.arraycopy(param, 0, cmd, 2, param.size)
            // toByte keeps only the low 8 bits, for example 300 becomes 44.
            cmd[4] = flowStart.toByte()
            cmd[5] = flowLast.toByte()
            cmd[6] = interval.toByte()
            cmd[7] = isAncient.toByte()
            Logger.tag("WomenHealth").log(3, "设置女性健康数据 = " + ByteUtil.bytesToHex(cmd))
            return CommandBuilder.buildCustomCmd(cmd)
        }
    }

}
