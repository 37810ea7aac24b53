/*
 * Sends blood-sugar data to the watch through CommandSender. sendSingleRecord passes one hour and
 * value at once, and onWatchQuery answers a query with a 24-slot array built from the local
 * database. The lookup runs on a ThreadManager worker rather than the caller's thread, because
 * Room rejects main-thread queries unless the database allows them. One shared instance is created
 * lazily by instance.
 */
package unnamed

import android.bluetooth.BluetoothDevice
import com.jieli.component.thread.ThreadManager
import java.util.Calendar

/**
 * Blood sugar between the app and the watch (FF 17): a reading entered in the app goes to the
 * watch as one record, and when the watch asks (FF 17 FF) it gets today's readings of the signed-in
 * user, one value per hour (the latest reading of that hour, 0 where there is none).
 */
class BloodSugarReporter private constructor() : BloodSugarCmd() {

    fun sendSingleRecord(hour: Byte, value: Byte) {
        CommandSender.send("设置血糖-单条数据", buildSingleDataCmd(hour, value))
    }

    override fun onWatchQuery(device: BluetoothDevice) {
        val loginState = AuthManager.getLoginState()
        // With no signed-in user the query gets no reply.
        if (!loginState.first) return
        ThreadManager.getInstance().postRunnable {
            val calendar = Calendar.getInstance()
            val endTime = calendar.timeInMillis
            calendar.set(Calendar.HOUR_OF_DAY, 0)
            calendar.set(Calendar.MINUTE, 0)
            calendar.set(Calendar.SECOND, 0)
            calendar.set(Calendar.MILLISECOND, 0)
            val dao = DatabaseProvider.getInstance().database.bloodSugarDao
            val records = dao.listBloodSugar(loginState.second.toLong(), calendar.timeInMillis, endTime)
            // The index is the hour of day, 0 to 23; readings arrive oldest first, so readings at
            // 8:10 and 8:50 leave the 8:50 value in slot 8.
            val values = ByteArray(24)
            for (record in records) {
                calendar.timeInMillis = record.startTime
                values[calendar.get(Calendar.HOUR_OF_DAY)] = record.value.toByte()
            }
            CommandSender.send("设置血糖-全天数据", buildAllDayDataCmd(values))
        }
    }

    companion object {
        @JvmStatic
        val instance: BloodSugarReporter by lazy { BloodSugarReporter() }
    }
}
