/*
 * Copies a StepData field by field into a new MotionDataRecord, formatting the two timestamps and
 * deriving the duration.
 */
package unnamed

import com.mivira.sdk.bean.health.step.StepData
import com.mivira.sdk.bean.server.motion.MotionDataRecord

/**
 * A stored step slot as the server's motion record (StepDataParser reports them in batches):
 * times as "yyyy-MM-dd HH:mm:ss", duration in seconds.
 */
class StepDataConverter {
    fun convert(data: StepData): MotionDataRecord {
        val record = MotionDataRecord()
        record.cid = data.cid
        record.sn = data.sn
        record.source = data.source
        record.step = data.step
        record.distance = data.distance
        record.calories = data.caloric.toDouble()
        record.startTime = DateUtil.formatTime(data.startTime)
        record.endTime = DateUtil.formatTime(data.endTime)
        // Times are in milliseconds and integer division truncates, so start 1000 and end 61500
        // give 60 seconds.
        record.duration = (data.endTime - data.startTime) / 1000
        return record
    }
}
