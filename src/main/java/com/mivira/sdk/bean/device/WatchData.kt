/*
 * Groups a watch's latest readings, each entity or list wrapped in its own pk2 instance. Every
 * WatchData gets fresh wrappers and fresh entities, so two instances never share state. The
 * companion holds a second set of wrappers around separate new entities, created once and shared
 * by all callers. Because of that, any change made through a companion entry is seen everywhere it
 * is used.
 */
package com.mivira.sdk.bean.device

import com.mivira.sdk.bean.reminder.NewWearReminder
import com.mivira.sdk.bean.ui.entity.Battery
import com.mivira.sdk.bean.ui.entity.BloodOxygenEntity
import com.mivira.sdk.bean.ui.entity.BloodPressureEntity
import com.mivira.sdk.bean.ui.entity.BloodSugarEntity
import com.mivira.sdk.bean.ui.entity.HeartRateEntity
import com.mivira.sdk.bean.ui.entity.SleepEntity
import com.mivira.sdk.bean.ui.entity.SportDataTotal
import com.mivira.sdk.bean.ui.entity.StepEntity

import unnamed.pk2

class WatchData {
    val stepData = pk2(StepEntity())
    val heartRateData = pk2(HeartRateEntity())
    val bloodOxygenData = pk2(BloodOxygenEntity())
    val bloodPressureData = pk2(BloodPressureEntity())
    val sleepData = pk2(SleepEntity())
    val bloodSugarData = pk2(BloodSugarEntity())
    val batteryData = pk2(Battery())
    val sportTotalData = pk2(arrayListOf<SportDataTotal>())
    val reminderListData = pk2(arrayListOf<NewWearReminder>())

    companion object {
        val stepEmpty = pk2(StepEntity())
        val heartRateEmpty = pk2(HeartRateEntity())
        val bloodOxygenEmpty = pk2(BloodOxygenEntity())
        val bloodPressureEmpty = pk2(BloodPressureEntity())
        val sleepEmpty = pk2(SleepEntity())
        val bloodSugarEmpty = pk2(BloodSugarEntity())
        val sportTotalEmpty = pk2(arrayListOf<SportDataTotal>())
        // This wraps a different list from any instance's reminderListData, so mutating one does
        // not change the other.
        val reminderListEmpty = pk2(arrayListOf<NewWearReminder>())
        val batteryEmpty = pk2(Battery())
    }
}
