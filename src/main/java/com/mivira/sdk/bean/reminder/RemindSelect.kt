/*
 * Lists selector codes that reuse the same small integers across groups, so each lookup searches
 * only its own group to stay unambiguous.
 */
package com.mivira.sdk.bean.reminder

enum class RemindSelect(val code: Int) {
    ReminderType(0x01),
    RepeatInDate(0x01),
    RepeatInCount(0x02),
    AdvanceInDay(0x01),
    AdvanceInMinute(0x02);

    companion object {
        /**
         * Returns null for any code other than 1 or 2; e.g. 2 yields RepeatInCount.
         */
        @JvmStatic
        fun getRepeatSelect(code: Int): RemindSelect? = listOf(RepeatInDate, RepeatInCount).find { it.code == code }

        @JvmStatic
        fun getAdvanceSelect(code: Int): RemindSelect? = listOf(AdvanceInDay, AdvanceInMinute).find { it.code == code }
    }
}
