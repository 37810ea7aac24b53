package com.mivira.sdk.bean.health.womenhealth

/**
 * Reordering these constants changes their ordinals, and so any ordinal-based value.
 */
enum class MenstruationPhase {
    Menstrual,  // 月经期
    Ovulation,  // 排卵期
    Safety,     // 安全期
}
