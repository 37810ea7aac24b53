/*
 * Shows month pages of a calendar for picking one day. AttrsParser reads the attributes once. Each
 * MonthView that the base CalendarView asks for gets those attributes and a listener. The listener
 * forwards each day's select or deselect, with the count of selected days, to onRangeSelected.
 */
package com.jalnerix.calendar.view

import android.content.Context
import android.util.AttributeSet
import java.util.Calendar
import unnamed.AttrsParser
import unnamed.CalendarDay
import unnamed.CalendarView
import unnamed.MonthView
import unnamed.StateListener
import unnamed.ViewAttrs

/**
 * A calendar in which one day at a time is selected.
 */
class SingleCalendarView(context: Context, attrs: AttributeSet) : CalendarView(context, attrs) {

    override fun initAttributes(attrs: AttributeSet) {
        viewAttrs = AttrsParser.parse(context, attrs)
    }

    override fun createMonthView(adapterPosition: Int, currentMonth: Calendar, viewAttrs: ViewAttrs): MonthView {
        val monthView = MonthView(context, currentMonth, adapterPosition, viewAttrs)
        monthView.setOnDateSelectedListener(object : StateListener {
            override fun onStateChanged(day: CalendarDay, isSelect: Boolean, selectDaysCount: Int) {
                onRangeSelected(day, isSelect, selectDaysCount)
            }
        })
        return monthView
    }
}
