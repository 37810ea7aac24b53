package unnamed

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * One row of a health chart's analysis list: icon, label, the value text and its unit text.
 */
data class AnalysisItem(
    @DrawableRes val iconRes: Int,
    @StringRes val titleRes: Int,
    val value: String,
    val unit: String = "",
)
