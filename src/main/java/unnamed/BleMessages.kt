/*
 * Builds the device history from two sources without listing a device twice. loadRecords turns the
 * database rows into records, and mergeRecords joins those with a cached list, matching devices by
 * SN.
 */
package unnamed

import com.mivira.sdk.bean.device.MiviRaDeviceRecord

/** The device history list: the records saved on the phone and those the server lists. */
object BleMessages {

    private val logger = Logger.tag("BleMessages")

    /** The current user's valid devices from the database, as local records. */
    fun loadRecords(): ArrayList<MiviRaDeviceRecord> {
        val devices = DatabaseProvider.getInstance().miviRaDeviceDao.getDevicesByCid(AuthManager.getCid(), true)
        val records = ArrayList<MiviRaDeviceRecord>()
        for (device in devices) {
            // Rows that toRecordProxy can't turn into a proxy are skipped.
            DeviceProxyRepository.toRecordProxy(device, MiviRaDeviceRecord.SOURCE_MIVIRA)?.let {
                records.add(it.miviraRecord)
            }
        }
        return records
    }

    /** The local records, then the cached ones whose SN no local record has. */
    fun mergeRecords(
        caller: String,
        local: List<MiviRaDeviceRecord>,
        cache: List<MiviRaDeviceRecord>
    ): ArrayList<MiviRaDeviceRecord> {
        val merged = ArrayList(local)
        val localSns = local.mapNotNull { it.device?.sn }.toHashSet()
        for (record in cache) {
            // A cached record without an SN is always added, since localSns never holds null.
            // Duplicates within the cache are kept as well.
            if (record.device?.sn !in localSns) merged.add(record)
        }
        logger.log(3, "mergeRecords by $caller : local = ${local.size}, cache = ${cache.size}, merged = ${merged.size}")
        return merged
    }

    /** The index of the connected record, or -1 when none is connected. */
    fun findUsingIndex(list: List<MiviRaDeviceRecord>): Int =
        list.indexOfFirst { it.status == ConnectionStatus.Connected }
}
