package unnamed

import android.widget.CompoundButton

/**
 * One row of a choose list (ChooseItemAdapter): title, optional leading and trailing icons (0 for
 * none), subtitle, trailing text, an optional switch with its state and listener, and whether a
 * divider follows the row.
 */
data class ChooseItem(
    val title: String?,
    val iconRes: Int = 0,
    val secondIconRes: Int = 0,
    val subtitle: String? = null,
    val extraText: String? = null,
    val hasSwitch: Boolean = false,
    val checked: Boolean = false,
    val onCheckedChange: CompoundButton.OnCheckedChangeListener? = null,
    val hasDivider: Boolean = true
)
