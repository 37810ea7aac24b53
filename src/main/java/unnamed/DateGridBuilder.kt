/*
 * Lays out a month as a flat list of days and turns it into drawable cells. buildDateList lists
 * the month and pads the front with previous-month days and the back with next-month days, so rows
 * align to the chosen first weekday. It then tops the list up to six weeks. buildDateItems places
 * each entry by index (column i % 7, row i / 7), and groupByWeek slices the same list into rows of
 * seven.
 */
package unnamed

import android.content.Context
import android.graphics.PointF
import android.graphics.RectF
import java.util.Calendar

object DateGridBuilder {

    /**
     * weekStart uses Monday=1..Sunday=7. Example: a month starting on Wednesday (3) with weekStart
     * 1 gets column index 2, so two previous-month days go in front.
     */
    fun buildDateList(time: Long, weekStart: Int): List<CalendarDay> {
        // 设置成日历, 便于操作
        val calend = Calendar.getInstance()
        calend.timeInMillis = time
        // 添加当前月级数据
        val result = arrayListOf<CalendarDay>()
        // 当前级第一天索引
        val currFirstIndex = getFirstDayOfWeek(time, true)
        // 当前级最后一天索引
        val currLastIndex = getFirstDayOfWeek(time, false)
        // 当前级天数
        val currDays = getDaysInMonth(time)
        // 先加入当前月份级的所有天数
        for (day in 1..currDays) {
            val dayItem = CalendarDay(calend[Calendar.YEAR],
                calend[Calendar.MONTH] + 1, day)
            dayItem.dateType = CalendarDay.DateType.CURRENT
            result.add(dayItem)
        }
        // 星期索引定位
        val indexes = getWeekIndexes(weekStart)
        // With weekStart 7 the order is [7,1,...,6], so a Monday first day lands in column 1.
        val firstIndex = indexOfDay(currFirstIndex, indexes)
        val lastIndex = indexOfDay(currLastIndex, indexes)
        // 前补齐级天数
        prependPrevMonthDays(time, firstIndex, result)
        // 后补齐级天数
        appendNextMonthDays(time, lastIndex, result)
        // 底部补齐至6行(6周)
        fillTrailingDays(result)
        return result
    }

    // 底部补齐至6行(6周)
    fun fillTrailingDays(list: MutableList<CalendarDay>) {
        // 计算现有日期数组中总周数
        var weeks = countWeeks(list)
        // Requires a non-empty list; new days follow its last date.
        val last = list.last()
        val calendar = last.toCalendar()
        var align = 0
        while (weeks < 6) {
            align++
            val currDay = calendar[Calendar.DAY_OF_MONTH]
            // Past the month end, the Calendar's default lenient mode rolls the date into the next
            // month.
            calendar[Calendar.DAY_OF_MONTH] = currDay + 1
            val day = CalendarDay()
            val append = day.fromCalendar(calendar)
            append.dateType = CalendarDay.DateType.NEXT
            list.add(append)
            // Seven appended days count as one week: a 35-day list gets 7 more, and a 42-day list
            // gets none.
            if (align % 7 == 0) {
                weeks++
            }
        }
    }

    // 计算周数
    fun countWeeks(dateList: List<CalendarDay>): Int {
        var weekCount = 0
        // Equals the size rounded up to whole weeks: 36 gives 6, and an empty list gives 0.
        for (i in dateList.indices) {
            if (i % 7 == 0) {
                weekCount++
            }
        }
        return weekCount
    }

    // 获取索引在星期数组中的index
    fun indexOfDay(day: Int, indexes: List<Int>): Int {
        val last = indexes.size
        for (index in 0..last) {
            if (day == indexes[index]) return index
            if (index == last) return 0
        }
        return 0
    }

    // 返回索引的星期索引
    fun getWeekIndexes(start: Int): List<Int> {
        // 索引星期集合
        val indexes = arrayListOf<Int>()
        // start 3 gives [3,4,5,6,7,1,2]; start 1 gives 1..7.
        for (i in start..7) {
            indexes.add(i)
        }
        if (indexes.size < 7) {
            for (i in 1..(7 - indexes.size)) {
                indexes.add(i)
            }
        }
        return indexes
    }

