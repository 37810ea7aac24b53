/*
 * Wraps HealthDatabase in a lazily created singleton. Most DAO properties read the database's
 * getter on every access, while healthDao is built once. timeThreshold gives the cutoff for
 * pruning old rows, which getDeviceBindTime also returns.
 */
package unnamed

import com.mivira.sdk.db.HealthDatabase
import java.util.Calendar

/**
 * Process-wide access to the health database and its DAOs. The database is opened on the SDK's
 * context the first time it is asked for.
 */
class DatabaseProvider private constructor(val database: HealthDatabase) {

    /**
     * These getters hold nothing themselves; each access goes to the database.
     */
    val miviRaDeviceDao: MiviRaDeviceAccess
        get() = database.miviRaDeviceAccess

    val sleepDao: SleepDao
        get() = database.sleepDao

    val sleepStatDao: SleepStatDao
        get() = database.sleepStatDao

    val stepStatDao: StepStatDao
        get() = database.stepStatDao

    val healthDailyDataDao: HealthDailyDataDao
        get() = database.healthDailyDataDao

    val weightDao: WeightDataCodec
        get() = database.weightDataCodec

    val heartRateDao: HeartRateStore
        get() = database.heartRateStore

    val stepDao: StepDataStore
        get() = database.stepDataStore

    /**
     * This is the same DAO as stepDao under a second name.
     */
    val stepDataStore: StepDataStore
        get() = database.stepDataStore

    val sportDao: SportRecordDao
        get() = database.sportRecordDao

    /**
     * HealthDatabase has no getter for the HealthEntity table, so its DAO is made here.
     */
    val healthDao: HealthEntityDao by lazy { HealthEntityDao_Impl(database) }

    /**
     * Synced rows that start before this time are old data and may be deleted: the start of the
     * day [KEEP_DAYS] days ago.
     */
    val timeThreshold: Long
        get() {
            // Computed on each read: called at 14:20 on any day, it goes back 30 calendar days and
            // then to 00:00:00.000, so up to 30 full days plus today are kept.
            val calendar = Calendar.getInstance()
            calendar.add(Calendar.DAY_OF_MONTH, -KEEP_DAYS)
            calendar.set(Calendar.HOUR_OF_DAY, 0)
            calendar.set(Calendar.MINUTE, 0)
            calendar.set(Calendar.SECOND, 0)
            calendar.set(Calendar.MILLISECOND, 0)
            return calendar.timeInMillis
        }

    /**
     * Returns the same DAO as sportDao.
     */
    fun getSportRecordDao(): SportRecordDao = database.sportRecordDao

    fun customWatchFaceDao(): CustomWatchFaceDao = database.customWatchFaceDao

    /**
     * No bind time is stored with a device, so sport records are kept for the same window as the
     * other data.
     */
    fun getDeviceBindTime(): Long = timeThreshold

    companion object {
        /**
         * Days of local data kept behind today.
         */
        private const val KEEP_DAYS = 30

        @Volatile
        private var instance: DatabaseProvider? = null

        @JvmStatic
        fun getInstance(): DatabaseProvider {
            // Double-checked locking: the volatile read skips the lock once the instance is set,
            // and the second check inside the lock stops two threads from both building the
            // provider.
            return instance ?: synchronized(this) {
                instance ?: DatabaseProvider(HealthDatabase.getInstance(MiviRaSdk.getInstance().getContext())).also {
                    instance = it
                }
            }
        }
    }
}
