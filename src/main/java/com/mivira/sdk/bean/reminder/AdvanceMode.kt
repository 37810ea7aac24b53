/*
 * Models how far ahead a reminder fires, as singleton objects each carrying an integer that counts
 * days or minutes depending on the object. The companion lookups map a raw integer back to an
 * object, and any unmatched integer falls back to NoAdvance, whose value is 0.
 */
package com.mivira.sdk.bean.reminder

sealed class AdvanceMode(val value: Int) {
    object NoAdvance : AdvanceMode(0)
    object Advance1Day : AdvanceMode(1)
    object Advance2Day : AdvanceMode(2)
    object Advance3Day : AdvanceMode(3)
    object Advance7Day : AdvanceMode(7)

    object Advance5Minute : AdvanceMode(5)
    object Advance10Minute : AdvanceMode(10)
    object Advance15Minute : AdvanceMode(15)
    object Advance30Minute : AdvanceMode(30)
    object Advance60Minute : AdvanceMode(60)

    companion object {
        /**
         * The unit is not kept in value, so the caller must pick the lookup that matches how the
         * integer was encoded; e.g. 7 gives Advance7Day here but NoAdvance from
         * getAdvanceModeInMinute.
         */
        fun getAdvanceModeInDay(advanceDay: Int): AdvanceMode = when (advanceDay) {
            Advance1Day.value -> Advance1Day
            Advance2Day.value -> Advance2Day
            Advance3Day.value -> Advance3Day
            Advance7Day.value -> Advance7Day
            else -> NoAdvance
        }

        fun getAdvanceModeInMinute(advanceMinute: Int): AdvanceMode = when (advanceMinute) {
            Advance5Minute.value -> Advance5Minute
            Advance10Minute.value -> Advance10Minute
            Advance15Minute.value -> Advance15Minute
            Advance30Minute.value -> Advance30Minute
            Advance60Minute.value -> Advance60Minute
            else -> NoAdvance
        }
    }
}
