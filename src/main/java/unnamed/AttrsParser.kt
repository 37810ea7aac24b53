/*
 * Builds a RangeViewAttrs for a calendar view by starting from defaults and overwriting them with
 * whatever the layout sets.
 */
package unnamed

import android.content.Context
import android.util.AttributeSet

/**
 * Reads a calendar's settings from its layout attributes: android:textSize, android:textColor and
 * android:colorAccent (the selection colour); anything not given keeps its default.
 */
object AttrsParser {

    /**
     * Each attribute's position in this array is the index used to read it back from the typed
     * array.
     */
    private val ATTRS = intArrayOf(android.R.attr.textSize, android.R.attr.textColor, android.R.attr.colorAccent)

    fun parse(context: Context, attrs: AttributeSet?): ViewAttrs {
        val result = RangeViewAttrs()
        // The 14dp default is converted to pixels first, because getDimension also returns pixels.
        result.textSize = DensityUtils.dpToPx(context, 14f).toFloat()
        val typedArray = context.obtainStyledAttributes(attrs, ATTRS)
        try {
            // The indexes follow ATTRS, which obtainStyledAttributes needs sorted by id.
            result.textSize = typedArray.getDimension(0, result.textSize)
            result.textColor = typedArray.getColor(1, result.textColor)
            result.selectedColor = typedArray.getColor(2, result.selectedColor)
        } finally {
            // Recycled in finally, so the typed array goes back to the pool even when a read
            // throws.
            typedArray.recycle()
        }
        return result
    }
}
