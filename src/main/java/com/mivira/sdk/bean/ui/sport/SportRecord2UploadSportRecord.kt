/*
 * Copies eleven SportRecord fields one-to-one into a new UploadSportRecord, without any
 * conversion.
 */
package com.mivira.sdk.bean.ui.sport

import com.mivira.sdk.bean.sport.SportRecord

class SportRecord2UploadSportRecord {

    /**
     * Arguments are positional and mostly Int, so reordering them would still compile but put
     * values in the wrong fields.
     */
    fun mapper(s: SportRecord): UploadSportRecord {
        return UploadSportRecord(
                s.cid,
                s.sn,
                s.sportType,
                s.startTime,
                s.stopTime,
                s.duration,
                s.source,
                s.step,
                s.distance,
                s.calories,
                s.altitude
        )
    }
}
