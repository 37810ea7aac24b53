package unnamed

import com.jieli.jl_rcsp.model.command.SearchDevCmd
import com.jieli.jl_rcsp.util.CommandBuilder

/** Builds the find-watch command: the watch rings (op 1) or stops ringing (op 0). */
object FindDeviceCommand {
    /** How long the watch rings unless stopped (s). */
    private const val RING_TIMEOUT_SEC = 60

    @JvmStatic
    fun findDevice(start: Boolean): SearchDevCmd =
        if (start) CommandBuilder.buildSearchDevCmd(1, RING_TIMEOUT_SEC) else CommandBuilder.buildSearchDevCmd(0, 0)
}
