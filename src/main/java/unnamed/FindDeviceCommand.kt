/*
 * Passes the flag to CustomCommand.buildFindWatch and returns its SearchDevCmd as is.
 */
package unnamed

import com.jieli.jl_rcsp.model.command.SearchDevCmd

/** The find-watch command under the name StockSearchItem calls; built by [CustomCommand.buildFindWatch]. */
object FindDeviceCommand {
    @JvmStatic
    fun findDevice(start: Boolean): SearchDevCmd = CustomCommand.buildFindWatch(start)
}
