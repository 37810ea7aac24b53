/*
 * A shared listener that ignores every connection and sync callback, for callers that must hold a
 * non-null DeviceRecordListener.
 */
package unnamed

import com.mivira.sdk.bean.device.MiviRaDeviceRecord

object EmptyDeviceRecordListener : DeviceRecordListener {

    override fun onDeviceConnected(record: MiviRaDeviceRecord) {}

    override fun onDeviceDisconnected() {}

    override fun onSyncStarted() {}

    override fun onSyncProgress(record: MiviRaDeviceRecord, progress: Int) {}

    override fun onSyncCompleted() {}

}
