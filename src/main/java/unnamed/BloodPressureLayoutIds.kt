/*
 * Mixes string, layout and view ids in one holder, so a field's name doesn't reveal its resource
 * type. Check the R class on the right before passing a field to an API that expects a particular
 * kind.
 */
package unnamed

/**
 * Resource ids of the health cards' layouts, the menu and profile labels and the home tabs.
 * The fields are not final, like those of the other id holders.
 */
object BloodPressureLayoutIds {
    @JvmField var about = R.string.about
    @JvmField var avatarLabel = R.string.avatar_label
    @JvmField var background_protect = R.string.background_protect
    @JvmField var battery_format = R.string.battery_format
    @JvmField var blood_sugar_layout = R.layout.blood_sugar_layout
    @JvmField var feedback = R.string.feedback
    @JvmField var gender_one = R.string.gender_one
    @JvmField var information = R.string.information
    /**
     * The itemLabelType fields run from 0 to 5 in the order nickname, gender, birthday, height,
     * weight and step goal.
     */
    @JvmField var itemLabelType0 = R.string.item_label_nickname
    @JvmField var itemLabelType1 = R.string.item_label_gender
    @JvmField var itemLabelType2 = R.string.item_label_birthday
    @JvmField var itemLabelType3 = R.string.item_label_height
    @JvmField var itemLabelType4 = R.string.item_label_weight
    @JvmField var itemLabelType5 = R.string.item_label_step_goal
    @JvmField var item_sleep_card = R.layout.item_sleep_card
    @JvmField var item_sport_record = R.layout.item_sport_record
    @JvmField var kcal = R.string.kcal
    @JvmField var km = R.string.unit_km
    @JvmField var lift_wrist = R.string.lift_wrist
    @JvmField var lift_wrist_desc = R.string.lift_wrist_desc
    /**
     * The three nav fields hold view ids, not strings.
     */
    @JvmField var navDevice = R.id.nav_device
    @JvmField var navHealth = R.id.nav_health
    @JvmField var navMine = R.id.nav_mine
    @JvmField var rank = R.string.rank
    @JvmField var setting = R.string.setting
    @JvmField var state_connected = R.string.state_connected
    @JvmField var state_connecting = R.string.state_connecting
    @JvmField var state_disconnected = R.string.state_disconnected
    /**
     * steps holds a layout id, that of the step card.
     */
    @JvmField var steps = R.layout.item_steps_card
    @JvmField var user_info_title = R.string.user_info_title
}
