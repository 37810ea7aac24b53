/*
 * Maps health feature codes to names; the codes are sparse, so fromCode(5) returns null.
 */
package unnamed

/**
 * The health features a device lists in its healthCard field ("2,3,7,..."), by code.
 */
enum class DeviceKey(val code: Int) {
    HeartRate(2),
    Sleep(3),
    Weight(4),
    BloodOxygen(6),
    BloodPressure(7),
    BloodSugar(8),
    WomenHealth(12),
    ElectronicCigarette(13);

    companion object {
        /**
         * Returns null for any code not listed.
         */
        fun fromCode(code: Int): DeviceKey? = values().firstOrNull { it.code == code }
    }
}
