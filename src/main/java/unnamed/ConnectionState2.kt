/*
 * Immutable pair of a record and its new status; toString lists the status first.
 */
package unnamed

import com.mivira.sdk.bean.device.MiviRaDeviceRecord

/** A record's Bluetooth link changed to [status]. */
class ConnectionState2(val record: MiviRaDeviceRecord, val status: ConnectionStatus) {
    override fun toString(): String = "ConnectionState2($status, $record)"
}
