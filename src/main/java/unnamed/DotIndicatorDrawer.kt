/*
 * Draws a row of circular page-indicator dots on a Canvas. draw first paints every dot at its
 * normal size and color, then overlays the selected dot in the style chosen by slideMode, using
 * currentPosition and slideProgress to animate from the current dot toward the next. Every shape
 * is shifted by 3 on both axes, and the preferred width adds 6 to cover that margin on each side.
 * All steps share one paint and each sets its color before drawing, so idle dots must come first
 * and the overlay second.
 */
package unnamed

import android.graphics.Canvas
import android.graphics.RectF

class DotIndicatorDrawer(indicatorOptions: IndicatorOptions) : IndicatorDrawer(indicatorOptions) {
    /**
     * Reused by drawWorm on each call, so no rectangle is allocated per frame.
     */
    val rect: RectF = RectF()

    override fun getPreferredWidth(): Int {
        return 6 + maxWidth.toInt()
    }

    override fun draw(canvas: Canvas) {
        val count = indicatorOptions.pageSize
        // Zero pages draw nothing, and a single page draws only when showIndicatorOneItem is set.
        if (count > 1 || indicatorOptions.showIndicatorOneItem && count == 1) {
            drawIdleDots(canvas)
            drawByStyle(canvas)
        }
    }

    fun drawCircle(canvas: Canvas, cx: Float, cy: Float, radius: Float) {
        canvas.drawCircle(3F + cx, cy + 3F, radius, paint)
    }

    fun drawSwapDot(canvas: Canvas) {
        val selected = indicatorOptions.currentPosition
        val prevX = IndicatorUtils.getIndicatorCenterX(indicatorOptions, maxWidth, selected)
        val nextX =
            IndicatorUtils.getIndicatorCenterX(indicatorOptions, maxWidth, (selected + 1) % indicatorOptions.pageSize)
        // Linear interpolation between the two centers: with prevX 10, nextX 30 and progress 0.25
        // the dot sits at 15. The modulo makes the last page slide toward page 0.
        val locationX = prevX + (nextX - prevX) * indicatorOptions.slideProgress
        val locationY = IndicatorUtils.getHalfWidth(maxWidth)
        drawCircle(canvas, locationX, locationY, indicatorOptions.checkedSliderWidth / 2)
    }

    fun drawAnimatedPair(canvas: Canvas) {
        val selected = indicatorOptions.currentPosition
        val weightCount = indicatorOptions.slideProgress
        val animatedX = IndicatorUtils.getIndicatorCenterX(indicatorOptions, maxWidth, selected)
        val locationY = IndicatorUtils.getHalfWidth(maxWidth)
        // At progress 0 the current dot has the checked color and at 1 the normal color; the
        // neighbor below gets the reverse blend, so the two swap colors.
        val mainSelectColor =
            argbEvaluator?.evaluate(weightCount, indicatorOptions.checkedSliderColor, indicatorOptions.normalSliderColor) as Int
        paint.setColor(mainSelectColor)
        drawCircle(canvas, animatedX, locationY, indicatorOptions.normalSliderWidth / 2)
        val idleSelectColor = argbEvaluator?.evaluate(1 - weightCount, indicatorOptions.checkedSliderColor, indicatorOptions.normalSliderColor) as Int
        paint.setColor(idleSelectColor)
        val idleX: Float
        // On the last page the neighbor is page 0, so the pair wraps instead of drawing past the
        // end of the row.
        if (selected == indicatorOptions.pageSize - 1) { //最后一个点
            //重定位第一个点
            idleX = IndicatorUtils.getIndicatorCenterX(indicatorOptions, maxWidth, 0)
        } else {
            // One step to the right is the gap plus one dot width.
            idleX = animatedX + indicatorOptions.sliderGap + indicatorOptions.normalSliderWidth
        }
        drawCircle(canvas, idleX, locationY, indicatorOptions.checkedSliderWidth / 2)
    }

    fun drawIdleDots(canvas: Canvas) {
        val radius = indicatorOptions.normalSliderWidth / 2.0f
        paint.setColor(indicatorOptions.normalSliderColor)
        val count = indicatorOptions.pageSize
        //capture the idle state
        for (i in 0 until count) {
            val cx = IndicatorUtils.getIndicatorCenterX(indicatorOptions, maxWidth, i)
            val cy = IndicatorUtils.getHalfWidth(maxWidth)
            drawCircle(canvas, cx, cy, radius)
        }
    }

