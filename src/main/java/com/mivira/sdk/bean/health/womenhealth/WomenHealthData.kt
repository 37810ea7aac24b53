/*
 * Groups a calendar date given as year, month and day with a duration and a cycle period.
 */
package com.mivira.sdk.bean.health.womenhealth

data class WomenHealthData(
    val year: Int,
    val month: Int,
    val day: Int,
    val duration: Int,
    val period: Int // 月经周期
)
