/*
 * Renders the view into a new bitmap that the caller owns.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View

/**
 * The view drawn on a white background, for sharing a chart as a JPEG (which has no transparency,
 * so a transparent chart background would come out black).
 */
fun View.getBitmapWithBackground(): Bitmap {
    // Zero sizes are raised to 1 because Bitmap.createBitmap throws for a width or height of 0, as
    // happens for a view not yet laid out.
    val bitmap = Bitmap.createBitmap(width.coerceAtLeast(1), height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    canvas.drawColor(Color.WHITE)
    draw(canvas)
    return bitmap
}
