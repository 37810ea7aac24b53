package unnamed

import com.jieli.jl_rcsp.model.base.BaseError

/**
 * Failures from either watch-face SDK; ReleaseSpaceEvent carries the kb to free.
 */
sealed class InstallEvent {

    data class ErrorEvent(val error: BaseError?) : InstallEvent()

    object NoSpaceEvent : InstallEvent()

    data class ReleaseSpaceEvent(val releaseKb: Int) : InstallEvent()

    data class CodeEvent(val code: Int, val innerMsg: String) : InstallEvent()

}
