/*
 * Defines the health cards the app can show and builds the card list for the current app type. The
 * TRWear list is chosen when AppConfig reports that type, and the default list otherwise. It also
 * reads a device record's healthCard string and turns its comma-separated codes into DeviceKey
 * values.
 */
package unnamed

import com.mivira.sdk.bean.data.AppType
import com.mivira.sdk.bean.device.MiviRaDeviceRecord

object HealthCardConfig {
    // 心率
    val heartRateCard = CardItem(id = 2, key = DeviceKey.HeartRate, title = StringRes.heartRate, icon = DrawableRes.heartRate)

    // 睡眠
    val sleepCard = CardItem(id = 3, key = DeviceKey.Sleep, title = StringRes.sleep, icon = DrawableRes.sleep)

    // 血氧
    val bloodOxygenCard = CardItem(id = 6, key = DeviceKey.BloodOxygen, title = StringRes.bloodOxygen, icon = DrawableRes.bloodOxygen)

    // 体重
    val weightCard = CardItem(id = 4, key = DeviceKey.Weight, title = StringRes.weight, icon = DrawableRes.weight)

    // 血糖
    val bloodSugarCard = CardItem(id = 8, key = DeviceKey.BloodSugar, title = StringRes.bloodSugar, icon = DrawableRes.bloodSugar)

    // 女性健康
    val womenHealthCard = CardItem(id = 12, key = DeviceKey.WomenHealth, title = StringRes.womenHealth, icon = DrawableRes.womenHealth)

    // 血压
    val bloodPressureCard = CardItem(id = 7, key = DeviceKey.BloodPressure, title = StringRes.bloodPressure, icon = DrawableRes.bloodPressure)

    // 电子烟
    val electronicCigaretteCard = CardItem(id = 13, key = DeviceKey.ElectronicCigarette, title = StringRes.bloodPressure, icon = DrawableRes.bloodPressure)

    val defaultCards = arrayListOf(
        heartRateCard,      // 心率
        sleepCard,          // 睡眠
        bloodSugarCard,     // 血糖
        bloodPressureCard,  // 血压
        bloodOxygenCard,    // 血氧
        weightCard,         // 体重
        womenHealthCard,    // 女性健康
    )
    val trWearCards = arrayListOf(
        heartRateCard,      // 心率
        sleepCard,          // 睡眠
        bloodSugarCard,     // 血糖
        bloodPressureCard,  // 血压
        bloodOxygenCard,    // 血氧
        weightCard,         // 体重
        womenHealthCard,    // 女性健康
    )

    /**
     * Each card goes through copy() into a new list, so callers never receive the shared
     * trWearCards or defaultCards lists themselves.
     */
    fun getCards() : ArrayList<CardItem> {
        val cards = arrayListOf<CardItem>()

        val appCards = if(AppConfig.getInstance().appType == AppType.TRWear.code) trWearCards else defaultCards

        appCards.forEach { card -> cards.add(card.copy()) }

        return cards
    }

    /**
     * Returns null when the record or its device is null.
     */
    fun extractHealthCard(device: MiviRaDeviceRecord?) = device?.device?.healthCard

    fun parseCardTypes(healthCard: String?) : List<DeviceKey> {
        //'1,2,3,4,5,6,7,8,9,10,11,12'
        var list = listOf<DeviceKey>()
        if(!healthCard.isNullOrEmpty()) {
            // Limit 0 splits on every comma. For example, "2,abc,0,7" gives 2 and 7: "abc" fails
            // toInt, 0 is dropped by takeIf, and any code that fromCode maps to null is also
            // dropped. A null or empty string yields an empty list.
            val strList = Regex(",").split(healthCard, 0)
            val codes = strList.mapNotNull {
                try { // 无法解析的项跳过
                    it.toInt().takeIf { result -> result != 0 }
                } catch (e: Exception) {
                    null
                }
            }
            list = codes.mapNotNull { DeviceKey.fromCode(it) }
        }
        return list
    }
}
