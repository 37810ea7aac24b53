/*
 * Draws a progress arc under the refresh layout's control. onMoving stores how far the header is
 * pulled, and onStartAnimator switches to a spinning arc. onFinish, or a return to the idle or
 * pull-down state, stops the spin. While refreshing, onDraw redraws itself every frame and
 * advances the arc each time.
 */
package com.jieli.healthaide.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.simple.SimpleComponent
import unnamed.DensityUtil

/**
 * 下拉刷新头：下拉时圆弧随下拉比例变长，松手刷新时圆弧转动，刷新结束后停止
 */
class CustomRefreshHeaderView(context: Context, attrs: AttributeSet?) :
    SimpleComponent(context, attrs, 0), RefreshHeader {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val arcBounds = RectF()

    /** Share of the pull distance reached, 0 to 1. */
    private var percent = 0f
    private var refreshing = false
    /**
     * Where the spinning arc begins, in degrees clockwise from the right; -90 is the top.
     */
    private var startAngle = -90f

    init {
        // Views that draw nothing by default skip onDraw unless this is cleared.
        setWillNotDraw(false)
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = DensityUtil.dpToPx(2.5f)
        paint.strokeCap = Paint.Cap.ROUND
        paint.color = Color.parseColor("#3F8CFF")
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The header asks for 60 dp of height unless the parent's measure spec fixes or limits it.
        val height = View.resolveSize(DensityUtil.dpToPx(60f).toInt(), heightMeasureSpec)
        setMeasuredDimension(measuredWidth, height)
    }

    override fun onMoving(isDragging: Boolean, percent: Float, offset: Int, height: Int, maxDragHeight: Int) {
        this.percent = percent.coerceIn(0f, 1f)
        invalidate()
    }

    override fun onStartAnimator(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {
        refreshing = true
        invalidate()
    }

    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        refreshing = false
        invalidate()
        return super.onFinish(refreshLayout, success)
    }

    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
        if (newState == RefreshState.None || newState == RefreshState.PullDownToRefresh) {
            refreshing = false
            startAngle = -90f
        }
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val radius = DensityUtil.dpToPx(12f)
        // The arc stays at the bottom edge while the header is only partly pulled out.
        val cx = width / 2f
        // 30 dp above the bottom is the centre when the header is its full 60 dp tall.
        val cy = height - DensityUtil.dpToPx(30f)
        arcBounds.set(cx - radius, cy - radius, cx + radius, cy + radius)
        if (refreshing) {
            canvas.drawArc(arcBounds, startAngle, 270f, false, paint)
            // Eight degrees a frame makes one turn every 45 frames; the modulo keeps the angle
            // below 360.
            startAngle = (startAngle + 8f) % 360f
            // Each frame asks for the next, so the arc spins until refreshing turns false.
            postInvalidateOnAnimation()
        } else if (percent > 0f) {
            // Example: half the pull distance draws a half circle from the top, clockwise.
            canvas.drawArc(arcBounds, -90f, 360f * percent, false, paint)
        }
    }
}
