package unnamed

import androidx.annotation.DrawableRes
import com.mivira.sdk.bean.health.BloodSugarTimeProperty

/**
 * A blood-sugar time of day (before/after a meal, bedtime, ordinary) with its two icons: the
 * primary (selected) and the secondary (unselected) one.
 */
data class BloodSugarTimeRange(
    val timeProperty: BloodSugarTimeProperty,
    @DrawableRes val primaryIcon: Int,
    @DrawableRes val secondaryIcon: Int,
)
