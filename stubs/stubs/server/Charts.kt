// Stand-in for the app's server (which can't be had): the chart queries, computed from the
// readings a user uploaded over the asked time range, in hour, day or month steps by timeType.
package stubs.server

import com.mivira.sdk.bean.server.chart.BloodOxygenChart
import com.mivira.sdk.bean.server.chart.BloodPressureChart
import com.mivira.sdk.bean.server.chart.BloodPressureChartItem
import com.mivira.sdk.bean.server.chart.BloodSugarChart
import com.mivira.sdk.bean.server.chart.BloodSugarChartItem
import com.mivira.sdk.bean.server.chart.HealthChart
import com.mivira.sdk.bean.server.chart.HealthChartItem
import com.mivira.sdk.bean.server.chart.MotionChart
import com.mivira.sdk.bean.server.chart.MotionChartItem
import com.mivira.sdk.bean.server.chart.SleepChart
import com.mivira.sdk.bean.server.chart.SleepChartItem
import com.mivira.sdk.bean.server.health.HealthDataRecord
import com.mivira.sdk.bean.server.sleep.SleepDailyDetail
import com.mivira.sdk.bean.server.sleep.SleepDailyRecord
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.math.roundToInt

/** The step of a chart: one point per hour, day or month. */
enum class Span { HOUR, DAY, MONTH }

/** Times as the app sends them ("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd", ...), in the local zone. */
object Times {
    private val PATTERNS = arrayOf("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "yyyy-MM", "yyyyMMdd")

    fun parse(text: String?): Long? {
        val s = text?.trim().orEmpty()
        if (s.isEmpty()) return null
        if (s.length >= 10 && s.all { it.isDigit() }) {
            val n = s.toLong()
            return if (s.length >= 12) n else n * 1000 // epoch millis or seconds
        }
        for (pattern in PATTERNS) {
            val format = SimpleDateFormat(pattern, Locale.US).apply { isLenient = false }
            val pos = ParsePosition(0)
            val date = format.parse(s, pos)
            if (date != null && pos.index == s.length) return date.time
        }
        return null
    }

    fun format(time: Long, pattern: String = "yyyy-MM-dd HH:mm:ss"): String =
        SimpleDateFormat(pattern, Locale.US).format(Date(time))

    fun floor(time: Long, span: Span): Long {
        val c = Calendar.getInstance()
        c.timeInMillis = time
        if (span == Span.MONTH) c.set(Calendar.DAY_OF_MONTH, 1)
        if (span != Span.HOUR) c.set(Calendar.HOUR_OF_DAY, 0)
        c.set(Calendar.MINUTE, 0)
        c.set(Calendar.SECOND, 0)
        c.set(Calendar.MILLISECOND, 0)
        return c.timeInMillis
    }

    fun next(time: Long, span: Span): Long {
        val c = Calendar.getInstance()
        c.timeInMillis = time
        c.add(if (span == Span.HOUR) Calendar.HOUR_OF_DAY else if (span == Span.DAY) Calendar.DAY_OF_MONTH else Calendar.MONTH, 1)
        return c.timeInMillis
    }
}

/**
 * The asked range: startTime..endTime, both included, with timeType 0 or 1 a day (hourly points), 2 a week and
 * 3 a month (daily points), 4 a year (monthly points); another type takes its step from the
 * range's length.
 */
class Window(startText: String, endText: String, timeType: Int) {
    val start: Long = Times.parse(startText) ?: throw ApiError(400, "unreadable startTime: $startText")
    /** A day given alone ("yyyy-MM-dd", as the app sends a range's last day) ends at that day's end. */
    val end: Long = (Times.parse(endText) ?: throw ApiError(400, "unreadable endTime: $endText"))
        .let { if (endText.trim().length == 10 && endText.contains('-')) Times.next(it, Span.DAY) - 1 else it }
    val span: Span = when (timeType) {
        0, 1 -> Span.HOUR
        2, 3 -> Span.DAY
        4 -> Span.MONTH
        else -> if (end - start <= DAY_MS) Span.HOUR else if (end - start <= 62 * DAY_MS) Span.DAY else Span.MONTH
    }

    /** The starts of the points from the one holding startTime up to endTime (at most 400). */
    fun buckets(step: Span = span): List<Long> {
        val list = ArrayList<Long>()
        var at = Times.floor(start, step)
        do {
            list.add(at)
            at = Times.next(at, step)
        } while (at < end && list.size < 400)
        return list
    }

    fun contains(time: Long, step: Span = span): Boolean = Times.floor(time, step) >= Times.floor(start, step) && time <= end