    fun drawScaleAnimation(canvas: Canvas) {
        //当前第几个点
        val selected = indicatorOptions.currentPosition
        //动画进度
        val weightCount = indicatorOptions.slideProgress
        val animatedX = IndicatorUtils.getIndicatorCenterX(indicatorOptions, maxWidth, selected)
        val locationY = IndicatorUtils.getHalfWidth(maxWidth)
        // At full progress the shrinking dot is skipped, since its radius and color would then
        // match the idle dot already painted.
        if (weightCount < 1.0f) {
            val shrinkColor =
                argbEvaluator?.evaluate(weightCount, indicatorOptions.checkedSliderColor, indicatorOptions.normalSliderColor) as Int
            paint.setColor(shrinkColor)
            // The radius shrinks in proportion to progress: with checked width 20, normal width 10
            // and progress 0.4, minRadius is 2 and the dot is drawn at radius 8.
            val minRadius = (indicatorOptions.checkedSliderWidth / 2 - indicatorOptions.normalSliderWidth / 2) * weightCount
            drawCircle(canvas, animatedX, locationY, indicatorOptions.checkedSliderWidth / 2 - minRadius)
        }

        //回到了第一个点
        if (selected == indicatorOptions.pageSize - 1) { //最后一个点
            // On the last page the growing dot is page 0 at x maxWidth/2, its radius rising from
            // minWidth/2 to maxWidth/2 as progress goes from 0 to 1.
            val starter =
                argbEvaluator?.evaluate(
                    weightCount,
                    indicatorOptions.normalSliderColor,
                    indicatorOptions.checkedSliderColor
                ) as Int
            paint.setColor(starter)
            val locationStart = maxWidth / 2
            drawCircle(canvas, locationStart, locationY, minWidth / 2 + (maxWidth / 2 - minWidth / 2) * weightCount)
        } else if (weightCount > 0.0f) {
            // Otherwise the next dot grows only once progress is above 0, from the normal radius
            // to the checked radius while its color blends from normal to checked.
            val next =
                argbEvaluator?.evaluate(
                    weightCount,
                    indicatorOptions.normalSliderColor,
                    indicatorOptions.checkedSliderColor
                ) as Int
            paint.setColor(next)
            val idleX = animatedX + indicatorOptions.sliderGap + indicatorOptions.normalSliderWidth
            val radius =
                indicatorOptions.normalSliderWidth / 2 + (indicatorOptions.checkedSliderWidth / 2 - indicatorOptions.normalSliderWidth / 2) * weightCount
            drawCircle(canvas, idleX, locationY, radius)
        }
    }

    fun drawByStyle(canvas: Canvas) {
        paint.setColor(indicatorOptions.checkedSliderColor)
        // Modes 0 and 2 share the sliding dot; any other value, 1 included, leaves only the idle
        // dots.
        when (indicatorOptions.slideMode) {
            0, 2 -> drawSwapDot(canvas)
            3 -> drawWorm(canvas)
            4 -> drawScaleAnimation(canvas)
            5 -> drawAnimatedPair(canvas)
            else -> {
            }
        }
    }

    fun drawWorm(canvas: Canvas) {
        //item的直径
        val radius = indicatorOptions.normalSliderWidth
        //动画进度
        val weightCount = indicatorOptions.slideProgress
        val selected = indicatorOptions.currentPosition
        // One step from a dot center to the next center.
        val width =
            indicatorOptions.sliderGap + indicatorOptions.normalSliderWidth
        //当前的indicator中的x坐标
        val animatedX = IndicatorUtils.getIndicatorCenterX(indicatorOptions, maxWidth, selected)
        // The head advances at twice the progress rate and stops one step ahead at progress 0.5;
        // the tail starts moving only after 0.5, so the worm stretches and then contracts. With
        // step 20 and progress 0.75 the head offset is 20 and the tail offset 10.
        val shrinkX = (weightCount * width * 2).coerceAtMost(width)
        //虫子的尾部
        val tail = animatedX + ((weightCount - 0.5f) * width * 2).coerceAtLeast(0f) - indicatorOptions.normalSliderWidth / 2 + 3

        //虫子的头部
        val head = (animatedX
            + shrinkX
            + indicatorOptions.normalSliderWidth / 2 + 3)
        // The rectangle spans the dot height from 3 to diameter plus 3, matching the offset
        // drawCircle applies.
        rect.set(tail, 3f, head, radius + 3)

        canvas.drawRoundRect(rect, radius, radius, paint)
    }
}
