package unnamed

/**
 * Reminder and feature types, each with a fixed integer code.
 */
enum class ReminderCard(val code: Int) {
    None (0x00),
    HealthReminder (0xC8),
    MessageSync (0xC9),
    Alarm (0xCA),
    Contact (0xCB),

    PhoneFindWatch (0xCC),

    Capture (0xCD),

    Wallet (0xCE),

    CardHolder (0xCF),

    MapNavigation (0xD0),

    LiftWrist (0xD1),

    DrinkWaterReminder (0xD2),

    SedentaryReminder (0xD3),

    ChatAI (0xD4),

    Stock (0xD5),

    GeoFence (0xD6);

    companion object FeatureLookup {
        /**
         * Linear search over all values; a code with no match gives null.
         */
        fun fromCode(code: Int) = values().firstOrNull { it.code == code }
    }
}
