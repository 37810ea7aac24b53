package com.mivira.sdk.bean.gps

/**
 * 最简单的数据类。
 */
data class MiviRaLatLng(
    val latitude: Double,
    val longitude: Double,
    val time: Long
) {
}
