/*
 * Lays out a horizontal row of two TextViews, a value followed by its unit. Each has its own size
 * and colour, read from XML attributes with fallbacks of "--", black and a default dimension
 * resource. Only the value text can be changed afterwards, through setValue; the unit stays as
 * given in XML.
 */
package com.ui.wxfit.widgets

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.LinearLayout
import android.widget.TextView
import unnamed.StyleableIds2
import unnamed.ViewResIds

class ValueAndUnitView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    lateinit var valueView: TextView

    lateinit var unitView: TextView

    init {
        orientation = HORIZONTAL

        var textSize = context.resources.getDimension(ViewResIds.defaultTextSize)
        var textColor = Color.BLACK
        var valueText = "--"
        // The unit size defaults to the value size, including a value size set in XML, unless
        // unitSize is given.
        var unitSize = textSize
        var unitColor = Color.BLACK
        var unitText = "--"

        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, StyleableIds2.valueAndUnit)
            // getDimension returns pixels, which the COMPLEX_UNIT_PX calls below depend on.
            textSize = typedArray.getDimension(StyleableIds2.textSize2, textSize)
            textColor = typedArray.getColor(StyleableIds2.textColor2, textColor)
            valueText = typedArray.getString(StyleableIds2.text2) ?: valueText
            unitSize = typedArray.getDimension(StyleableIds2.unitSize, unitSize)
            unitColor = typedArray.getColor(StyleableIds2.unitColor, unitColor)
            unitText = typedArray.getString(StyleableIds2.unitText) ?: unitText
            typedArray.recycle()
        }

        valueView = TextView(context).apply {
            text = valueText
            setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
            setTextColor(textColor)
        }

        unitView = TextView(context).apply {
            text = unitText
            setTextSize(TypedValue.COMPLEX_UNIT_PX, unitSize)
            setTextColor(unitColor)
        }

        // The value is added before the unit, so it shows on the left.
        addView(valueView)
        addView(unitView)
    }

    /**
     * Changes only the value text; the unit and all styling stay as they were set in init.
     */
    fun setValue(value: String) {
        valueView.text = value
        requestLayout()
    }

}
