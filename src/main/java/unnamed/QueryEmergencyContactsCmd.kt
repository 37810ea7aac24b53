package unnamed

import android.bluetooth.BluetoothDevice
import android.util.Log
import com.jieli.jl_rcsp.interfaces.rcsp.RcspCommandCallback
import com.jieli.jl_rcsp.model.base.BaseError
import com.jieli.jl_rcsp.model.base.BaseParameter
import com.jieli.jl_rcsp.model.base.CommandBase
import com.jieli.jl_rcsp.model.base.CommonResponse

/**
 * The watch's answer to the SOS-contact query (FF 0F, [SosContactReceiver.buildCommand]); the
 * number itself comes back as a custom command that [SosContactReceiver] reads.
 */
class QueryEmergencyContactsCmd(private val name: String) :
    RcspCommandCallback<CommandBase<BaseParameter, CommonResponse>> {

    override fun onCommandResponse(device: BluetoothDevice?, response: CommandBase<BaseParameter, CommonResponse>?) {
        Log.d(TAG, "[$name] 响应 : status = ${response?.status}")
    }

    override fun onErrCode(device: BluetoothDevice?, error: BaseError?) {
        Log.e(TAG, "[$name] 失败 : $error")
    }

    companion object {
        private const val TAG = "Contact"
    }
}
