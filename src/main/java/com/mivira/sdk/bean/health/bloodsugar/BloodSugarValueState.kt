/*
 * Holds the three results of the blood-sugar check, each stored as an integer code from 0 to 2.
 */
package com.mivira.sdk.bean.health.bloodsugar

/**
 * 血糖值状态。 值分为三种状态： 正常； 偏低 和 偏高。
 */
enum class BloodSugarValueState(val state: Int) {
    Normal(0),
    Low(1),
    High(2);

    companion object {
        @JvmStatic
        fun getValueState(state: Int): BloodSugarValueState {
            for (value in values()) {
                if (value.state == state) {
                    return value
                }
            }
            // Any code outside 0 to 2 decodes as Normal.
            return Normal
        }
    }
}
