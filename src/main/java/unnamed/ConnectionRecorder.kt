/*
 * Tracks the currently connected record and stamps each connection's time into the database.
 */
package unnamed

import com.mivira.sdk.bean.device.MiviRaDeviceRecord

/**
 * Records the device connections: the record connected now, and each connection's time on the
 * device row (the history list sorts by it).
 */
object ConnectionRecorder {

    var connectedRecord: MiviRaDeviceRecord? = null
        private set

    fun onConnected(record: MiviRaDeviceRecord) {
        connectedRecord = record
        // A record without a device is still remembered as connected, but no time is stamped or
        // stored.
        val device = record.device ?: return
        device.latestConnectedTime = System.currentTimeMillis()
        DatabaseProvider.getInstance().miviRaDeviceDao.insertDevice(device)
    }

    fun onDisconnected() {
        connectedRecord = null
    }
}
