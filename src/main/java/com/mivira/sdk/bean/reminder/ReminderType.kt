/*
 * Maps integer codes to reminder event kinds, with None for code 0.
 */
package com.mivira.sdk.bean.reminder

sealed class ReminderType(val code: Int) {

    //无事件
    object None : ReminderType(0)

    //纪念日
    object CommemorationDay : ReminderType(1)

    //生日
    object Birthday : ReminderType(2)

    //会议
    object Meeting : ReminderType(3)

    companion object {
        /**
         * Any unmatched code falls back to None, so 7 or -1 both give None.
         */
        fun getReminderType(code: Int): ReminderType {
            return when (code) {
                CommemorationDay.code -> CommemorationDay
                Birthday.code -> Birthday
                Meeting.code -> Meeting
                else -> None
            }
        }
    }
}
