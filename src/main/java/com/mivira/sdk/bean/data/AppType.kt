/*
 * Enumerates app types by numeric code; fromCode scans every constant and returns null when none
 * matches.
 */
package com.mivira.sdk.bean.data

/**
 *  Des: app类型
 */
enum class AppType(val code: Int) {
    NewWear(code = 0x01),
    WXFit(code = 0x02),
    TRWear(code = 0x03),
    NxFit(code = 0x04),
    ;

    companion object {
        fun fromCode(code: Int): AppType? {
            return AppType.values().find { it.code == code }
        }
    }
}
