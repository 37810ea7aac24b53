/*
 * Every DeviceEventListener callback has an empty body and the object keeps no state, so each
 * event, from device changes to alarm, geofence and totals updates, is dropped with no effect.
 */
package unnamed

import android.bluetooth.BluetoothDevice
import com.jieli.jl_rcsp.impl.RTCOpImpl
import com.jieli.jl_rcsp.model.device.AlarmBean
import com.mivira.sdk.bean.device.MiviRaDeviceRecord
import com.mivira.sdk.bean.server.websocket.GeofenceWebSocketResp

/**
 * Listener that ignores every event, for use until the app registers its own.
 */
object EmptyDeviceEventListener : DeviceEventListener {

    override fun onDone() {}

    override fun onDeviceChanged(record: MiviRaDeviceRecord) {}

    override fun onTimeSync(hour: Int, minute: Int, second: Int) {}

    /**
     * Both alarm callbacks read none of rtcOp, device or alarmBean.
     */
    override fun onAlarmAdded(rtcOp: RTCOpImpl, device: BluetoothDevice, alarmBean: AlarmBean) {}

    override fun onAlarmRemoved(rtcOp: RTCOpImpl, device: BluetoothDevice, alarmBean: AlarmBean) {}

    override fun onStatusChanged(sportMode: Int) {}

    override fun onReset() {}

    override fun onGeofenceEvent(topicName: String, geofenceMessage: GeofenceWebSocketResp) {}

    override fun updateTotals(steps: Int, calories: Int, distance: Int) {}

}
