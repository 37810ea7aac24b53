/*
 * Calendar view whose month pages are range views: each page made in createMonthView gets the
 * current baseline and a listener that routes every tap through the base class's range handling
 * and then out to two optional callbacks. Callers set the callbacks and the baseline through the
 * setters, and a page receives the baseline only when it is created.
 */
package com.jalnerix.calendar.view

import android.content.Context
import android.util.AttributeSet
import java.util.Calendar
import unnamed.AttrsParser
import unnamed.CalendarDay
import unnamed.CalendarRangeView
import unnamed.CalendarView
import unnamed.FourArgFunction
import unnamed.MonthView
import unnamed.RangeBaseline
import unnamed.RangeViewAttrs
import unnamed.SingleDateListener
import unnamed.StateListener
import unnamed.ViewAttrs

class MultiRangeCalendarView(context: Context, attrs: AttributeSet) : CalendarView(context,
        attrs) {

    private var rangeBaseline: RangeBaseline? = null
    private var singleDateListener: SingleDateListener? = null
    /**
     * Called with this view, the tapped day and the range's start and end; while null, no range
     * callback fires.
     */
    private var dateRangeListener: FourArgFunction<CalendarView, CalendarDay?, CalendarDay?, CalendarDay?, Unit?>? = null

    override fun initAttributes(attrs: AttributeSet) {
        viewAttrs = AttrsParser.parse(context, attrs)
    }

    override fun createMonthView(adapterPosition: Int, currentMonth: Calendar, viewAttrs: ViewAttrs): MonthView {
        // The cast requires initAttributes to have stored RangeViewAttrs; any other ViewAttrs
        // throws ClassCastException here.
        val monthView = CalendarRangeView(context, currentMonth, adapterPosition, viewAttrs as RangeViewAttrs)
        monthView.setRangeBaseline(rangeBaseline)
        monthView.setOnDateSelectedListener(object : StateListener {
            override fun onStateChanged(dateInfo: CalendarDay, isStart: Boolean, position: Int) {
                handleDateSelected(monthView, dateInfo)
                // The range callbacks run before the single-date listener, so all see the same
                // dateInfo in a fixed order; the range listener gets the day and the range's ends.
                onRangeSelected(dateInfo, isStart, position)
                // rangeStart and rangeEnd are read after onRangeSelected, so they reflect whatever
                // state it left for this tap.
                dateRangeListener?.invoke(this@MultiRangeCalendarView, dateInfo, rangeStart, rangeEnd)
                if (singleDateListener != null) {
                    singleDateListener!!.onDateSelected(dateInfo)
                }
            }
        })
        return monthView
    }

    fun setOnDateRangeSelectedListener(listener: FourArgFunction<CalendarView, CalendarDay?, CalendarDay?, CalendarDay?, Unit?>) {
        // Replaces any earlier listener, so only one range listener is kept.
        dateRangeListener = listener
    }

    fun setOnSingleDateSelectedListener(listener: SingleDateListener) {
        singleDateListener = listener
    }

    fun setRangeBaseline(rangeBaseline: RangeBaseline?) {
        this.rangeBaseline = rangeBaseline
        // Existing pages keep the baseline they were built with, so the adapter refresh is relied
        // on to rebuild pages through createMonthView, the only place the baseline is passed.
        calendarAdapter.notifyDataSetChanged()
    }

    // Per-selection hook; currently does nothing.
    private fun handleDateSelected(calendarMRView: CalendarRangeView, dateInfo: CalendarDay) {}
}
