/*
 * A singleton that hands the language index to LanguageSetHandler.buildCommand.
 */
package unnamed

import com.jieli.jl_rcsp.model.base.BaseParameter
import com.jieli.jl_rcsp.model.base.CommandBase
import com.jieli.jl_rcsp.model.base.CommonResponse

/** Builds the watch's set-language command (FF 10 index) of LanguageSetHandler. */
class LanguageCommands private constructor() {

    /**
     * toByte keeps only the low eight bits, so index 300 would be sent as 44.
     */
    fun build(languageIndex: Int): CommandBase<BaseParameter, CommonResponse> =
        LanguageSetHandler.buildCommand(languageIndex.toByte())

    companion object {
        @JvmStatic
        val instance = LanguageCommands()
    }
}
