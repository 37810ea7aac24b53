/*
 * A single SyncTaskBase run that repeats FaceManager's face-list fetch for one device record.
 */
package unnamed

import com.mivira.sdk.bean.device.MiviRaDeviceRecord

/**
 * Queued by FaceManager when a connected watch failed to return its face list: reads the list
 * again for the record, then lets the queue move on.
 */
class SyncRetryTask(
    private val record: MiviRaDeviceRecord,
    finishListener: FinishListener
) : SyncTaskBase(finishListener) {

    override fun name(): String = "SyncRetryTask-重新读取表盘"

    override fun start() {
        // finally reports finish even when the fetch throws; the exception still reaches the
        // caller of start.
        try {
            FaceManager.fetchWatchFaces(record, false)
        } finally {
            finishListener.onFinish()
        }
    }
}
