/*
 * Draws the mask as four rectangles around the frame, so the frame itself is not dimmed, then
 * eight short lines that form the corners. The frame is worked out again on every draw from the
 * current size, so it follows resizes. setScanConfig only stores the config and asks for a redraw.
 */
package unnamed

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View

/**
 * Overlay of the QR scan screen: dims the camera preview around a centred square frame and draws
 * the frame's corners.
 */
class ViewfinderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private var scanConfig: ScanConfig? = null
    private val maskPaint = Paint().apply { color = Color.parseColor("#60000000") }
    private val cornerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        strokeWidth = DensityUtils.dpToPx(3f).toFloat()
    }
    /**
     * Reused on every draw, so no Rect is allocated per frame.
     */
    private val frame = Rect()

    fun setScanConfig(config: ScanConfig) {
        scanConfig = config
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The frame is two thirds of the shorter side, centred.
        val side = minOf(width, height) * 2 / 3
        val left = (width - side) / 2
        val top = (height - side) / 2
        frame.set(left, top, left + side, top + side)
        // The top and bottom bands span the full width while the side bands span only the frame's
        // height, so no area is dimmed twice.
        canvas.drawRect(0f, 0f, width.toFloat(), frame.top.toFloat(), maskPaint)
        canvas.drawRect(0f, frame.top.toFloat(), frame.left.toFloat(), frame.bottom.toFloat(), maskPaint)
        canvas.drawRect(frame.right.toFloat(), frame.top.toFloat(), width.toFloat(), frame.bottom.toFloat(), maskPaint)
        canvas.drawRect(0f, frame.bottom.toFloat(), width.toFloat(), height.toFloat(), maskPaint)
        // For a side of 720, each corner arm is 90 pixels.
        val corner = side / 8f
        val l = frame.left.toFloat()
        val t = frame.top.toFloat()
        val r = frame.right.toFloat()
        val b = frame.bottom.toFloat()
        // drawLines takes four floats per line; these sixteen points make eight lines, a
        // horizontal and a vertical arm at each corner.
        canvas.drawLines(floatArrayOf(
            l, t, l + corner, t, l, t, l, t + corner,
            r, t, r - corner, t, r, t, r, t + corner,
            l, b, l + corner, b, l, b, l, b - corner,
            r, b, r - corner, b, r, b, r, b - corner
        ), cornerPaint)
    }
}
