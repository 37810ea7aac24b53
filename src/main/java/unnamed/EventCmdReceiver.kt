/*
 * Takes the custom command keyed FF 02, logs the sending device's address with the state, then
 * sets that state on WatchManager2.watchStatus.
 */
package unnamed

import android.bluetooth.BluetoothDevice
import android.util.Log
import com.jieli.jl_rcsp.model.command.custom.CustomCmd
import com.jieli.jl_rcsp.model.parameter.CustomParam

/**
 * The watch's find-watch event (FF 02 state): the state becomes WatchManager2.watchStatus
 * (1 ringing, 2 found on the watch).
 */
class EventCmdReceiver : BaseCustomCommand(CommandConfig(3, byteArrayOf(0xFF.toByte(), 0x02))) {

    override fun onCustomCmdReceived(device: BluetoothDevice, customCmd: CustomCmd) {
        val data = (customCmd.param as CustomParam).paramData
        // Only the last payload byte is read, as a signed value, so 0xFF would give -1.
        val state = data[data.size - 1].toInt()
        Logger.tag("FindWatch").log(Log.DEBUG, "${device.address} 查找手表状态 = $state")
        WatchManager2.watchStatus.setValue(state)
    }
}
