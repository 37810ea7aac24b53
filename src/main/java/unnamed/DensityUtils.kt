/*
 * Converts dp to pixels, rounding to the nearest whole pixel in all but dp(), and turns off list
 * over-scroll; getEditTextString gives empty text rather than null.
 */
package unnamed

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.roundToInt

/**
 * dp to pixel conversion (whole pixels, except dp()) and small view helpers.
 */
object DensityUtils {

    /**
     * dp in pixels, as a Float (for radii and stroke widths).
     */
    @JvmStatic
    fun dp(dp: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().displayMetrics)

    /**
     * roundToInt rounds halves up: at density 1.5, 3dp is 4.5 and becomes 5.
     */
    @JvmStatic
    fun dp2px(dp: Float): Int = dp(dp).roundToInt()

    @JvmStatic
    fun dpToPx(dp: Float): Int = dp(dp).roundToInt()

    /**
     * Uses the given context's resources rather than the system resources the other converters
     * read.
     */
    @JvmStatic
    fun dpToPx(context: Context, dp: Float): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics).roundToInt()

    /**
     * The field's text; an empty string when it has none.
     */
    fun getEditTextString(editText: EditText?): String = editText?.text?.toString() ?: ""

    /**
     * Turns off the list's over-scroll glow.
     */
    fun adapt(recyclerView: RecyclerView) {
        recyclerView.overScrollMode = View.OVER_SCROLL_NEVER
    }
}
