/*
 * Holds view ids and three tab-title string ids as reassignable @JvmField statics, so Java and
 * Kotlin code look them up in one place. Each field starts as the R constant beside it and can be
 * repointed at run time.
 */
package unnamed

/**
 * View ids of the health cards, the device list and the home tabs, plus the tab titles.
 * The fields are not final, like those of the other id holders.
 */
object BloodPressureResIds {
    @JvmField var battery_tv = R.id.battery_tv
    @JvmField var battery_view = R.id.battery_view
    @JvmField var blood_sugar_level_view = R.id.blood_sugar_level_view
    @JvmField var blood_sugar_value_tv = R.id.blood_sugar_value_tv
    @JvmField var c1 = R.id.c1
    @JvmField var connect_state_img = R.id.connect_state_img
    @JvmField var connect_state_point = R.id.connect_state_point
    @JvmField var connect_state_tv = R.id.connect_state_tv
    @JvmField var d1 = R.id.d1
    @JvmField var device_img = R.id.device_img
    @JvmField var device_mac_tv = R.id.device_mac_tv
    @JvmField var device_name_tv = R.id.device_name_tv
    @JvmField var f0 = R.id.f0
    @JvmField var g0 = R.id.g0
    @JvmField var high_tv = R.id.high_tv
    @JvmField var icon_iv = R.id.icon_iv
    @JvmField var item_click_area = R.id.item_click_area
    @JvmField var iv_health_item_left = R.id.iv_health_item_left
    @JvmField var iv_health_item_next = R.id.iv_health_item_next
    @JvmField var iv_health_item_right = R.id.iv_health_item_right
    @JvmField var low_tv = R.id.low_tv
    @JvmField var normal_tv = R.id.normal_tv
    @JvmField var r1 = R.id.r1
    /**
     * recyclerViewId and titleBarId use camel-case names for R.id.recycler_view and
     * R.id.title_bar, while most fields here copy the id's own name.
     */
    @JvmField var recyclerViewId = R.id.recycler_view
    @JvmField var s = R.id.s
    @JvmField var s0 = R.id.s0
    @JvmField var sleep_deep_time_view = R.id.sleep_deep_time_view
    @JvmField var sleep_light_time_view = R.id.sleep_light_time_view
    @JvmField var sleep_total_time_view = R.id.sleep_total_time_view
    @JvmField var sport_record_btn = R.id.sport_record_btn
    @JvmField var sw_health_common = R.id.sw_health_common
    @JvmField var t = R.id.t
    @JvmField var target_tv = R.id.target_tv
    @JvmField var time_property_tv = R.id.time_property_tv
    @JvmField var titleBarId = R.id.title_bar
    /**
     * The three title fields are string ids for the tab titles, not view ids, although they sit
     * among the view ids.
     */
    @JvmField var titleDevice = R.string.title_device
    @JvmField var titleHealth = R.string.title_health
    @JvmField var titleMine = R.string.title_mine
    @JvmField var title_tv = R.id.title_tv
    @JvmField var tv_calories = R.id.tv_calories
    @JvmField var tv_distance = R.id.tv_distance
    @JvmField var tv_health_hint = R.id.tv_health_hint
    @JvmField var tv_health_item_name = R.id.tv_health_item_name
    @JvmField var tv_health_item_tail = R.id.tv_health_item_tail
    @JvmField var tv_step_number = R.id.tv_step_number
    @JvmField var u = R.id.u
    /**
     * This is the view id that BloodOxygenCard's holder looks up for its update-time text.
     */
    @JvmField var update_time_tv = R.id.update_time_tv
    @JvmField var y = R.id.y
}
