/*
 * Lays out a horizontal row of four TextViews: first value, first unit, second value, second unit.
 * The defaults are "--" for the values and a resource dimension for the size, and XML attributes
 * can override value texts, sizes and colours. The unit texts always come from string resources.
 * setValues and setPlaceholder replace only the two value texts, and the units stay unchanged.
 */
package com.ui.wxfit.widgets

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.LinearLayout
import android.widget.TextView
import unnamed.StringResIds
import unnamed.StyleableIds2
import unnamed.ViewResIds

class CardTimeView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    lateinit var firstValueView: TextView
    lateinit var secondValueView: TextView
    lateinit var firstUnitView: TextView
    lateinit var secondUnitView: TextView

    init {
        orientation = HORIZONTAL

        // getDimension yields pixels, which is why every setTextSize below uses COMPLEX_UNIT_PX.
        var textSize = context.resources.getDimension(ViewResIds.defaultTextSize)
        var firstValue = "--"
        var secondValue = "--"
        // Unless an attribute overrides it, the unit size follows the value size, including a
        // valueSize given in XML only when timeUnitSize is absent.
        var unitSize = textSize
        var textColor = Color.BLACK
        var unitColor = Color.BLACK

        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, StyleableIds2.time)
            // A missing string attribute returns null, so the "--" default is kept.
            firstValue = typedArray.getString(StyleableIds2.firstValue) ?: firstValue
            secondValue = typedArray.getString(StyleableIds2.secondValue) ?: secondValue
            textSize = typedArray.getDimension(StyleableIds2.valueSize, textSize)
            textColor = typedArray.getColor(StyleableIds2.valueColor, textColor)
            unitSize = typedArray.getDimension(StyleableIds2.timeUnitSize, unitSize)
            unitColor = typedArray.getColor(StyleableIds2.timeUnitColor, unitColor)
            // Recycled as soon as every attribute has been read; typedArray must not be touched
            // after this.
            typedArray.recycle()
        }

        firstValueView = TextView(context).apply {
            text = firstValue
            setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
            setTextColor(textColor)
        }

        firstUnitView = TextView(context).apply {
            setText(StringResIds.firstTimeUnit)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, unitSize)
            setTextColor(unitColor)
        }

        secondValueView = TextView(context).apply {
            text = secondValue
            setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
            setTextColor(textColor)
        }

        secondUnitView = TextView(context).apply {
            setText(StringResIds.secondTimeUnit)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, unitSize)
            setTextColor(unitColor)
        }

        // The order of addView sets the on-screen order: value, unit, value, unit.
        addView(firstValueView)
        addView(firstUnitView)
        addView(secondValueView)
        addView(secondUnitView)
    }

    fun setValues(v1: Int, v2: Int) {
        firstValueView.text = v1.toString()
        secondValueView.text = v2.toString()
        requestLayout()
    }

    /**
     * Puts the same text in both value slots, for example while no time is available.
     */
    fun setPlaceholder(emptyStr: String) {
        firstValueView.text = emptyStr
        secondValueView.text = emptyStr
        requestLayout()
    }

}
