/*
 * Turns the time-of-measurement codes for a blood-sugar reading into constants; the lookup scans
 * every constant in turn and returns Ordinary for any unknown code.
 */
package com.mivira.sdk.bean.health

/**
 * 血糖检测，时间属性。
 */
enum class BloodSugarTimeProperty(val property: Int) {
    Ordinary(0x0A),
    /**
     * Before-meal codes 0x00 to 0x02 stay below 10, and all others start at 0x0A;
     * ValueStateAlgorithm.beforeMeal depends on this split.
     */
    BeforeBreakfast(0x00),
    AfterBreakfast(0x0B),
    BeforeLunch(0x01),
    AfterLunch(0x0C),
    BeforeDinner(0x02),
    AfterDinner(0x0D),
    BeforeBedtime(0x0E),
    AfterBedtime(0x0F);

    companion object {
        @JvmStatic
        fun getTimeProperty(property: Int): BloodSugarTimeProperty {
            for (value in values()) {
                if (value.property == property) {
                    return value
                }
            }
            return Ordinary
        }
    }
}
