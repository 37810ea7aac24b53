/*
 * Models a reminder tied to a calendar date and time, and turns it into a flat byte array and
 * back. The constructor fills the inherited configList with date, time, repeat and advance entries
 * chosen by reminder type. The OrNull properties find those entries by type code, the public
 * properties add defaults, and the update methods change the stored entries in place. format()
 * reads the public properties and writes fields in a fixed order, and parse() reads them back at
 * matching offsets. parse() then builds a new instance and applies the values through the update
 * methods, so it relies on the constructor having already created the entries.
 */
package com.mivira.sdk.bean.reminder.date

import android.content.Context
import android.util.Log
import com.mivira.sdk.bean.reminder.AdvanceMode
import com.mivira.sdk.bean.reminder.NewWearReminder
import com.mivira.sdk.bean.reminder.RemindSelect
import com.mivira.sdk.bean.reminder.ReminderConfig
import com.mivira.sdk.bean.reminder.ReminderType
import com.mivira.sdk.bean.reminder.RepeatMode
import java.util.Calendar
import unnamed.ByteUtils
import unnamed.Logger
import unnamed.MiviRaSdk
import unnamed.ServiceLocator
import unnamed.CharsetHolder

/**
 * 时间提醒信息
 *
 * @param context 上下文
 * @param uuid 提醒生成唯一标识，解析远程提醒时传入该参数
 * @param reminderType 提醒的类型
 *
 * 1.提醒的类型、主标题和副标题自定义
 * 2.提醒时间支持小时/分钟
 * 3.提醒日期支持年/月/日
 */
