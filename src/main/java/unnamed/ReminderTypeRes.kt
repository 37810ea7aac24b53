/*
 * Maps each reminder type to its display string id; the when has no else branch, so a new
 * ReminderType value fails to compile until it is mapped here.
 */
package unnamed

import com.mivira.sdk.bean.reminder.ReminderType

/**
 * Display name of each reminder type, as a string resource id.
 */
object ReminderTypeRes {
    fun getReminderTypeRes(reminderType: ReminderType): Int = when (reminderType) {
        ReminderType.None -> R.string.reminder
        ReminderType.CommemorationDay -> R.string.reminder_type_commemoration_day
        ReminderType.Birthday -> R.string.reminder_type_birthday
        ReminderType.Meeting -> R.string.reminder_type_meeting
    }
}
