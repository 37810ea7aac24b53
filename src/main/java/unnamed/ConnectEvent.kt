/*
 * Sealed events for reconnecting a stored device: each subclass fixes the ConnectResult it
 * carries, so consumers can read result without a when over the types. Only Failed and
 * Disconnected carry a reason code, and Failed also keeps the MAC, since its record may be null.
 */
package unnamed

import com.mivira.sdk.bean.device.MiviRaDeviceRecord

/**
 * Progress of reconnecting a history record: started, connected, failed with a reason, or ended
 * because the link dropped. [result] is the link state the record's card shows.
 */
sealed class ConnectEvent(val record: MiviRaDeviceRecord?, val result: ConnectResult) {
    class Start(record: MiviRaDeviceRecord?) : ConnectEvent(record, ConnectResult.Connecting)
    class Success(record: MiviRaDeviceRecord?) : ConnectEvent(record, ConnectResult.OK)
    class Failed(val mac: String, record: MiviRaDeviceRecord?, val reason: Int) : ConnectEvent(record, ConnectResult.Failed)
    class Disconnected(record: MiviRaDeviceRecord?, val reason: Int) : ConnectEvent(record, ConnectResult.Disconnect)
}