    fun label(bucket: Long, step: Span = span): String =
        if (step == Span.HOUR) Times.format(bucket) else Times.format(bucket, "yyyy-MM-dd")

    companion object {
        const val DAY_MS = 24 * 3600 * 1000L
    }
}

object Charts {
    /** HealthDataRecord.type of a heart-rate reading. */
    const val TYPE_HEART_RATE = 1

    /** When a health record was measured: its end time (the app sends the hour ending then). */
    fun timeOf(r: HealthDataRecord): Long = Times.parse(r.endTime) ?: Times.parse(r.startTime) ?: 0L

    fun sleepSeconds(r: SleepDailyRecord, type: Int? = null): Long =
        r.sleepDataList.orEmpty().filter { type == null || it.type == type }.sumOf { it.duration }

    /** Lowest and highest reading of every point; empty when the range holds no reading. */
    private fun rangeItems(samples: List<Pair<Long, Int>>, w: Window): ArrayList<HealthChartItem> {
        val items = ArrayList<HealthChartItem>()
        if (samples.isEmpty()) return items
        val byBucket = samples.groupBy { Times.floor(it.first, w.span) }
        for (b in w.buckets()) {
            val values = byBucket[b].orEmpty().map { it.second }
            items.add(HealthChartItem(w.label(b), values.minOrNull() ?: 0, values.maxOrNull() ?: 0))
        }
        return items
    }

    fun heartRate(records: Collection<HealthDataRecord>, w: Window): HealthChart {
        val samples = records.filter { it.type == TYPE_HEART_RATE }
            .map { timeOf(it) to it.value.roundToInt() }.filter { w.contains(it.first) }
        val chart = HealthChart()
        chart.healthCharts = rangeItems(samples, w)
        if (samples.isNotEmpty()) {
            chart.totalMaxValue = samples.maxOf { it.second }
            chart.totalMinValue = samples.minOf { it.second }
            chart.totalAvgValue = samples.map { it.second }.average().roundToInt()
        }
        return chart
    }

    fun bloodOxygen(records: Collection<com.mivira.sdk.bean.server.record.BloodOxygenRecord>, w: Window): BloodOxygenChart {
        val samples = records.mapNotNull { r -> Times.parse(r.dataTime)?.let { it to r.value } }
            .filter { w.contains(it.first) }
        val chart = BloodOxygenChart()
        chart.bloodOxygenCharts = rangeItems(samples, w)
        if (samples.isNotEmpty()) {
            chart.maxBloodOxygenValue = samples.maxOf { it.second }
            chart.minBloodOxygenValue = samples.minOf { it.second }
            chart.avgBloodOxygenValue = samples.map { it.second }.average().toFloat()
        }
        return chart
    }

    /** A day lists every reading; longer ranges every daily or monthly average, 0 where none (empty with no reading). */
    fun bloodPressure(records: Collection<com.mivira.sdk.bean.server.record.BloodPressureRecord>, w: Window): BloodPressureChart {
        val inRange = records.mapNotNull { r -> Times.parse(r.dataTime)?.let { it to r } }
            .filter { w.contains(it.first) }.sortedBy { it.first }
        val items = if (w.span == Span.HOUR) {
            inRange.map { (t, r) -> BloodPressureChartItem(Times.format(t), r.lowPressureValue, r.highPressureValue, r.pulseValue) }
        } else {
            val byBucket = inRange.groupBy { Times.floor(it.first, w.span) }
            if (inRange.isEmpty()) emptyList() else w.buckets().map { b ->
                val rs = byBucket[b].orEmpty().map { it.second }
                if (rs.isEmpty()) BloodPressureChartItem(w.label(b), 0, 0, 0)
                else BloodPressureChartItem(w.label(b), rs.map { it.lowPressureValue }.average().roundToInt(),
                    rs.map { it.highPressureValue }.average().roundToInt(), rs.map { it.pulseValue }.average().roundToInt())
            }
        }
        val chart = BloodPressureChart()
        chart.bloodPressureCharts = ArrayList(items)
        val rs = inRange.map { it.second }
        if (rs.isNotEmpty()) {
            chart.avgHighPressureValue = rs.map { it.highPressureValue }.average().roundToInt()
            chart.avgLowPressureValue = rs.map { it.lowPressureValue }.average().roundToInt()
            chart.avgPulseValue = rs.map { it.pulseValue }.average().roundToInt()
        }
        return chart
    }

