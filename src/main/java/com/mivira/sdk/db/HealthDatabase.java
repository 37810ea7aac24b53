/*
 * Builds one shared Room database in the file mivira_health.db the first time getInstance runs and
 * returns that same object afterwards. Room generates the abstract DAO getters, and each reads and
 * writes through this one database. Opening a file at an older schema version runs the registered
 * migrations that lead to the current one. The database also carries a single-thread executor for
 * work handed to it.
 */
package com.mivira.sdk.db;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.HeartRateStore;
import unnamed.StepStatDao;
import unnamed.WeightDataCodec;
import unnamed.BloodPressureDao;
import unnamed.BloodSugarDao;
import unnamed.SportRecordDao;
import unnamed.CustomWatchFaceDao;
import unnamed.NinthMigration;
import unnamed.TenthMigration;
import unnamed.EleventhMigration;
import androidx.room.Room;
import unnamed.TwelfthMigration;
import androidx.room.RoomDatabase;
import unnamed.FirstMigration;
import unnamed.SecondMigration;
import unnamed.BloodOxygenAccess;
import unnamed.AddFaceLimitMigration;
import unnamed.StepDataStore;
import unnamed.FourthMigration;
import unnamed.SleepStatDao;
import unnamed.FifthMigration;
import unnamed.HealthDailyDataDao;
import unnamed.SixthMigration;
import unnamed.SeventhMigration;
import unnamed.EighthMigration;
import unnamed.LocationEntityDao;
import unnamed.SleepDao;
import unnamed.UserInfoDao;
import unnamed.MiviRaDeviceAccess;

/**
 * 健康数据库，单例访问，打开时依次应用各个迁移
 */
public abstract  class HealthDatabase extends RoomDatabase {
    /**
     * volatile ensures that a thread which sees a non-null instance also sees it fully built; the
     * unlocked first check in getInstance relies on this.
     */
    public static volatile HealthDatabase instance;
    public abstract LocationEntityDao getLocationEntityDao();
    public abstract BloodPressureDao getBloodPressureDao();
    public abstract MiviRaDeviceAccess getMiviRaDeviceAccess();
    public abstract BloodSugarDao getBloodSugarDao();
    public abstract CustomWatchFaceDao getCustomWatchFaceDao();
    public abstract WeightDataCodec getWeightDataCodec();
    public abstract HeartRateStore getHeartRateStore();
    public abstract HealthDailyDataDao getHealthDailyDataDao();
    public abstract SleepDao getSleepDao();
    public abstract SportRecordDao getSportRecordDao();
    public abstract SleepStatDao getSleepStatDao();
    public abstract UserInfoDao getUserInfoDao();
    public abstract BloodOxygenAccess getBloodOxygenAccess();
    public abstract StepStatDao getStepStatDao();

    public abstract StepDataStore getStepDataStore();

    /**
     * One thread per database object, so tasks submitted here run one at a time in submission
     * order.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static HealthDatabase getInstance(Context context) {
        // Unlocked check, so calls after the first skip the lock.
        if (instance == null) {
            synchronized (HealthDatabase.class) {
                // Rechecked under the lock because two threads can both pass the first check;
                // without it each would build its own database.
                if (instance == null) {
                    // Only the first caller's context is used. allowMainThreadQueries stops Room
                    // from throwing IllegalStateException for DAO calls on the main thread. Room
                    // picks migrations by their start and end versions, so each schema version
                    // bump needs a matching Migration added here.
                    instance = Room.databaseBuilder(context, HealthDatabase.class, "mivira_health.db")
                            .allowMainThreadQueries()
                            .addMigrations(new FirstMigration(),
                                    new SecondMigration(),
                                    new AddFaceLimitMigration(),
                                    new FourthMigration(),
                                    new FifthMigration(),
                                    new SixthMigration(),
                                    new SeventhMigration(),
                                    new EighthMigration(),
                                    new NinthMigration(),
                                    new TenthMigration(),
                                    new EleventhMigration(),
                                    new TwelfthMigration()
                                    )
                            .build();
                }
            }
        }
        return instance;
    }
}
