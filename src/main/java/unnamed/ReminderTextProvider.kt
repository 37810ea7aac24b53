/*
 * Supplies display labels from a Context, either general or for one reminder type.
 */
package unnamed

import android.content.Context
import com.mivira.sdk.bean.reminder.ReminderType

interface ReminderTextProvider {
    fun getLabel(context: Context): String
    fun getLabelFor(context: Context, type: ReminderType): String
}