    // 后补齐级天数
    fun appendNextMonthDays(
        time: Long, lastIndex: Int,
        result: MutableList<CalendarDay>
    ) {
        if (lastIndex == 7) return
        val calend = Calendar.getInstance()
        calend.timeInMillis = time
        // 设置成下月第一天, 并获取年月
        calend[Calendar.DAY_OF_MONTH] = 1
        calend[Calendar.MONTH] = calend[Calendar.MONTH] + 1
        val thisMonthYear = calend[Calendar.YEAR]
        val thisMonthMonth = calend[Calendar.MONTH] + 1
        // 后一月级索引
        var day = 1
        // Adds 6 - lastIndex days starting from day 1: a last day in column 4 gets next-month days
        // 1 and 2.
        while (day < 7 - lastIndex) {
            val dayItem = CalendarDay(thisMonthYear, thisMonthMonth, day)
            dayItem.dateType = CalendarDay.DateType.NEXT
            result.add(dayItem)
            day++
        }
    }

    // 前补齐级天数
    fun prependPrevMonthDays(
        time: Long, firstIndex: Int,
        result: MutableList<CalendarDay>
    ) {
        if (firstIndex == 0) return
        val calend = Calendar.getInstance()
        calend.timeInMillis = time
        // 设置成上月第一天, 并获取年月
        calend[Calendar.DAY_OF_MONTH] = 1
        // Day 1 is set first for the same reason as in appendNextMonthDays. The lenient Calendar
        // turns month -1 into December of the prior year.
        calend[Calendar.MONTH] = calend[Calendar.MONTH] - 1
        val monthDays = getDaysInMonth(calend.timeInMillis)
        val lastMonthYear = calend[Calendar.YEAR]
        val lastMonthMonth = calend[Calendar.MONTH] + 1
        // 加入前一月级天数
        for (i in 1..firstIndex) {
            val num = (monthDays - i) + 1
            val dayItem = CalendarDay(lastMonthYear, lastMonthMonth, num)
            dayItem.dateType = CalendarDay.DateType.PREV
            // Inserting at 0 while counting down keeps the prefix ascending: firstIndex 2 and a
            // 31-day previous month give 30, 31.
            result.add(0, dayItem)
        }
    }

    // 指定月获取当月有多少天数
    fun getDaysInMonth(time: Long): Int {
        val calend = Calendar.getInstance()
        calend.timeInMillis = time
        calend[Calendar.DAY_OF_MONTH] = 1
        // roll wraps within the month without changing month or year, so day 1 rolled back by one
        // lands on the last day, e.g. 30 in a 30-day month.
        calend.roll(Calendar.DAY_OF_MONTH, -1)
        return calend[Calendar.DAY_OF_MONTH]
    }

    // 获取当月第一天或最后一天是星期几(周一为1, 周日为7)
    fun getFirstDayOfWeek(time: Long, isFirst: Boolean): Int {
        val calend = Calendar.getInstance()
        calend.timeInMillis = time
        calend[Calendar.DAY_OF_MONTH] = 1
        if (!isFirst) {
            calend.roll(Calendar.DAY_OF_MONTH, -1)
        }
        val dayOfWeek = calend[Calendar.DAY_OF_WEEK]
        // Maps Calendar's SUNDAY=1..SATURDAY=7 to Monday=1..Sunday=7: MONDAY (2) gives 1, and
        // SUNDAY gives 7.
        return if (dayOfWeek != Calendar.SUNDAY) dayOfWeek - 1 else 7
    }

    // 指定日期在指定数据之后
    fun isAfterDate(
        limit: Calendar,
        target: Calendar,
        currentMonthDay: Int
    ): Boolean {
        // Only target's year and month are read. currentMonthDay stands in for its day and matters
        // only when both dates share year and month.
        return if (target[Calendar.YEAR] > limit[Calendar.YEAR]) {
            true
        } else if (target[Calendar.YEAR] == limit[Calendar.YEAR]
            && target[Calendar.MONTH] > limit[Calendar.MONTH]
        ) {
            true
        } else limit[Calendar.YEAR] == target[Calendar.YEAR]
                && limit[Calendar.MONTH] == target[Calendar.MONTH]
                && currentMonthDay > limit[Calendar.DAY_OF_MONTH]
    }

    // 指定日期是否在min之前或max之后
    fun isInRange(
        minDate: Calendar?,
        maxDate: Calendar?,
        monthDay: Calendar,
        currentMonthDay: Int
    ): Boolean {
        // True when the day lies outside min..max; a null bound makes it false.
        return minDate != null && maxDate != null &&
                (isBeforeDate(minDate, monthDay, currentMonthDay) ||
                        isAfterDate(maxDate, monthDay, currentMonthDay))
    }

