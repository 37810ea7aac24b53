/*
 * Moves sportsInfo.status to 1 on start, to 2 on pause from 1 or 3, to 3 on resume from 2 only,
 * and to 0 on end; a control call from any other status leaves it unchanged. The watch listener is
 * registered in start and removed in end, and only a watch state of 0 ends the workout.
 */
package unnamed

import android.bluetooth.BluetoothDevice
import android.content.Context
import com.jieli.jl_rcsp.interfaces.rcsp.OnRcspEventListener
import com.mivira.sdk.bean.sport.jieli.SportsInfoProxy

/**
 * The watch side of a workout the phone started: it turns the session's controls and the
 * watch's sport-state events (1 running, 0 stopped) into status changes, and tells the callback
 * once the workout has ended so its record can be saved.
 */
class WatchSportsDevice(
    context: Context,
    sportsInfo: SportsInfoProxy
) : SportsDeviceBase(context, sportsInfo) {

    private val rcspManager: RcspManager = RcspManager.getInstance()

    private val eventListener = object : OnRcspEventListener() {
        override fun onSportsState(device: BluetoothDevice, state: Int) {
            if (state == 0) end()
        }
    }

    override fun start() {
        rcspManager.registerOnRcspEventListener(eventListener)
        sportsInfo.startTime = System.currentTimeMillis()
        changeStatus(1)
    }

    override fun pause() {
        if (sportsInfo.status == 1 || sportsInfo.status == 3) changeStatus(2)
    }

    override fun resume() {
        if (sportsInfo.status == 2) changeStatus(3)
    }

    override fun stop() {
        end()
    }

    private fun end() {
        // Ending twice, by stop and by the watch's stop event, is a no-op the second time, so the
        // listener is removed once and the callback fires once.
        if (sportsInfo.status == 0) return
        rcspManager.unregisterOnRcspEventListener(eventListener)
        changeStatus(0)
        callback?.onChanged()
    }
}
