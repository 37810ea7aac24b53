package com.mivira.sdk.bean.gps

/**
 * GPS.
 */
data class MiviRaGpsPoint(
    val latitude: Double,
    val longitude: Double,
    val time: Long,
    val bearing: Float,
    val speed: Float
) {
}
