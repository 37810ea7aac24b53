/*
 * Two ids, reached from Java as static fields, each initialised to its named R.drawable resource.
 */
package unnamed

/**
 * Drawable resource ids used as compound drawables.
 * The fields are not final, like those of the other id holders.
 */
object DrawableResIds {
    @JvmField var drawableDropdownArrow = R.drawable.ic_dropdown_arrow
    @JvmField var pathSeparatorIcon = R.drawable.ic_path_separator
}
