/*
 * Draws one circle centred in the view, coloured from the MiviRaPointerView_color XML attribute
 * (red if absent) with radius size; setting either property redraws it.
 */
package com.jieli.healthaide.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

import com.jieli.healthaide.R
import unnamed.DensityUtil

class MiviRaPointerView @JvmOverloads constructor(context: Context, attr: AttributeSet?): View(context, attr) {

    var color: Int = Color.RED
    set(value) {
        field = value
        invalidate()
    }

    // Dot radius, converted from dp to pixels
    var size : Float = DensityUtil.dp2px(5.0f)
    set(value) {
        field = value
        invalidate()
    }

    private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        val a = context.obtainStyledAttributes(attr, R.styleable.MiviRaPointerView)
        // Assigns through the color setter, so invalidate already runs during construction.
        this.color = a.getColor(R.styleable.MiviRaPointerView_color, Color.RED)
        a.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        paint.color = color
        paint.strokeWidth = size
        // A 40×40 px view with size 10 gets a circle centred at (20, 20), spanning 10 to 30 on
        // each axis.
        canvas.drawCircle(width / 2.0f,height / 2.0f, size, paint)
    }

}
