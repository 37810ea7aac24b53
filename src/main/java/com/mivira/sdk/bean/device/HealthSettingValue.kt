/*
 * Holds one health-monitoring setting: an on/off state, a start and end time split into hour and
 * minute, and a period.
 */
package com.mivira.sdk.bean.device

import unnamed.BaseCommandHandler

data class HealthSettingValue(
    var status: BaseCommandHandler.SwitchState,
    var startHour: Int,
    var startMin: Int,
    var endHour: Int,
    var endMin: Int,
    var period: Int
) {
    companion object {
        /**
         * Gives the default: switched off, 08:00 to 22:00, period 120.
         */
        fun create(): HealthSettingValue {
            return HealthSettingValue(
                status = BaseCommandHandler.SwitchState.Close,
                startHour = 8,
                startMin = 0,
                endHour = 22,
                endMin = 0,
                period = 120
            )
        }
    }
}
