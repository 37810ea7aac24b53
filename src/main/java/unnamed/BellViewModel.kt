/*
 * Talks to the watch through the shared RcspManager. Requests go out through RTCOpImpl, while the
 * bell list comes back separately as an RCSP event, which the listener turns into BellInfo items
 * and posts to LiveData. The listener is registered for the whole life of the view model and
 * removed in onCleared. It therefore has to remain the same object so that it can be unregistered.
 */
package unnamed

import android.bluetooth.BluetoothDevice
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.jieli.jl_rcsp.impl.RTCOpImpl
import com.jieli.jl_rcsp.interfaces.OnOperationCallback
import com.jieli.jl_rcsp.interfaces.rcsp.OnRcspEventListener
import com.jieli.jl_rcsp.model.base.BaseError
import com.jieli.jl_rcsp.model.device.DefaultAlarmBell
import com.mivira.sdk.bean.alarm.BellInfo

/**
 * Alarm bell choice: the watch's default bells (read with readAlarmBell, delivered through
 * getBellList) and the preview of a chosen bell on the watch (setBell).
 */
class BellViewModel : ViewModel() {

    private val rcspManager: RcspManager = RcspManager.getInstance()

    private val rtcOp = RTCOpImpl(rcspManager)

    private val bellList = MutableLiveData<List<BellInfo>>()

    private val rcspListener = object : OnRcspEventListener() {
        override fun onAlarmDefaultBellListChange(device: BluetoothDevice?, bellList: List<DefaultAlarmBell>?) {
            // A null list becomes an empty one, and every bell starts unselected. postValue is
            // used because the event may arrive off the main thread.
            val list = bellList?.map { BellInfo(it.index, it.name, false) } ?: emptyList()
            this@BellViewModel.bellList.postValue(list)
        }
    }

    init {
        rcspManager.registerOnRcspEventListener(rcspListener)
    }

    fun getBellList(): LiveData<List<BellInfo>> = bellList

    /** Asks the watch for its default bells; the list arrives through getBellList. */
    fun readAlarmBell(callback: OnOperationCallback<Boolean?>) {
        val device = rcspManager.targetDevice
        if (device == null) {
            // Without a connected watch, the caller gets the failure at once and no request is
            // sent.
            callback.onFailed(BaseError(4097, "device is not connected"))
            return
        }
        rtcOp.readAlarmDefaultBellList(device, callback)
    }

    /**
     * Plays the chosen bell once on the watch: type 0 a default bell, 1 a file on storage dev;
     * cluster names the bell.
     */
    fun setBell(type: Int, dev: Byte, cluster: Int) {
        // With no connected watch the audition is dropped silently. Results are only logged and
        // never reported to the caller.
        val device = rcspManager.targetDevice ?: return
        rtcOp.auditionAlarmBell(device, type, dev, cluster, object : OnOperationCallback<Boolean?> {
            override fun onSuccess(result: Boolean?) {
                logger.log(3, "setBell($type, $dev, $cluster) : $result")
            }

            override fun onFailed(error: BaseError?) {
                logger.log(6, "setBell($type, $dev, $cluster) : $error")
            }
        })
    }

    override fun onCleared() {
        super.onCleared()
        rcspManager.unregisterOnRcspEventListener(rcspListener)
    }

    companion object {
        private val logger = Logger.tag("Bell")
    }
}
