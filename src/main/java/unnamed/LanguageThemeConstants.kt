/*
 * Final static fields for Java callers, unlike the reassignable id holders; each is the resource
 * id of a text.
 */
package unnamed

/** The texts of the profile page's pickers and rows. */
object LanguageThemeConstants {
    /**
     * All of them are read-only, so changing a text means changing the resource, not these fields.
     */
    @JvmField val STR_UNSET = R.string.user_info_unset
    @JvmField val STR_PLEASE_INPUT = R.string.user_info_please_input
    @JvmField val STR_MALE = R.string.user_info_male
    @JvmField val STR_FEMALE = R.string.user_info_female
    @JvmField val STR_HEIGHT = R.string.user_info_height
    @JvmField val STR_WEIGHT = R.string.user_info_weight
    @JvmField val STR_TARGET_UNIT = R.string.user_info_target_unit
    @JvmField val STR_CHOOSE_TARGET_STEPS = R.string.user_info_choose_target_steps
    /** Format with the step count, e.g. "8000 steps". */
    @JvmField val STR_TARGET_WITH_UNIT = R.string.user_info_target_with_unit
}
