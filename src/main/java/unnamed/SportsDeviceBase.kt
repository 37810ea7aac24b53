/*
 * Base for sports devices that hold a SportsInfoProxy and report its status changes. changeStatus
 * logs the change to two loggers, with the record id shown as a time. It then stores the status on
 * the shared proxy and notifies the optional listener.
 */
package unnamed

import android.content.Context

import com.jieli.jl_rcsp.util.JL_Log
import com.jieli.jl_rcsp.util.RcspUtil
import com.mivira.sdk.bean.sport.jieli.SportsInfoProxy

abstract class SportsDeviceBase(
    protected val context: Context,
    val sportsInfo: SportsInfoProxy
) :
    SportsControl {
    var listener: SportsStatusListener? = null
    var callback: Callback2? = null
    companion object {
        const val TAG = "MiviRaSportDevice"
    }

    fun interface Callback2 {
        fun onChanged()
    }

    fun changeStatus(status: Int) {
        val message = "changeStatus time:${DateUtil.formatDateTime(RcspUtil.intToTime(sportsInfo.id))}, status = $status"
        Logger.tag(TAG).log(6, message)
        JL_Log.e(TAG, message)
        // The status is written before the listener call, so the listener reads the new value.
        sportsInfo.status = status
        listener?.onStatusChanged(sportsInfo)
    }
}