class DateReminder(
    context: Context,
    private val reminderType: ReminderType,
    private val uuid: String
) : NewWearReminder() {


    /**
     * The title starts as the provider's label for the type, and the schedule defaults to tomorrow
     * at 9:00. configList is cleared first so it holds only the entries added here. For
     * ReminderType.None the list stays empty, so every getter falls back to defaults and every
     * update method does nothing.
     */
    init {
        // 默认标题
        title = ServiceLocator.userProvider.getLabelFor(context, reminderType)
        // 默认为明天 9:00
        val (year, month, day) = defaultReminderDate()
        val (hour, minute) = defaultReminderTime()
        // 根据不同的类型以及默认的配置
        configList.clear()
        if (reminderType == ReminderType.None) {
            // do nothing
        } else if (reminderType == ReminderType.CommemorationDay) {
            // CommemorationDay and Birthday get identical defaults: repeat by date and advance by
            // day, with no repeat and no advance.
            configList.add(ReminderConfig.ReminderDateConfig(year, month, day))
            configList.add(ReminderConfig.ReminderTimeConfig(hour, minute))
            configList.add(ReminderConfig.RepeatConfig(RemindSelect.RepeatInDate, RepeatMode.NoRepeat))
            configList.add(ReminderConfig.AdvanceConfig(RemindSelect.AdvanceInDay, AdvanceMode.NoAdvance))
        } else if (reminderType == ReminderType.Birthday) {
            configList.add(ReminderConfig.ReminderDateConfig(year, month, day))
            configList.add(ReminderConfig.ReminderTimeConfig(hour, minute))
            configList.add(ReminderConfig.RepeatConfig(RemindSelect.RepeatInDate, RepeatMode.NoRepeat))
            configList.add(ReminderConfig.AdvanceConfig(RemindSelect.AdvanceInDay, AdvanceMode.NoAdvance))
        } else if (reminderType == ReminderType.Meeting) {
            // Meeting differs from the date types: repeat is counted (RepeatInCount) and the
            // advance is measured in minutes.
            configList.add(ReminderConfig.ReminderDateConfig(year, month, day))
            configList.add(ReminderConfig.ReminderTimeConfig(hour, minute))
            configList.add(ReminderConfig.RepeatConfig(RemindSelect.RepeatInCount, RepeatMode.NoRepeat))
            configList.add(ReminderConfig.AdvanceConfig(RemindSelect.AdvanceInMinute, AdvanceMode.NoAdvance))
        }
    }

    /**
     * Takes the first entry whose type code is 8 and safe-casts it. The result is null when no
     * such entry exists or it has another class. The three properties below follow the same
     * pattern with codes 1, 7 and 2.
     */
    private val advanceConfigOrNull: ReminderConfig.AdvanceConfig?
        get() {
            return configList.find {
                it.type == 8
            } as? ReminderConfig.AdvanceConfig
        }

    private val dateConfigOrNull: ReminderConfig.ReminderDateConfig?
        get() {
            return configList.find {
                it.type == 1
            } as? ReminderConfig.ReminderDateConfig
        }

    private val repeatConfigOrNull: ReminderConfig.RepeatConfig?
        get() {
            return configList.find {
                it.type == 7
            } as? ReminderConfig.RepeatConfig
        }

    private val timeConfigOrNull: ReminderConfig.ReminderTimeConfig?
        get() {
            return configList.find {
                it.type == 2
            } as? ReminderConfig.ReminderTimeConfig
        }

    /**
     * Each fallback builds a new object on every read and never adds it to configList, so changing
     * a returned default does not change the reminder.
     */
    val advanceConfig: ReminderConfig.AdvanceConfig
        get() = advanceConfigOrNull ?: ReminderConfig.AdvanceConfig(
            RemindSelect.AdvanceInDay,
            AdvanceMode.NoAdvance
        )

    /**
     * The default date is recomputed on each read, so it is always tomorrow relative to the moment
     * of the call.
     */
    val dateConfig: ReminderConfig.ReminderDateConfig
        get() = dateConfigOrNull ?: run {
            val (year, month, day) = defaultReminderDate()
            ReminderConfig.ReminderDateConfig(year, month, day)
        }

    /**
     * The repeat default here is RepeatInCount, while parse falls back to RepeatInDate for an
     * unknown selection code.
     */
    val repeatConfig: ReminderConfig.RepeatConfig
        get() = repeatConfigOrNull ?: ReminderConfig.RepeatConfig(
            RemindSelect.RepeatInCount,
            RepeatMode.NoRepeat
        )

    val timeConfig: ReminderConfig.ReminderTimeConfig
        get() = timeConfigOrNull ?: run {
            val (hour, minute) = defaultReminderTime()
            ReminderConfig.ReminderTimeConfig(hour, minute)
        }

    override fun isSubTitleBuiltIn(): Boolean =
        false

    /**
     * Gives the time of day in minutes since midnight, for example 9:00 gives 540 and 13:45 gives
     * 825. It can be compared directly with comparableCalendar.
     */
    fun comparableTime() = timeConfig.run {
        comparableHourMinute(hour, minute)
    }

    /**
     * uuid#类型#标题长度#标题#副标题类型#副标题内容长度#副标题内容#时间#重复#提前#年#月#日#
     */
    override fun format(): ByteArray {
        // Each getter is read once into a local so the logs and the bytes come from the same
        // objects. This matters because the date and time defaults are rebuilt on every read.
        val advanceConfig = advanceConfig
        val repeatConfig = repeatConfig
        // Strings are encoded with the shared CharsetHolder charset, and parse decodes with the
        // same one. The length fields therefore count encoded bytes, not characters.
        val uuidBytes = uuid.toByteArray(CharsetHolder.charset)
        val uuidLength = uuidBytes.size
        val majorTitleBytes = title.toByteArray(CharsetHolder.charset)
        val majorTitleLength = majorTitleBytes.size
        val subTitleBytes = subTitle.toByteArray(CharsetHolder.charset)
        val subTitleLength = subTitleBytes.size
        val dateConfig = dateConfig
        val timeConfig = timeConfig

        val year = dateConfig.year
        val month = dateConfig.month
        val day = dateConfig.day

        val hour = timeConfig.hour
        val minute = timeConfig.minute

        logger.log(Log.DEBUG, "uuid --> ${uuidLength} --> $uuid")
        logger.log(Log.DEBUG, "reminderType --> ${reminderType()}")
        logger.log(Log.DEBUG, "majorTitle --> ${majorTitleLength} --> $title")
        logger.log(Log.DEBUG, "subType --> 0")
        logger.log(Log.DEBUG, "subTitle --> ${subTitleLength} --> $subTitle")
        logger.log(Log.DEBUG, "reminderTime --> $hour:$minute")
        logger.log(Log.DEBUG, "repeat --> ${repeatConfig.selection} --> ${repeatConfig.repeatMode}")
        logger.log(Log.DEBUG, "advance --> ${advanceConfig.selection} --> ${advanceConfig.advanceMode}")
        logger.log(Log.DEBUG, "reminderDate --> $year-$month-$day")
        // 字节数组
        val length = uuidLength + 1 + (1 + majorTitleLength) + (1 + 1 + subTitleLength) +
                (1 + 1 + 1 + 2 + 1 + 2 + 2 + 1 + 1)
        // The size is the three encoded strings, plus the type byte, the title length byte and the
        // subtitle type and length bytes, plus 12 fixed bytes for time, repeat, advance and date.
        // Example: a 36-byte uuid, a 6-byte title and an empty subtitle give 36+1+7+2+12 = 58.
        val result = ByteArray(length)

        /*
         * 参数
         * Object src : 原数组
         * int srcPos : 从元数据的起始位置开始
         * Object dest : 目标数组
         * int destPos : 目标数组的开始起始位置
         * int length  : 要copy的数组的长度
         */
        var dstPos = 0
        // The uuid has no length prefix. parse always reads exactly 36 bytes (0x24) from the
        // start, so its offsets match this layout only when the uuid encodes to 36 bytes.
        System.arraycopy(uuidBytes, 0, result, dstPos, uuidLength)
        dstPos = uuidLength
        result[dstPos] = reminderType.code.toByte()
        dstPos++
        result[dstPos] = majorTitleLength.toByte()
        dstPos++
        System.arraycopy(majorTitleBytes, 0, result, dstPos, majorTitleLength)
        dstPos += majorTitleLength
        // parse reads this byte back only to log it.
        result[dstPos] = 0 // 副标题的类型
        dstPos++
        result[dstPos] = subTitleLength.toByte()
        dstPos++
        System.arraycopy(subTitleBytes, 0, result, dstPos, subTitleLength)
        dstPos += subTitleLength

        // Hour and minute take one byte each and come straight from the time config.
        result[dstPos] = hour.toByte()
        dstPos++
        result[dstPos] = minute.toByte()
        dstPos++

        result[dstPos] = repeatConfig.selection.code.toByte()
        // The two bytes from ByteUtils.toBytes are turned back into a number by ByteUtils.toInt in
        // parse. That number is then read according to the selection byte written just before it.
        dstPos++
        System.arraycopy(ByteUtils.toBytes(repeatConfig.repeatMode.value), 0, result, dstPos, 2)
        dstPos += 2

        result[dstPos] = advanceConfig.selection.code.toByte()
        dstPos++
        System.arraycopy(ByteUtils.toBytes(advanceConfig.advanceMode.value), 0, result, dstPos, 2)
        dstPos += 2

        // The year takes two bytes, then month and day take one byte each. The month stays
        // 1-based, as stored in the date config.
        System.arraycopy(ByteUtils.toBytes(year), 0, result, dstPos, 2)
        dstPos += 2
        result[dstPos] = month.toByte()
        dstPos++
        result[dstPos] = day.toByte()

        // The last write is the day at the final index, so every byte of result has been set.
        return result
    }

    override fun reminderType(): ReminderType {
        return reminderType
    }

    /**
     * The label is fetched again from the provider rather than read from the title field, so a
     * custom or parsed title does not appear in this text.
     */
    override fun toString(): String {
        val application = MiviRaSdk.getComponent().application
        val ctx = application
        val dateConfig = dateConfig

        val year = dateConfig.year
        val month = dateConfig.month
        val day = dateConfig.day

        val reminderTime = timeConfig

        val hour = reminderTime.hour
        val minute = reminderTime.minute
        val title = ServiceLocator.userProvider.getLabelFor(ctx, reminderType)
        return "$title:$subTitle in $year-$month-$day $hour:$minute -> $uuid"
    }

    /**
     * Like the other update methods, this changes the existing entry in place and does nothing
     * when the type created no such entry.
     */
    fun updateAdvanceConfig(selection: RemindSelect, mode: AdvanceMode) {
        advanceConfigOrNull?.run {
            this.selection = selection
            this.advanceMode = mode
        }
    }

    fun updateDateConfig(year: Int, month: Int, day: Int) {
        dateConfigOrNull?.run {
            this.year = year
            this.month = month
            this.day = day
        }
    }

    fun updateRepeatConfig(selection: RemindSelect, mode: RepeatMode) {
        repeatConfigOrNull?.run {
            this.selection = selection
            this.repeatMode = mode
        }
    }

    fun updateTimeConfig(hour: Int, minute: Int) {
        timeConfigOrNull?.run {
            this.hour = hour
            this.minute = minute
        }
    }

    override fun uuid(): String {
        return uuid
    }

    /**
     * The calendar starts from the current instant, so its seconds and milliseconds keep their
     * current values. The month is shifted down by one because Calendar months start at zero, for
     * example 12 becomes 11. A default lenient calendar rolls an out-of-range day into the next
     * month.
     */
    fun reminderCalendar(): Calendar {
        val dateConfig = dateConfig
        val timeConfig = timeConfig

        val year = dateConfig.year
        val month = dateConfig.month
        val day = dateConfig.day

        val hour = timeConfig.hour
        val minute = timeConfig.minute
        val calendar = Calendar.getInstance().apply {
            set(Calendar.YEAR, year)
            set(Calendar.MONTH, month - 1)
            set(Calendar.DAY_OF_MONTH, day)
            set(Calendar.HOUR_OF_DAY, hour)
            set(Calendar.MINUTE, minute)
        }
        return calendar
    }

    companion object {

        /**
         * Adding one day rolls over month and year ends, for example the last day of a month
         * becomes day 1 of the next. The +1 turns the zero-based month into 1-based.
         */
        fun defaultReminderDate(): Triple<Int, Int, Int> {
            val calendar = Calendar.getInstance().apply {
                add(Calendar.DAY_OF_MONTH, 1)
            }
            val year = calendar[Calendar.YEAR]
            val month = calendar[Calendar.MONTH] + 1
            val day = calendar[Calendar.DAY_OF_MONTH]
            return Triple(year, month, day)
        }

        fun defaultReminderTime(): Pair<Int, Int> {
            return 9 to 0
        }

        /**
         * Keeps only the hour and minute of the given calendar, so it can be compared with
         * comparableTime regardless of date.
         */
        fun comparableCalendar(calendar: Calendar): Int {
            return comparableHourMinute(calendar[Calendar.HOUR_OF_DAY], calendar[Calendar.MINUTE])
        }

        fun comparableHourMinute(hour: Int, minute: Int): Int {
            return hour * 60 + minute
        }

        val logger = Logger.tag("Reminder")

        /**
         * 解析字节数组
         *
         * 1.36个字节 uuid，从0开始到35结束
         * 2.1个类型 这一个为，reminderType
         * 3.1个标题长度
         * 4.标题
         * 5.1个副标题类型
         * 6.1个副标题长度
         * 7.副标题
         * 8.1个提醒时 hour情况
         * 9.1个提醒分 minute情况
         * 10.一个重复类型 repeatType
         * 11.2个重复数据
         * 12.一个提前类型 advanceType
         * 13.2个提前数据
         * 14.2个年情况
         * 15.1个月情况
         * 16.1个日情况
         */
        fun parse(byteArray: ByteArray): DateReminder? {
            // Any exception gives null, for example an index out of bounds when the array is
            // shorter than the lengths it declares.
            return try {
                parseInner(byteArray)
            } catch (e: Exception) {
                logger.log(Log.ERROR, "解析提醒数据异常", e)
                null
            }
        }

        private fun parseInner(bytes: ByteArray): DateReminder {
            // The first 36 bytes are the uuid at a fixed width. The type code is at byte 36 and
            // the title length at byte 37.
            val headUUID = ByteArray(0x24)
            System.arraycopy(bytes, 0, headUUID, 0, 0x24)
            val uuid = String(headUUID, CharsetHolder.charset)
            val reminderType = ReminderType.getReminderType(bytes[36].toInt())
            val majorTitleSize = bytes[37].toInt() and 0xFF
            val majorTitle = if (majorTitleSize > 0) {
                val ba = ByteArray(majorTitleSize)
                System.arraycopy(bytes, 38, ba, 0, ba.size)
                String(ba, CharsetHolder.charset)
            } else {
                ""
            }

            // majorTitleSize is read as an unsigned byte, so titles of up to 255 bytes keep this
            // offset and every later field aligned.
            val dstPos = 38 + majorTitleSize
            // With a title of n bytes, the subtitle type is at 38+n, its length at 39+n and its
            // text from 40+n. For example, n = 6 gives 44, 45 and 46.
            val subType = bytes[dstPos]
            val subTitleSize = bytes[dstPos + 1].toInt() and 0xFF
            val subTitle = if (subTitleSize > 0) {
                val ba = ByteArray(subTitleSize)
                System.arraycopy(bytes, 40 + majorTitleSize, ba, 0, ba.size)
                String(ba, CharsetHolder.charset)
            } else {
                ""
            }

            // dstPos2 points at the hour byte. Relative to it, +1 is minute, +2 the repeat
            // selection, +3 and +4 the repeat data, +5 the advance selection and +6 and +7 the
            // advance data. It then moves 8 ahead to the year. With n = 6 and an empty subtitle:
            // hour 46, year 54–55, month 56, day 57, for 58 bytes in total.
            var dstPos2 = dstPos + 2 + subTitleSize
            // These fields stay signed Byte values and are widened with toInt only when applied
            // below.
            val hour = bytes[dstPos2]
            val minute = bytes[dstPos2 + 1]
            val repeatType = bytes[dstPos2 + 2]
            val repeatDataBytes = ByteArray(2)
            for (i in 0 until 2) {
                repeatDataBytes[i] = bytes[dstPos2 + 3 + i]
            }
            val repeatData = ByteUtils.toInt(repeatDataBytes)
            // An unknown selection code falls back to RepeatInDate. The 2-byte value is then
            // looked up with the date or count table to match the selection. Any other selection
            // gives NoRepeat.
            val repeatSelect = RemindSelect.getRepeatSelect(repeatType.toInt()) ?: RemindSelect.RepeatInDate
            val repeatMode = run {
                when (repeatSelect) {
                    RemindSelect.RepeatInDate -> {
                        RepeatMode.getRepeatModeInDate(repeatData)
                    }
                    RemindSelect.RepeatInCount -> {
                        RepeatMode.getRepeatModeInCount(repeatData)
                    }
                    else -> {
                        RepeatMode.NoRepeat
                    }
                }
            }
            val advanceType = bytes[dstPos2 + 5]
            val advanceDataBytes = ByteArray(2)
            for (i in 0 until 2) {
                advanceDataBytes[i] = bytes[dstPos2 + 6 + i]
            }
            val advanceData = ByteUtils.toInt(advanceDataBytes)
            // This mirrors the repeat decoding: the fallback is AdvanceInDay, and the data is
            // looked up as days or minutes by selection.
            val advanceSelect =
                RemindSelect.getAdvanceSelect(advanceType.toInt()) ?: RemindSelect.AdvanceInDay
            val advanceMode = run {
                when (advanceSelect) {
                    RemindSelect.AdvanceInDay -> {
                        AdvanceMode.getAdvanceModeInDay(advanceData)
                    }
                    RemindSelect.AdvanceInMinute -> {
                        AdvanceMode.getAdvanceModeInMinute(advanceData)
                    }
                    else -> {
                        AdvanceMode.NoAdvance
                    }
                }
            }
            dstPos2 = dstPos2 + 8
            val yearArray = ByteArray(2)
            for (i in 0 until 2) {
                yearArray[i] = bytes[dstPos2 + i]
            }
            val year = ByteUtils.toInt(yearArray)
            val month = bytes[dstPos2 + 2]
            val day = bytes[dstPos2 + 3]
            logger.log(Log.DEBUG, "parse uuid --> $uuid")
            logger.log(Log.DEBUG, "parse reminderType --> $reminderType")
            logger.log(Log.DEBUG, "parse majorTitle --> ${majorTitleSize} --> $majorTitle")
            logger.log(Log.DEBUG, "parse subType --> $subType")
            logger.log(Log.DEBUG, "parse subTitle --> ${subTitleSize} --> $subTitle")
            logger.log(Log.DEBUG, "parse reminderTime --> $hour:$minute")
            logger.log(Log.DEBUG, "parse repeat --> $repeatType --> $repeatData")
            logger.log(Log.DEBUG, "parse repeat --> $repeatSelect --> $repeatMode")
            logger.log(Log.DEBUG, "parse advance --> $advanceType --> $advanceData")
            logger.log(Log.DEBUG, "parse advance --> $advanceSelect --> $advanceMode")
            logger.log(Log.DEBUG, "parse reminderDate --> $year-$month-$day")
            // The new instance runs init with the application context, so it first gets the
            // default title and configs for the type. apply then overwrites the title and subtitle
            // and pushes the parsed values into the existing entries. For a type with no entries,
            // such as None, the parsed schedule is dropped.
            val application = MiviRaSdk.getComponent().application
            return DateReminder(application, reminderType, uuid).apply {
                this.title = majorTitle
                this.subTitle = subTitle

                // month and day were read as signed bytes and are widened here before being
                // stored.
                updateDateConfig(year, month.toInt(), day.toInt())
                updateTimeConfig(hour.toInt(), minute.toInt())
                updateRepeatConfig(repeatSelect, repeatMode)
                updateAdvanceConfig(advanceSelect, advanceMode)
            }
        }
    }
}
