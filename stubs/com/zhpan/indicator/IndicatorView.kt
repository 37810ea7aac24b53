// Stand-in for com.zhpan.indicator.IndicatorView (an outside page-indicator library not served here):
// only the members the app calls, drawing one plain dot per page with the current page highlighted.
package com.zhpan.indicator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.viewpager2.widget.ViewPager2

class IndicatorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    private var pageSize = 0
    private var currentPosition = 0
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val dotRadius = 3f * resources.displayMetrics.density
    private val dotGap = 6f * resources.displayMetrics.density

    /**
     * Follows the pager: the dot count is the adapter's item count and the highlighted dot is the
     * selected page.
     */
    fun setupWithViewPager(viewPager: ViewPager2) {
        this.viewPager = viewPager
        pageSize = viewPager.adapter?.itemCount ?: 0
        currentPosition = viewPager.currentItem
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                pageSize = viewPager.adapter?.itemCount ?: 0
                currentPosition = position
                requestLayout()
                invalidate()
            }
        })
        requestLayout()
        invalidate()
    }

    private var viewPager: ViewPager2? = null

    /** Re-reads the page count and current page from the pager it follows (after its data changed). */
    fun reset() {
        val pager = viewPager ?: return
        pageSize = pager.adapter?.itemCount ?: 0
        currentPosition = pager.currentItem
        requestLayout()
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = if (pageSize > 0) (pageSize * 2 * dotRadius + (pageSize - 1) * dotGap).toInt() else 0
        setMeasuredDimension(
            resolveSize(width + paddingLeft + paddingRight, widthMeasureSpec),
            resolveSize((2 * dotRadius).toInt() + paddingTop + paddingBottom, heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (pageSize <= 1) return
        val total = pageSize * 2 * dotRadius + (pageSize - 1) * dotGap
        var cx = (width - total) / 2f + dotRadius
        val cy = height / 2f
        for (i in 0 until pageSize) {
            paint.color = if (i == currentPosition) Color.parseColor("#3F8CFF") else Color.LTGRAY
            canvas.drawCircle(cx, cy, dotRadius, paint)
            cx += 2 * dotRadius + dotGap
        }
    }
}
