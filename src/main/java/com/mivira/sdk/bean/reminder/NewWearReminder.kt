/*
 * Base for reminders: subclasses supply identity, type and byte encoding, while title, subtitle
 * and a mutable config list are shared here.
 */
package com.mivira.sdk.bean.reminder

abstract class NewWearReminder {
    var title = ""
    var subTitle = ""
    val configList = mutableListOf<ReminderConfig>()

    abstract fun uuid(): String

    abstract fun reminderType(): ReminderType

    abstract fun format(): ByteArray

    abstract fun isSubTitleBuiltIn(): Boolean

    /**
     * Takes the first config whose type equals the flag, and yields null when none matches or that
     * entry is not a T.
     */
    inline fun <reified T : ReminderConfig> findConfig(miviRaFlag: Int): T? {
        return configList.find { (it.type == miviRaFlag) } as? T
    }
}
