package com.mivira.sdk.bean.geofence

/**
 * 电子围栏, as the server keeps it for one watch (sn): its centre and radius in metres.
 */
data class GeoFenceRecord(
    var sn: String,
    var lat: Double,   // 纬度
    var lon: Double,   // 经度
    var radius: Double
)
