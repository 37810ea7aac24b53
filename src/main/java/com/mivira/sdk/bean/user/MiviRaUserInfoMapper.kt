/*
 * Builds a MiviRaUserInfoServer from a MiviRaUserInfo by copying only fields that hold a usable
 * value, then adds the device locale's country details and the OS label. The public mapper runs
 * the private converter first and sets the city name afterwards. That order matters because
 * converter always writes an empty city name.
 */
package com.mivira.sdk.bean.user

import java.util.Locale

internal class MiviRaUserInfoMapper {
    /**
     * [MiviRaUserInfo]转化为[MiviRaUserInfoServer]
     */
    private fun converter(info: MiviRaUserInfo): MiviRaUserInfoServer {
        // Fields left unset keep their MiviRaUserInfoServer defaults, so zero, negative or empty
        // inputs are never sent as values.
        return MiviRaUserInfoServer().apply {
            // Each run block follows the same pattern: turn an unusable input into null, then
            // assign only when the result is non-null.
            run {
                val temp: Number? = if (info.id <= 0) null else info.id
                temp?.let { id = it.toInt() }
            }
            run {
                val temp: String? = info.countryCode.takeIf { !it.isNullOrEmpty() }
                temp?.let { countryCode = temp }
            }
            run {
                val temp: String? = info.mobile.takeIf { !it.isNullOrEmpty() }
                temp?.let { mobile = temp }
            }
            run {
                val temp: String? = info.password.takeIf { !it.isNullOrEmpty() }
                temp?.let { password = temp }
            }
            run {
                val temp: String? = info.name.takeIf { !it.isNullOrEmpty() }
                temp?.let { name = temp }
            }
            run {
                val temp: String? = info.nickName.takeIf { !it.isNullOrEmpty() }
                temp?.let { nickName = temp }
            }
            run {
                val temp: String? = info.wechatId.takeIf { !it.isNullOrEmpty() }
                temp?.let { wechatId = temp }
            }
            run {
                val temp: String? = info.headImg.takeIf { !it.isNullOrEmpty() }
                temp?.let { headImg = temp }
            }
            run {
                val temp = (if (info.age <= 0) null else info.age)?.toInt()
                temp?.let { age = it }
            }
            run {
                val gen = info.gender
                // Only GENDER_MALE (0) and GENDER_FEMALE (1) are copied. Any other value, such as
                // 2, leaves the server object's default.
                val temp = if ((gen == MiviRaUserInfoConst.GENDER_MALE) || (gen == MiviRaUserInfoConst.GENDER_FEMALE)) info.gender.toInt() else null
                temp?.let { gender = it }
            }
            run {
                // The birth date is set all or nothing. For year 1990, month 0 and day 15, none of
                // the three fields is set. Only zero is filtered here, so negative parts would
                // pass.
                val year = info.birthYear.takeIf { it != 0 }
                val month = info.birthMonth.takeIf { it != 0 }
                val day = info.birthDay.takeIf { it != 0 }
                if (year != null && month != null && day != null) {
                    birthYear = year
                    birthMonth = month
                    birthDay = day
                }
            }
            run {
                val temp = (if (info.height <= 0) null else info.height)?.toInt()
                temp?.let { height = it }
            }
            run {
                // step can be null, so it is checked for null before the positive-value check that
                // the other numeric fields use.
                var temp = info.step
                if (temp != null) {
                    temp = (if (temp <= 0) null else info.step)?.toInt()
                    temp?.let { step = it }
                }
            }
            run {
                val temp = (if (info.weight <= 0) null else info.weight)?.toFloat()
                temp?.let { weight = it }
            }
            run {
                val temp = (if (info.targetWeight <= 0) null else info.targetWeight)?.toFloat()
                temp?.let { targetWeight = it }
            }
            run {
                val temp = (if (info.startWeight <= 0) null else info.startWeight)?.toFloat()
                temp?.let { startWeight = it }
            }
            //国家代码
            val locale = Locale.getDefault()
            // Country code and name come from the JVM default Locale at call time, not from the
            // user info.
            countryAbbr = locale.country ?: ""
            countryName = locale.displayCountry ?: ""
            //city
            cityName = ""
            os = "Android"
        }
    }

    fun mapper(info: MiviRaUserInfo, cityName: String?): MiviRaUserInfoServer {
        // cityName is applied after converter has set it to an empty string, and a null argument
        // is stored as an empty string as well.
        return converter(info).apply { this.cityName = cityName ?: "" }
    }

}
