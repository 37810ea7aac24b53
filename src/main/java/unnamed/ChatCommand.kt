/*
 * Builds the two three-byte custom commands that tell the watch how an AI chat turn ended; each
 * call builds a new command object to send.
 */
package unnamed

import com.jieli.jl_rcsp.model.base.BaseParameter
import com.jieli.jl_rcsp.model.base.CommandBase
import com.jieli.jl_rcsp.model.base.CommonResponse
import com.jieli.jl_rcsp.util.CommandBuilder

/**
 * Custom commands telling the watch how the AI chat went: FF 25 00 recognition failed, FF 25 01
 * the AI reply is over.
 */
object ChatCommand {

    fun recognizeFailed(): CommandBase<BaseParameter, CommonResponse> =
        CommandBuilder.buildCustomCmd(byteArrayOf(0xFF.toByte(), 0x25, 0x00))

    fun aiFinished(): CommandBase<BaseParameter, CommonResponse> =
        CommandBuilder.buildCustomCmd(byteArrayOf(0xFF.toByte(), 0x25, 0x01))
}
