/*
 * Listener for device record events: added, updated with a status, or given a result, plus errors
 * and start and stop.
 */
package unnamed

import com.mivira.sdk.bean.device.MiviRaDeviceRecord

interface DeviceRecordCallback {

    fun onRecordAdded(proxy: MiviRaDeviceRecord)

    fun onRecordUpdated(proxy: MiviRaDeviceRecord, status: ConnectionStatus)

    fun onRecordResult(proxy: MiviRaDeviceRecord, result: StatusResult)

    fun onError(lastEvent: DeviceEvent)

    fun onStart()
    fun onStop()
}
