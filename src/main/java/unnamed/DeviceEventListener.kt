/*
 * Every method is abstract, so an implementer must provide all nine, even for events it ignores.
 * The alarm pair passes the RTC operation object and the watch along with the alarm itself.
 */
package unnamed

import android.bluetooth.BluetoothDevice
import com.jieli.jl_rcsp.impl.RTCOpImpl
import com.jieli.jl_rcsp.model.device.AlarmBean
import com.mivira.sdk.bean.device.MiviRaDeviceRecord
import com.mivira.sdk.bean.server.websocket.GeofenceWebSocketResp

/**
 * Events from the watch and the server that the app answers (SdkEventListener): weather sync
 * done, a device record removed, time sync, alarm bell started and stopped, sport mode changed,
 * the next weather sync, and a geofence alert.
 */
interface DeviceEventListener {
    fun onDone()
    fun onDeviceChanged(record: MiviRaDeviceRecord)
    /**
     * The watch time arrives split into hour, minute and second, with no date.
     */
    fun onTimeSync(hour: Int, minute: Int, second: Int)
    fun onAlarmAdded(rtcOp: RTCOpImpl, device: BluetoothDevice, alarmBean: AlarmBean)
    fun onAlarmRemoved(rtcOp: RTCOpImpl, device: BluetoothDevice, alarmBean: AlarmBean)
    fun onStatusChanged(sportMode: Int)
    fun onReset()
    fun onGeofenceEvent(topicName: String, geofenceMessage: GeofenceWebSocketResp)
    /** Today's totals changed: steps, calories (kcal) and distance (m). */
    fun updateTotals(steps: Int, calories: Int, distance: Int)
}
