/*
 * A function object, so it can be passed straight to filter or removeAll. The case-insensitive
 * compare also rejects records that have no device.
 */
package unnamed

import com.mivira.sdk.bean.device.MiviRaDeviceRecord

/** Matches the records of the deleted device (by its MAC); an empty MAC matches none. */
class RecordFilter(private val deletedMac: String) : (MiviRaDeviceRecord) -> Boolean {
    override fun invoke(record: MiviRaDeviceRecord): Boolean =
        deletedMac.isNotEmpty() && deletedMac.equals(record.device?.mac, ignoreCase = true)
}
