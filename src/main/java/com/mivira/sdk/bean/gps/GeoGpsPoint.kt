package com.mivira.sdk.bean.gps

/**
 * 电子围栏 gps 点
 */
data class GeoGpsPoint(
    var sn: String,
    var lat: Double,  // 纬度
    var lon: Double,  // 经度
    var gpsTime: String
)
