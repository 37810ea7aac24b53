package com.mivira.sdk.bean.sport.jieli

/**
 * Outcome of a workout record as published to the running screen: state 0x01 started, 0x02
 * saved (both with the session start time and sport type), or one of the fixed states below.
 */
data class RequestRecordState(val state: Int, val startTime: Long, val type: Int) {

    companion object {
        @JvmField
        val NO_STATE = RequestRecordState(0, 0L, 0)

        // The record was shorter than the watch accepts (error code -3).
        @JvmField
        val TOO_SHORT = RequestRecordState(-3, 0L, 0)

        @JvmField
        val FAILED_STATE = RequestRecordState(-2, 0L, 0)
    }
}
