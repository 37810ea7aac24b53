/*
 * A watch callback that, once the watch system reports initialisation, sends a command asking
 * which built-in watch faces exist.
 */
package unnamed

import com.jieli.jl_rcsp.interfaces.watch.OnWatchCallback
import com.jieli.jl_rcsp.model.base.BaseParameter
import com.jieli.jl_rcsp.model.base.CommandBase
import com.jieli.jl_rcsp.model.base.CommonResponse

class DeviceFirmwareHandler : OnWatchCallback() {

    fun queryBuiltInWatchFace() {
        val builtIn: CommandBase<BaseParameter, CommonResponse> = BuiltInFaceCommand.buildQueryCommand()
        CommandSender.send("查询内置表盘", builtIn)
    }

    override fun onWatchSystemInit(code: Int) {
        super.onWatchSystemInit(code)
        AppLog.tag("Debug0620").log(4, "QueryBuiltInWatchFaceTask.onWatchSystemInit")
        // Only a zero result code triggers the query. Other codes are just logged by the line
        // above.
        if (code == 0) {
            queryBuiltInWatchFace()
        }
    }

}
