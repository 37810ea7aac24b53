/*
 * Models each reminder setting as one subclass of a sealed class, each passing a fixed integer tag
 * to the shared type property so code can branch on either the subclass or type. The properties
 * are var, so an instance can be changed in place after it is created.
 */
package com.mivira.sdk.bean.reminder

import java.util.concurrent.TimeUnit

/**
 * @Description: 公共提醒功能配置
 */
sealed class ReminderConfig(val type: Int) {

    data class ReminderDateConfig(
        var year: Int,
        var month: Int,
        var day: Int
    ) : ReminderConfig(TYPE_REMINDER_DATE)

    data class ReminderTimeConfig(
        var hour: Int,
        var minute: Int
    ) : ReminderConfig(TYPE_REMINDER_TIME)

    data class ReminderRangeConfig(
        var startHour: Int,
        var startMinute: Int,
        var endHour: Int,
        var endMinute: Int
    ) : ReminderConfig(TYPE_REMINDER_RANGE)

    data class IntervalToggleConfig(var onOff: Boolean) : ReminderConfig(TYPE_INTERVAL_TOGGLE)

    /**
     * The interval count is read together with unit, for example 30 with TimeUnit.MINUTES.
     */
    data class IntervalSelectConfig(
        var interval: Int,
        var unit: TimeUnit
    ) :
        ReminderConfig(TYPE_INTERVAL_SELECT)

    data class DrinkWaterDailyConfig(var drinkMl: Int) : ReminderConfig(TYPE_DRINK_DAILY)

    data class RepeatConfig(
        var selection: RemindSelect,
        var repeatMode: RepeatMode
    ) : ReminderConfig(TYPE_REPEAT_MODE)

    data class AdvanceConfig(var selection: RemindSelect, var advanceMode: AdvanceMode) :
        ReminderConfig(TYPE_ADVANCE_MODE)

    /**
     * The tags are distinct, 1 through 8, one for each subclass.
     */
    companion object {
        const val TYPE_REMINDER_DATE = 1
        const val TYPE_REMINDER_TIME = 2
        const val TYPE_REMINDER_RANGE = 3
        const val TYPE_INTERVAL_TOGGLE = 4
        const val TYPE_INTERVAL_SELECT = 5
        const val TYPE_DRINK_DAILY = 6
        const val TYPE_REPEAT_MODE = 7
        const val TYPE_ADVANCE_MODE = 8
    }
}
