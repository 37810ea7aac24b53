package com.mivira.sdk.bean.user

/**
 * Gender values accepted by the mapper; any other value leaves the server gender unset.
 */
object MiviRaUserInfoConst {
    /**
     * 性别 男
     */
    const val GENDER_MALE = 0
    /**
     * 性别 女
     */
    const val GENDER_FEMALE = 1
}
