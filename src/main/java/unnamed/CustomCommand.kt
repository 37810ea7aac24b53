/*
 * Builds commands for the watch through the jl_rcsp CommandBuilder: a custom command that carries
 * a screen flag, and the search-device command.
 */
package unnamed

import com.jieli.jl_rcsp.model.base.BaseParameter
import com.jieli.jl_rcsp.model.base.CommandBase
import com.jieli.jl_rcsp.model.base.CommonResponse
import com.jieli.jl_rcsp.model.command.SearchDevCmd
import com.jieli.jl_rcsp.util.CommandBuilder

open class CustomCommand protected constructor() : BaseCustomCommand(null) {
    companion object {
        private val HEADER_BYTES = byteArrayOf(0xff.toByte(), 0x02.toByte())

        private val CUSTOM_CMD_TYPE: BaseCustomCommand.CommandConfig =
            BaseCustomCommand.CommandConfig(3, HEADER_BYTES)

        fun buildCommand(screenOn: Boolean): CommandBase<BaseParameter, CommonResponse> {
            // The first two bytes repeat HEADER_BYTES as literals, so changing one does not change
            // the other. The last byte is 0 when screenOn is true and 1 otherwise; for example,
            // false gives ff 02 01.
            val payload = byteArrayOf(
                0xff.toByte(),
                0x02.toByte(),
                (if (screenOn) 0 else 1).toByte()
            )

            return CommandBuilder.buildCustomCmd(payload)
        }

        /** The find-watch command: the watch rings (op 1) or stops ringing (op 0); no timeout is given. */
        fun buildFindWatch(start: Boolean): SearchDevCmd = CommandBuilder.buildSearchDevCmd(if (start) 1 else 0, 0)
    }
}
