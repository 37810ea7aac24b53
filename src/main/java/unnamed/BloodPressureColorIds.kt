/*
 * Exposes resource ids to Java as static @JvmField fields, each starting as the R constant beside
 * it. Because the fields are var, any code may point one elsewhere at run time, and every reader
 * then sees the new id.
 */
package unnamed

/**
 * Resource ids of the health cards' colours and of some list-item layouts.
 * The fields are not final, like those of the other id holders.
 */
object BloodPressureColorIds {
    @JvmField var blood_sugar_color = R.color.blood_sugar_color
    @JvmField var color_step = R.color.color_step
    @JvmField var e = R.layout.device_list
    @JvmField var ic_lift_wrist = R.layout.item_setting_lift_wrist
    @JvmField var item_sync_app = R.layout.item_sync_app
    @JvmField var linearRecyclerLayout = R.layout.linear_recycler
    @JvmField var sleep_color = R.color.sleep_color
    @JvmField var sport_record = R.color.sport_record_color
    @JvmField var userInfoItemLayout = R.layout.item_user_info
}
