/*
 * Hosts a ViewPager2 whose adapter builds a fresh MonthView for every bound page and sets this
 * view as its owner. Position 1200 is the current month and each step is one month, so 2401 pages
 * cover a hundred years either side. rangeStart and rangeEnd live here so that all month views
 * read one shared selection.
 */
package unnamed

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import java.util.Calendar

/**
 * A calendar paged by month, opening on the current month (a hundred years either way). Subclasses
 * read their attributes and build the month views; the selection is kept here so every month draws
 * the same one.
 */
abstract class CalendarView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    protected var viewAttrs: ViewAttrs = BaseViewAttrs()

    internal var rangeStart: CalendarDay? = null
    internal var rangeEnd: CalendarDay? = null

    protected val calendarAdapter = MonthAdapter()

    private val pager = ViewPager2(context)

    /**
     * This block runs after the property initializers above it, so pager and calendarAdapter
     * already exist. It also runs inside the base constructor, so initAttributes sees subclass
     * properties that are not yet initialized.
     */
    init {
        if (attrs != null) {
            initAttributes(attrs)
        }
        pager.adapter = calendarAdapter
        addView(pager, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        pager.setCurrentItem(CURRENT_POSITION, false)
    }

    abstract fun initAttributes(attrs: AttributeSet)

    abstract fun createMonthView(adapterPosition: Int, currentMonth: Calendar, viewAttrs: ViewAttrs): MonthView

    /**
     * A day was selected in one month; the other months are redrawn so they show the same selection.
     */
    protected open fun onRangeSelected(day: CalendarDay, isStart: Boolean, position: Int) {
        calendarAdapter.notifyDataSetChanged()
    }

    private fun monthAt(position: Int): Calendar {
        val calendar = Calendar.getInstance()
        // The day is set to 1 before months are added so the shift never clamps a long month's
        // last day, e.g. 31 January into February. The clock is zeroed so each page starts at
        // local midnight.
        calendar[Calendar.DAY_OF_MONTH] = 1
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        calendar.add(Calendar.MONTH, position - CURRENT_POSITION)
        return calendar
    }

    class MonthHolder(val container: FrameLayout) : RecyclerView.ViewHolder(container)

    inner class MonthAdapter : RecyclerView.Adapter<MonthHolder>() {
        override fun getItemCount(): Int = MONTH_COUNT

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MonthHolder {
            val container = FrameLayout(parent.context)
            // ViewPager2 requires pages that fill it.
            container.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            return MonthHolder(container)
        }

        override fun onBindViewHolder(holder: MonthHolder, position: Int) {
            // A new month view per bind, so it reads the current attributes and selection.
            val monthView = createMonthView(position, monthAt(position), viewAttrs)
            monthView.owner = this@CalendarView
            // A recycled holder still contains the month view of its previous position, so it is
            // emptied before the new one is added.
            holder.container.removeAllViews()
            holder.container.addView(monthView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        }
    }

    companion object {
        private const val CURRENT_POSITION = 1200
        private const val MONTH_COUNT = CURRENT_POSITION * 2 + 1
    }
}
