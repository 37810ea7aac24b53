/*
 * Exposes the divider drawable id as a reassignable static field for Java callers.
 */
package unnamed

/**
 * Drawable resource ids of the profile list.
 * The fields are not final, like those of the other id holders.
 */
object BloodPressureDrawableIds {
    @JvmField var divider_line = R.drawable.divider_line
}
