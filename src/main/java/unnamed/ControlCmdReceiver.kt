/*
 * Handles the custom command this receiver registers for, logs the sender's address and op, and
 * maps the op to one MediaControlManager call.
 */
package unnamed

import android.bluetooth.BluetoothDevice
import android.util.Log
import com.jieli.jl_rcsp.model.command.custom.CustomCmd
import com.jieli.jl_rcsp.model.parameter.CustomParam

/**
 * Music control from the watch (22 op, the firmware's op command, see CustomCommands.buildSimpleCmd):
 * op 0 play/pause, 1 previous, 2 next, 3 volume up, 4 volume down, on the phone's active player.
 */
class ControlCmdReceiver : BaseCustomCommand(CommandConfig(2, byteArrayOf(0x22))) {

    override fun onCustomCmdReceived(device: BluetoothDevice, customCmd: CustomCmd) {
        // The op is the parameter's second byte, widened as a signed value.
        val op = (customCmd.param as CustomParam).paramData[1].toInt()
        Logger.tag("MusicController").log(Log.DEBUG, "${device.address} 控制音乐 op = $op")
        // Ops outside 0 to 4 match no branch and are only logged.
        when (op) {
            0 -> MediaControlManager.togglePlaypause()
            1 -> MediaControlManager.skipPrev()
            2 -> MediaControlManager.skipNext()
            3 -> MediaControlManager.volumeUp()
            4 -> MediaControlManager.volumeDown()
        }
    }
}
