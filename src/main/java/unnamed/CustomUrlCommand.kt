/*
 * Packs a UTF-8 URL, an operation byte and a priority byte into one byte frame and hands it to
 * CommandBuilder as a custom command; the companion builder is the only entry point shown.
 */
package unnamed

import com.jieli.jl_rcsp.model.base.BaseParameter
import com.jieli.jl_rcsp.model.base.CommandBase
import com.jieli.jl_rcsp.model.base.CommonResponse
import com.jieli.jl_rcsp.util.CommandBuilder

class CustomUrlCommand protected constructor() : BaseCustomCommand(null) {
    companion object {
        @JvmField
        val defaultType = BaseCustomCommand.CommandKind.DEFAULT
        fun buildCommand(
            op: Byte,
            priority: Byte,
            url: String
        ): CommandBase<BaseParameter, CommonResponse> {
            val rawData: ByteArray = url.toByteArray(Charsets.UTF_8)
            val length = rawData.size
            // Six header bytes come before the URL: two fixed bytes, op, priority, then a two-byte
            // length, so a 10-byte URL gives a 16-byte array.
            val data = ByteArray(length + 6)
            data[0] = 0xff.toByte()
            data[1] = 26
            data[2] = op
            data[3] = priority
            // The URL byte count fills indexes 4 and 5 in whatever byte order
            // HexUtils.shortToBytes produces.
            System.arraycopy(HexUtils.shortToBytes(length), 0, data, 4, 2)
            System.arraycopy(rawData, 0, data, 6, length)
            return CommandBuilder.buildCustomCmd(data) as CommandBase<BaseParameter, CommonResponse>
        }
    }
}
