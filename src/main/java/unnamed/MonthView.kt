/*
 * Draws from two grids. days is built once from the month and week start. items holds the
 * positioned cells and is rebuilt from days on each size change. onDraw draws the title row, then
 * shifts down one row and draws each cell. onTouchEvent shifts the touch by the same row, finds
 * the cell and passes it to onDayTapped, which subclasses may override together with backgroundOf.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.view.MotionEvent
import android.view.View
import java.util.Calendar

/**
 * One month of a calendar: the month title on top, then six weeks of days. Tapping a day of the
 * month selects it (held by the owning CalendarView, so every month draws the same selection) and
 * reports it to the listener with isSelect true and a count of 1.
 */
@SuppressLint("ViewConstructor")
open class MonthView(
    context: Context,
    val currentMonth: Calendar,
    val adapterPosition: Int,
    val viewAttrs: ViewAttrs
) : View(context) {

    /** The calendar holding the selection; set when the view is placed in it. */
    internal var owner: CalendarView? = null

    /**
     * Set through setOnDateSelectedListener; while it is null, taps select a day without reporting
     * it.
     */
    protected var stateListener: StateListener? = null

    /**
     * Built once per view, so the view shows only the month it was constructed with.
     */
    private val days: List<CalendarDay> =
        DateGridBuilder.buildDateList(currentMonth.timeInMillis, viewAttrs.weekStart)
    /**
     * Empty until the first onSizeChanged, so nothing is drawn or tappable before layout.
     */
    private var items: List<DateItem> = emptyList()
    private var rowHeight = 0

    protected val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        paint.textAlign = Paint.Align.CENTER
        paint.textSize = viewAttrs.textSize
    }

    fun setOnDateSelectedListener(listener: StateListener) {
        stateListener = listener
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // One row for the month title and six for the weeks.
        rowHeight = h / 7
        // Offsets are 0, so cell rects are relative to the grid. The title row is added by the
        // translate in onDraw and taken off touches.
        items = DateGridBuilder.buildDateItems(context, days, w, rowHeight, 0, 0)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        paint.style = Paint.Style.FILL
        paint.color = viewAttrs.textColor
        paint.isFakeBoldText = true
        // Year and 1-based month, e.g. March 2024 gives 2024-03.
        val title = String.format("%d-%02d", currentMonth[Calendar.YEAR], currentMonth[Calendar.MONTH] + 1)
        canvas.drawText(title, width / 2f, baseline(rowHeight / 2f), paint)
        paint.isFakeBoldText = false

        canvas.save()
        // Moves the origin below the title row; the save and restore around it keep the shift out
        // of later drawing.
        canvas.translate(0f, rowHeight.toFloat())
        for (item in items) {
            val day = item.dateBean
            val background = backgroundOf(day)
            // Days from neighbouring months never get a circle.
            if (background != 0 && day.dateType == CalendarDay.DateType.CURRENT) {
                paint.color = background
                canvas.drawCircle(item.bitmapRectF.centerX(), item.bitmapRectF.centerY(), item.bitmapRectF.width() / 2f, paint)
            }
            paint.color = when {
                day.dateType != CalendarDay.DateType.CURRENT -> viewAttrs.otherMonthTextColor
                // White text on the selected circle; other-month days keep their own colour
                // whatever the selection.
                isSelected(day) -> android.graphics.Color.WHITE
                else -> viewAttrs.textColor
            }
            canvas.drawText(day.day.toString(), item.dateVec.x, baseline(item.dateVec.y), paint)
        }
        canvas.restore()
    }

    private fun baseline(centerY: Float): Float {
        val fm = paint.fontMetrics
        // drawText takes a baseline and ascent is negative. With ascent -30 and descent 8, a
        // centre of 50 gives a baseline of 61, which centres the glyphs.
        return centerY - (fm.ascent + fm.descent) / 2f
    }

    protected fun isSelected(day: CalendarDay): Boolean {
        // Without an owner nothing is selected. Comparing both ends lets range subclasses mark the
        // start and the end.
        val calendar = owner ?: return false
        return day == calendar.rangeStart || day == calendar.rangeEnd
    }

    /**
     * Colour of the circle behind a day of the month, 0 for none.
     */
    protected open fun backgroundOf(day: CalendarDay): Int =
        if (isSelected(day)) viewAttrs.selectedColor else 0

    /**
     * A day of the month was tapped.
     */
    protected open fun onDayTapped(day: CalendarDay) {
        // A single tap starts a new selection, clearing the end.
        owner?.rangeStart = day
        owner?.rangeEnd = null
        invalidate()
        stateListener?.onStateChanged(day, true, 1)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            // Claiming the down event is what makes the matching up event arrive here.
            MotionEvent.ACTION_DOWN -> return true
            MotionEvent.ACTION_UP -> {
                // Moves the touch into grid coordinates, matching the translate in onDraw.
                val y = event.y - rowHeight
                val item = items.firstOrNull { it.touchRectF.contains(event.x, y) }
                // Days padding the grid from other months are not selectable here.
                if (item != null && item.dateBean.dateType == CalendarDay.DateType.CURRENT) {
                    // A copy, so the selection held by owner is not the cell's own object.
                    onDayTapped(item.dateBean.copy())
                }
                return true
            }
        }
        return super.onTouchEvent(event)
    }
}
