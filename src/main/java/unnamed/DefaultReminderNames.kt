/*
 * Supplies reminder names from string resources: a generic default name, or the name resource that
 * matches a given ReminderType.
 */
package unnamed

import android.content.Context
import com.mivira.sdk.bean.reminder.ReminderType

object DefaultReminderNames : ReminderTextProvider {
    override fun getLabel(context: Context): String =
        context.getString(ResourceIds2.default_alarm_name)

    override fun getLabelFor(context: Context, reminderType: ReminderType): String =
        context.getString(ReminderTypeRes.getReminderTypeRes(reminderType))
}