    /** A day lists every reading with its time property; longer ranges each point's max and min, 0 where none. */
    fun bloodSugar(records: Collection<com.mivira.sdk.bean.server.record.BloodSugarRecord>, w: Window): BloodSugarChart {
        val inRange = records.mapNotNull { r -> Times.parse(r.dataTime)?.let { it to r } }
            .filter { w.contains(it.first) }.sortedBy { it.first }
        val items = if (w.span == Span.HOUR) {
            inRange.map { (t, r) ->
                BloodSugarChartItem(Times.format(t), r.value, r.value).also { it.timeProperty = r.timeProperty }
            }
        } else {
            val byBucket = inRange.groupBy { Times.floor(it.first, w.span) }
            if (inRange.isEmpty()) emptyList() else w.buckets().map { b ->
                val list = byBucket[b].orEmpty()
                BloodSugarChartItem(w.label(b), list.maxOfOrNull { it.second.value } ?: 0f, list.minOfOrNull { it.second.value } ?: 0f)
            }
        }
        val chart = BloodSugarChart()
        chart.bloodSugarCharts = ArrayList(items)
        if (inRange.isNotEmpty()) {
            chart.maxBloodSugarValue = inRange.maxOf { it.second.value }
            chart.minBloodSugarValue = inRange.minOf { it.second.value }
            chart.avgBloodSugarValue = inRange.map { it.second.value }.average().toFloat()
        }
        return chart
    }

    /**
     * One point per night (a day range holds the nights of its days); a year one per month with
     * the month's average night. Max, min and average are total seconds of sleep per night.
     */
    fun sleep(records: Collection<SleepDailyRecord>, w: Window): SleepChart {
        val step = if (w.span == Span.HOUR) Span.DAY else w.span
        val nights = records.mapNotNull { r -> Times.parse(r.dataDay)?.let { it to r } }
            .filter { w.contains(it.first, step) }.sortedBy { it.first }
        val chart = SleepChart()
        val items = ArrayList<SleepChartItem>()
        if (nights.isNotEmpty()) {
            val byBucket = nights.groupBy { Times.floor(it.first, step) }
            for (b in w.buckets(step)) {
                val list = byBucket[b].orEmpty().map { it.second }
                val item = SleepChartItem()
                item.time = w.label(b, step)
                if (list.isNotEmpty()) {
                    item.deepSleepValue = list.map { sleepSeconds(it, SleepDailyDetail.SLEEP_TYPE_DEEP) }.average().roundToInt()
                    item.lightSleepValue = list.map { sleepSeconds(it, SleepDailyDetail.SLEEP_TYPE_LIGHT) }.average().roundToInt()
                }
                item.sleepStartTime = if (step == Span.DAY) list.lastOrNull()?.sleepStartTime.orEmpty() else ""
                item.sleepEndTime = if (step == Span.DAY) list.lastOrNull()?.sleepEndTime.orEmpty() else ""
                items.add(item)
            }
            val totals = nights.map { sleepSeconds(it.second) }
            chart.maxSleepValue = totals.max()
            chart.minSleepValue = totals.min()
            chart.avgSleepValue = totals.average().toLong()
        }
        chart.sleepCharts = items
        return chart
    }

    /**
     * Steps of every point of the range (0 where none); avgValue is the point's steps per day with
     * steps. avgStep is the range's steps per day with steps.
     */
    fun motion(records: Collection<com.mivira.sdk.bean.server.motion.MotionDataRecord>, w: Window): MotionChart {
        val inRange = records.mapNotNull { r -> Times.parse(r.startTime)?.let { it to r } }.filter { w.contains(it.first) }
        val byBucket = inRange.groupBy { Times.floor(it.first, w.span) }
        val items = ArrayList<MotionChartItem>()
        for (b in w.buckets()) {
            val list = byBucket[b].orEmpty()
            val item = MotionChartItem()
            item.time = w.label(b)
            item.value = list.sumOf { it.second.step }
            val days = list.filter { it.second.step > 0 }.map { Times.floor(it.first, Span.DAY) }.distinct().size
            item.avgValue = if (w.span == Span.HOUR || days == 0) item.value else item.value / days
            items.add(item)
        }
        val chart = MotionChart()
        chart.motionCharts = items
        chart.totalStep = inRange.sumOf { it.second.step.toLong() }
        chart.totalDistance = inRange.sumOf { it.second.distance.toLong() }
        chart.totalCalories = inRange.sumOf { it.second.calories }.roundToInt().toLong()
        val days = inRange.filter { it.second.step > 0 }.map { Times.floor(it.first, Span.DAY) }.distinct().size
        chart.avgStep = if (days == 0) 0 else chart.totalStep / days
        return chart
    }
}
