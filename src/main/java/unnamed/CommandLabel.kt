/*
 * Reusable RCSP command callback that only logs. A response is logged at debug level with its
 * status, an error at error level, both prefixed by the bracketed name under the given tag. The
 * class is open, so a subclass can override either method to act on the answer; nothing is
 * rethrown or retried.
 */
package unnamed

import android.bluetooth.BluetoothDevice
import android.util.Log
import com.jieli.jl_rcsp.interfaces.rcsp.RcspCommandCallback
import com.jieli.jl_rcsp.model.base.BaseError
import com.jieli.jl_rcsp.model.base.BaseParameter
import com.jieli.jl_rcsp.model.base.CommandBase
import com.jieli.jl_rcsp.model.base.CommonResponse

/**
 * The answer callback of a command sent to the watch, named by what the command asks (e.g.
 * "手表电量"): the watch's answer or error is logged under that name and the given tag.
 */
open class CommandLabel(private val name: String, private val tag: String = "Command") :
    RcspCommandCallback<CommandBase<BaseParameter, CommonResponse>> {

    /**
     * A null response still logs, showing the status as null.
     */
    override fun onCommandResponse(device: BluetoothDevice?, response: CommandBase<BaseParameter, CommonResponse>?) {
        Log.d(tag, "[$name] 响应 : status = ${response?.status}")
    }

    override fun onErrCode(device: BluetoothDevice?, error: BaseError?) {
        Log.e(tag, "[$name] 失败 : $error")
    }
}
