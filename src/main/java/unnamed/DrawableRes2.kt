/*
 * Seven ids as static mutable fields; defaultAvatar lacks the ic_ prefix of its resource
 * ic_default_avatar, while the menu fields keep their resource names.
 */
package unnamed

/**
 * Drawable resource ids of the "Mine" menu and the default avatar.
 * The fields are not final, like those of the other id holders.
 */
object DrawableRes2 {
    @JvmField var defaultAvatar = R.drawable.ic_default_avatar
    @JvmField var ic_about = R.drawable.ic_about
    @JvmField var ic_background_protect = R.drawable.ic_background_protect
    @JvmField var ic_feedback = R.drawable.ic_feedback
    @JvmField var ic_information = R.drawable.ic_information
    @JvmField var ic_rank = R.drawable.ic_rank
    @JvmField var ic_setting = R.drawable.ic_setting
}
