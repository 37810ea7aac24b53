// Stand-in for the app's server (which can't be had): what one user uploaded (health readings,
// motion, sleep, sport, devices, OTA records, feedback, face payments), kept in memory, and the summaries the
// data queries compute from it.
package stubs.server

import com.jieli.jl_health_http.model.watch.DialPayRecord
import com.mivira.sdk.bean.device.MiviRaDevice
import com.mivira.sdk.bean.server.health.HealthDataLast
import com.mivira.sdk.bean.server.health.HealthDataRecord
import com.mivira.sdk.bean.server.health.HealthDataResp
import com.mivira.sdk.bean.server.motion.MotionDataByDay
import com.mivira.sdk.bean.server.motion.MotionDataDay
import com.mivira.sdk.bean.server.motion.MotionDataRecord
import com.mivira.sdk.bean.server.record.BloodOxygenRecord
import com.mivira.sdk.bean.server.record.BloodPressureRecord
import com.mivira.sdk.bean.server.record.BloodSugarRecord
import com.mivira.sdk.bean.server.sleep.SleepDailyRecord
import com.mivira.sdk.bean.ui.entity.SportDataTotal
import com.mivira.sdk.bean.ui.mine.QuestionAdvice
import com.mivira.sdk.bean.ui.sport.SportRecordDetail
import com.mivira.sdk.bean.upgrade.OtaRecord

class UserRecords(private val cid: Int) {

    /** A record sent again (same device and time) replaces the one before. */
    val health = LinkedHashMap<String, HealthDataRecord>()
    val motion = LinkedHashMap<String, MotionDataRecord>()
    val bloodPressure = LinkedHashMap<String, BloodPressureRecord>()
    val bloodSugar = LinkedHashMap<String, BloodSugarRecord>()
    val bloodOxygen = LinkedHashMap<String, BloodOxygenRecord>()
    val sleep = LinkedHashMap<String, SleepDailyRecord>()
    val sports = ArrayList<SportRecordDetail>()
    /** Bound devices by MAC (or sn when there is no MAC). */
    val devices = LinkedHashMap<String, MiviRaDevice>()
    val otaRecords = ArrayList<OtaRecord>()
    val feedback = ArrayList<QuestionAdvice>()
    /** Faces the user took through the older client's shop (all free). */
    val dialPayments = ArrayList<DialPayRecord>()

    fun add(r: HealthDataRecord) {
        needTime(r.endTime ?: r.startTime)
        r.cid = cid.toLong()
        health["${r.type}|${r.sn}|${r.startTime}|${r.endTime}"] = r
    }

    fun add(r: MotionDataRecord) {
        needTime(r.startTime)
        r.cid = cid.toLong()
        motion["${r.sn}|${r.startTime}"] = r
    }

    fun add(r: BloodPressureRecord) {
        needTime(r.dataTime)
        r.cid = cid
        bloodPressure["${r.sn}|${r.dataTime}"] = r
    }

    fun add(r: BloodSugarRecord) {
        needTime(r.dataTime)
        r.cid = cid.toLong()
        bloodSugar["${r.sn}|${r.dataTime}"] = r
    }

    fun add(r: BloodOxygenRecord) {
        needTime(r.dataTime)
        r.cid = cid
        bloodOxygen["${r.sn}|${r.dataTime}"] = r
    }

    fun add(r: SleepDailyRecord) {
        needTime(r.dataDay)
        r.cid = cid.toLong()
        sleep["${r.sn}|${r.dataDay}"] = r
    }

    private fun needTime(text: String?) {
        if (Times.parse(text) == null) throw ApiError(400, "unreadable time: $text")
    }

    /** The day's motion totals (the day of the given time). */
    fun motionOn(dayStart: Long): MotionDataDay {
        val day = MotionDataDay()
        day.cid = cid.toLong()
        day.dataDate = Times.format(dayStart, "yyyy-MM-dd")
        for (r in motion.values) {
            val t = Times.parse(r.startTime) ?: continue
            if (Times.floor(t, Span.DAY) != dayStart) continue
            day.step += r.step
            day.distance += r.distance
            day.calories += r.calories
        }
        return day
    }

    fun motionByDay(dayStart: Long): MotionDataByDay {
        val total = motionOn(dayStart)
        val day = MotionDataByDay()
        day.dataDay = Times.format(dayStart, "MM/dd")
        day.step = total.step
        day.distance = total.distance
        day.calories = total.calories
        return day
    }

    /** The latest reading of each kind, today's health records and today's motion totals. */
    fun healthInfo(now: Long): HealthDataResp {
        val last = HealthDataLast()
        health.values.filter { it.type == Charts.TYPE_HEART_RATE }
            .maxByOrNull { Charts.timeOf(it) }?.let { last.heartRateValue = Math.round(it.value).toInt() }
        bloodOxygen.values.maxByOrNull { Times.parse(it.dataTime) ?: 0L }?.let { last.bloodOxygenValue = it.value }
        bloodSugar.values.maxByOrNull { Times.parse(it.dataTime) ?: 0L }?.let { last.bloodSugarValue = it.value }
        bloodPressure.values.maxByOrNull { Times.parse(it.dataTime) ?: 0L }?.let {
            last.highPressureValue = it.highPressureValue
            last.lowPressureValue = it.lowPressureValue
        }
        sleep.values.maxByOrNull { Times.parse(it.dataDay) ?: 0L }?.let { last.sleepTotalValue = Charts.sleepSeconds(it).toInt() }
        val today = Times.floor(now, Span.DAY)
        val resp = HealthDataResp()
        resp.healthDataLast = last
        resp.healthDataList = health.values.filter { Times.floor(Charts.timeOf(it), Span.DAY) == today }
            .sortedBy { Charts.timeOf(it) }
        resp.motionDataDay = motionOn(today)
        return resp
    }

    /** Totals and bests of the uploaded sport records, one entry per sport type. */
    fun sportTotals(): List<SportDataTotal> = sports.groupBy { it.sportType }.toSortedMap().map { (type, list) ->
        val total = SportDataTotal.generateDefaultObject(type)
        total.cid = cid.toLong()
        total.totalNum = list.size
        total.totalStep = list.sumOf { it.step.toLong() }
        total.totalDistance = list.sumOf { it.distance.toLong() }
        total.totalCalories = list.sumOf { it.calories }.toFloat()
        total.totalDuration = list.sumOf { it.duration.toLong() }
        total.maxStep = list.maxOf { it.step }.toLong()
        total.maxDistance = list.maxOf { it.distance }.toLong()
        total.maxCalories = list.maxOf { it.calories }.toFloat()
        total.maxDuration = list.maxOf { it.duration }.toLong()
        total
    }

    fun stepsOn(dayStart: Long): Int = motionOn(dayStart).step
}
