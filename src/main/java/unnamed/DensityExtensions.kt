package unnamed

import android.content.res.Resources
import android.util.TypedValue

/** This many dp in whole pixels of the screen. */
fun Float.dpX(): Int =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this, Resources.getSystem().displayMetrics).toInt()

/** This many dp in whole pixels of the screen. */
val Float.dp2: Int get() = dpX()

/** Rounded to the nearest whole number. */
fun Float.toRoundedInt(): Int = Math.round(this)