    // 指定日期在指定数据之前
    fun isBeforeDate(limit: Calendar, target: Calendar, currentMonthDay: Int): Boolean {
        return if (limit[Calendar.YEAR] == target[Calendar.YEAR]
            && limit[Calendar.MONTH] == target[Calendar.MONTH]
            && currentMonthDay < limit[Calendar.DAY_OF_MONTH]
        ) {
            true
        } else if (target[Calendar.YEAR] == limit[Calendar.YEAR]
            && target[Calendar.MONTH] < limit[Calendar.MONTH]
        ) {
            true
        } else target[Calendar.YEAR] < limit[Calendar.YEAR]
    }

    // 判断日期为星期天或星期六周末
    fun isWeekend(date: CalendarDay): Boolean {
        val calendar = Calendar.getInstance()
        calendar[Calendar.YEAR] = date.year
        // CalendarDay months are 1-based, as buildDateList stores MONTH + 1, so one is subtracted
        // for Calendar's 0-based field.
        calendar[Calendar.MONTH] = date.month - 1
        calendar[Calendar.DAY_OF_MONTH] = date.day
        val weekDay = calendar[Calendar.DAY_OF_WEEK]
        return weekDay == Calendar.SATURDAY || weekDay == Calendar.SUNDAY
    }


    fun buildDateItems(
        context: Context,
        dateList: List<CalendarDay>,
        width: Int,
        height: Int,
        dotHeight: Int,
        padding: Int
    ): List<DateItem> {
        // 半径
        val dateRadius = DensityUtils.dpToPx(context, 13.toFloat() * 2f).toFloat()
        val paddingFl = padding.toFloat()
        // Integer division drops the remainder pixels: width 725 with padding 10 gives 100 per
        // column.
        val childWidth = (width - padding * 2) / 7
        val dateItems = arrayListOf<DateItem>()
        // height is one row's height; every vertical anchor moves down by it at each new row.
        var dotTop = (height - dotHeight).toFloat() / 2
        var dateTop = height / 2f
        var bitmapTop = height / 2f
        // The radius is height / 2.5 but never above dateRadius (13 dp doubled).
        var radius = height.toFloat() / 2.5f
        if (radius > dateRadius){
            radius = dateRadius
        }

        for (i in dateList.indices) {
            val day = dateList[i]
            val childWidthF = childWidth.toFloat()
            // Padding 10 and childWidth 100 put index 8 in column 1, with centre x = 10 + 50 + 100
            // = 160.
            val bitmapCenterX =
                paddingFl + childWidthF / 2f + (i % 7 * childWidth)
            val rectLeft = paddingFl + (i % 7 * childWidth)
            if (i != 0 && i % 7 == 0) {
                dotTop += height
                dateTop += height
                bitmapTop += height
            }
            // bitmapRectF is the circle's bounding square; touchRectF spans the full column width
            // at the same height.
            dateItems.add(
                DateItem(
                    dateBean = day,
                    dotVec = PointF(bitmapCenterX, dotTop),
                    dateVec = PointF(bitmapCenterX, dateTop),
                    bitmapRectF = RectF(
                        bitmapCenterX - radius,
                        bitmapTop - radius, bitmapCenterX + radius,
                        bitmapTop + radius
                    ),
                    touchRectF = RectF(
                        rectLeft, bitmapTop - radius,
                        rectLeft + childWidthF, bitmapTop + radius
                    )
                )
            )
        }
        return dateItems
    }

    // 按每7天一组分成周, key为周序号(从1开始)
    fun groupByWeek(dateItemList: List<DateItem>): Map<Int, List<DateItem>> {
        // The LinkedHashMap keeps week order. A size that is not a multiple of 7 leaves a shorter
        // last week, and empty input gives an empty map.
        val weekHash: MutableMap<Int, MutableList<DateItem>> = linkedMapOf()
        var curList: MutableList<DateItem> = mutableListOf()
        var week = 1
        for (i in dateItemList.indices) {
            val dateItem = dateItemList[i]
            if (i % 7 == 0) {
                curList = mutableListOf()
                weekHash[week] = curList
                week++
            }
            curList.add(dateItem)
        }
        return weekHash
    }
}
