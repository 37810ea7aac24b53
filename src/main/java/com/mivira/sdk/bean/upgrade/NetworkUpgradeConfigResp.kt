/*
 * Holds an upgrade configuration response as eleven mutable, nullable properties.
 */
package com.mivira.sdk.bean.upgrade

/**
 * Each property is nullable, so callers must null-check before use.
 */
data class NetworkUpgradeConfigResp(
        var fotaType: Int?,
        var fotaName: String?,
        var fotaUrl: String?,
        var fotaMd5: String?,
        var fotaVersion: String?,
        var versionCode: Long?,
        var status: Int?,
        var level: Int?,
        var testFlag: Int?,
        var mustFlag: Int?,
        var packageType: Int?
)
