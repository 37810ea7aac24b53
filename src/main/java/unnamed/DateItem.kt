package unnamed

import android.graphics.PointF
import android.graphics.RectF

/**
 * Where one day of the month grid is drawn: the dot and text anchors, the circle behind the day and
 * the area that takes its taps.
 */
data class DateItem(
    val dateBean: CalendarDay,
    val dotVec: PointF,
    val dateVec: PointF,
    val bitmapRectF: RectF,
    val touchRectF: RectF
)
