/*
 * Sorts a blood-sugar reading, given as an integer in tenths of mmol/L, into Low, Normal or High.
 * The upper limit depends on whether the time property counts as before a meal.
 */
package com.mivira.sdk.bean.health.bloodsugar

import com.mivira.sdk.bean.health.BloodSugarTimeProperty

/**
 * 血糖值 状态判断，算法封装。
 */
object ValueStateAlgorithm {
    /**
     * 判断是否是餐前、餐后的算法。
     */
    fun beforeMeal(timeProperty: BloodSugarTimeProperty): Boolean {
        // Codes 0x00 to 0x02 count as before a meal, so Ordinary (0x0A) is treated as after a
        // meal.
        return timeProperty.property < 10
    }

    const val LOW_THRESHOLD_INT = 44  // 4.4 乘以 10
    const val BEFORE_MEAL_HIGH_THRESHOLD_INT = 70
    const val AFTER_MEAL_HIGH_THRESHOLD_INT = 100

    /**
     * 血糖值状态判断.
     * unit为 mmol/L.
     */
    const val LOW_THRESHOLD: Float = 4.4F
    const val BEFORE_MEAL_HIGH_THRESHOLD: Float = 7.0F
    const val AFTER_MEAL_HIGH_THRESHOLD: Float = 10.0F

    fun calcBloodSugarValueState(value: Int, timeProperty: BloodSugarTimeProperty) : BloodSugarValueState {
        if (value < LOW_THRESHOLD_INT) {
            return BloodSugarValueState.Low
        }

        var highThread: Int
        if (beforeMeal(timeProperty)) {
            highThread = BEFORE_MEAL_HIGH_THRESHOLD_INT
        } else {
            highThread = AFTER_MEAL_HIGH_THRESHOLD_INT
        }

        // Both limits include the boundary: 44 is Normal and 43 is Low; before a meal 70 is Normal
        // and 71 is High.
        if (value <= highThread) {
            return BloodSugarValueState.Normal
        }

        return BloodSugarValueState.High
    }
}
