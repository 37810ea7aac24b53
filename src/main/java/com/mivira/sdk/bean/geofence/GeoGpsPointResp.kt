package com.mivira.sdk.bean.geofence

/**
 * 电子围栏 gps 点,后台查询出来的。
 */
data class GeoGpsPointResp(
    var sn: String?,
    var lat: Double?,  // 纬度
    var lon: Double?,  // 经度
    var createTime: String?
)
