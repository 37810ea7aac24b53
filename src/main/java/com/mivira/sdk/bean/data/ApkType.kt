/*
 * Enumerates the device types an upgrade can target, each with a numeric code; fromCode returns
 * null for unknown codes.
 */
package com.mivira.sdk.bean.data

/**
 *  Des: 用于升级的设备类型
 */
enum class ApkType(val code: Int) {
    //0x01：固件
    // 0x02：安卓app
    // 0x03：ios app
    Firmware(code = 0x01),
    Android(code = 0x02),
    iOS(code = 0x03);

    companion object {
        fun fromCode(code: Int): ApkType? {
            return ApkType.values().find { it.code == code }
        }
    }

}
