package com.mivira.sdk.db;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.HeartRateStore;
import unnamed.HealthDao13;
import unnamed.WeightDataCodec;
import unnamed.BloodPressureDao;
import unnamed.BloodSugarDao;
import unnamed.HealthDao11;
import unnamed.HealthDao4;
import unnamed.NinthMigration;
import unnamed.TenthMigration;
import unnamed.EleventhMigration;
import unnamed.DatabaseFactory;
import unnamed.TwelfthMigration;
import unnamed.BaseDatabase;
import unnamed.FirstMigration;
import unnamed.SecondMigration;
import unnamed.HealthDao1;
import unnamed.AddFaceLimitMigration;
import unnamed.StepDataStore;
import unnamed.FourthMigration;
import unnamed.SleepStatDao;
import unnamed.FifthMigration;
import unnamed.HealthDailyDataDao;
import unnamed.SixthMigration;
import unnamed.SeventhMigration;
import unnamed.EighthMigration;
import unnamed.HealthDao7;
import unnamed.SleepDao;
import unnamed.HealthDao14;
import unnamed.DeviceAccess;

/**
 * 健康数据库，单例访问，打开时依次应用各个迁移
 */
public abstract  class HealthDatabase extends BaseDatabase {
    /**
     * Public and mutable. Assigning it from outside skips the synchronized creation in
     * getInstance.
     */
    public static volatile HealthDatabase instance;
    public abstract HealthDao7 getDao7();
    public abstract BloodPressureDao getDao2();
    public abstract DeviceAccess getDao8();
    public abstract BloodSugarDao getDao3();
    public abstract HealthDao4 getDao4();
    public abstract WeightDataCodec getDao15();
    public abstract HeartRateStore getDao6();
    public abstract HealthDailyDataDao getDao5();
    public abstract SleepDao getDao9();
    public abstract HealthDao11 getDao11();
    public abstract SleepStatDao getDao10();
    public abstract HealthDao14 getDao14();
    public abstract HealthDao1 getDao1();
    public abstract HealthDao13 getDao13();

    public abstract StepDataStore getDao12();

    /**
     * A single thread, so tasks submitted here run one after another in the order they were
     * submitted.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Double-checked lazy creation. The volatile instance field lets the second thread see the
     * fully built database. Every call after the first returns the same object whatever context is
     * passed.
     */
    public static HealthDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (HealthDatabase.class) {
                if (instance == null) {
                    // Migrations are passed in the order they apply. A new one goes at the end of
                    // the list. Dropping one makes the upgrade path that uses it unavailable.
                    instance = DatabaseFactory.databaseBuilder(context, HealthDatabase.class, "mivira_health.db")
                            .applyDefaults()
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
