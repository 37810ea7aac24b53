package unnamed

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * Navigation entry: name string, checked and normal icon drawables, and integer type.
 */
data class NaviTypeItem(
    @StringRes val nameRes: Int, @DrawableRes val checkedImgRes: Int, @DrawableRes val normalImgRes: Int,
    val type: Int
)
