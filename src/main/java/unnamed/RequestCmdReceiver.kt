/*
 * Answers the watch's weather request by logging the device address and posting a new
 * WeatherSyncTask to ThreadManager, rather than running it inside the command callback.
 */
package unnamed

import android.bluetooth.BluetoothDevice
import android.util.Log
import com.jieli.component.thread.ThreadManager
import com.jieli.jl_rcsp.model.command.custom.CustomCmd

/** The watch asks for the weather (20 ...): the app fetches it and pushes it to the watch. */
class RequestCmdReceiver : BaseCommandHandler(WeatherCommand.WEATHER_DESCRIPTOR) {

    override fun onCustomCmdReceived(device: BluetoothDevice, customCmd: CustomCmd) {
        Logger.tag("Weather").log(Log.DEBUG, "${device.address} 请求天气")
        ThreadManager.getInstance().postRunnable {
            // The empty finish listener means the sync's outcome is not acted on here.
            WeatherSyncTask(FinishListener {}).start()
        }
    }
}
