/*
 * Room's concrete database for the SDK. It creates, drops, checks and clears seventeen tables of
 * user, device, sport, location and health records, and it hands out one lazily built DAO object
 * per accessor. createOpenHelper plugs an anonymous RoomOpenHelper.Delegate into the SQLite open
 * helper made by the configured factory. Room then calls that delegate to create the tables when
 * the file is first made, to drop them on a destructive migration, and to compare the schema on
 * disk with the expected one each time the database is opened. If the schema changes, the CREATE
 * statements, the validation maps, the drop, delete and invalidation table lists, and both
 * identity hash strings must all change together.
 */
package com.mivira.sdk.db;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.HeartRateStore;
import unnamed.HeartRateStore_Impl;
import unnamed.StepStatDao;
import unnamed.StepStatDao_Impl;
import unnamed.WeightDataCodec;
import unnamed.WeightDataCodec_Impl;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.room.util.TableInfo;
import unnamed.BloodPressureDao;
import unnamed.BloodSugarDao;
import unnamed.SportRecordDao;
import unnamed.CustomWatchFaceDao;
import androidx.room.DatabaseConfiguration;
import unnamed.BloodPressureDao_Impl;
import unnamed.BloodSugarDao_Impl;
import unnamed.SportRecordDao_Impl;
import unnamed.WatchFaceDaoImpl;
import androidx.room.util.DBUtil;
import unnamed.BannerItemDao;
import unnamed.BannerItemDao_Impl;
import androidx.room.RoomOpenHelper;
import unnamed.BloodOxygenAccess;
import unnamed.BloodOxygenDao;
import unnamed.StepDataStore;
import unnamed.SleepStatDao;
import unnamed.StepDataStore_Impl;
import unnamed.HealthDailyDataDao;
import unnamed.SleepStatDao_Impl;
import unnamed.HealthDailyDataDao2;
import unnamed.HealthEntityDao;
import unnamed.HealthEntityDao_Impl;
import unnamed.LocationEntityDao;
import androidx.room.migration.Migration;
import unnamed.SleepDao;
import androidx.room.migration.AutoMigrationSpec;
import unnamed.UserInfoDao;
import unnamed.SleepDao_Impl;
import unnamed.UserInfoDao_Impl;
import unnamed.MiviRaDeviceAccess;
import unnamed.MiviRaDeviceDao;
import androidx.room.InvalidationTracker;

/**
 * Extends HealthDatabase and fills in its abstract DAO accessors and Room hooks. One instance of
 * this class is shared by every DAO it creates, because each DAO constructor receives this.
 */
public final class HealthDatabase_Impl extends HealthDatabase {
    /**
     * Each of the fifteen volatile fields caches one DAO and stays null until its accessor first
     * runs. The field names do not match the types they hold: healthDataDao holds the UserInfoDao
     * and gpsDao3 holds the HealthDailyDataDao. When editing, pair a field with its getter by
     * type, not by name.
     */
    public volatile UserInfoDao healthDataDao;
    public volatile MiviRaDeviceAccess deviceDao;
    public volatile BloodSugarDao bannerDao;
    public volatile BloodOxygenAccess dailyDataDao;
    public volatile StepStatDao stepDao;
    public volatile WeightDataCodec bloodPressureDao;
    public volatile StepDataStore sleepDao;
    public volatile CustomWatchFaceDao settingsDao;
    public volatile SportRecordDao userDao;
    public volatile SleepDao weightDao;
    public volatile BloodPressureDao watchFaceDao;
    public volatile SleepStatDao heartRateDao;
    public volatile HealthDailyDataDao gpsDao3;
    public volatile HeartRateStore gpsDao4;
    public volatile LocationEntityDao gpsDao5;

    /**
     * Double-checked lazy creation, repeated in every accessor below. Once the field is set, later
     * calls return it without locking. Only the first calls contend for the lock, and at most one
     * SportRecordDao_Impl is ever stored in userDao.
     */
    @Override
    public SportRecordDao getSportRecordDao() {
        // Unlocked fast path. Because the field is volatile, a thread that sees it as non-null
        // also sees the fully constructed DAO.
        if (this.userDao != null) {
            return this.userDao;
        }
        // Every accessor locks the same monitor, this. So first-time creation of different DAOs is
        // serialized, and a caller holding the database's monitor blocks all first-time DAO
        // creation.
        synchronized (this) {
            // Second check inside the lock. Two threads may both pass the unlocked check while the
            // field is null; without this check each would build its own instance and one would
            // overwrite the other.
            if (this.userDao == null) {
                this.userDao = new SportRecordDao_Impl(this);
            }

            // The return stays inside the synchronized block, so a caller that did the creation
            // reads the value it just stored.
            return this.userDao;
        }
    }

    /**
     * Same lazy pattern; the field deviceDao holds a MiviRaDeviceDao.
     */
    @Override
    public MiviRaDeviceAccess getMiviRaDeviceAccess() {
        if (this.deviceDao != null) {
            return this.deviceDao;
        }
        synchronized (this) {
            if (this.deviceDao == null) {
                this.deviceDao = new MiviRaDeviceDao(this);
            }

            return this.deviceDao;
        }
    }

    /**
     * Lazily builds a BloodOxygenDao and caches it in dailyDataDao. It follows the same
     * double-checked pattern and the same lock as the other accessors.
     */
    @Override
    public BloodOxygenAccess getBloodOxygenAccess() {
        if (this.dailyDataDao != null) {
            return this.dailyDataDao;
        }
        synchronized (this) {
            if (this.dailyDataDao == null) {
                this.dailyDataDao = new BloodOxygenDao(this);
            }

            return this.dailyDataDao;
        }
    }

    /**
     * Lazily builds UserInfoDao_Impl and caches it in the field named healthDataDao.
     */
    @Override
    public UserInfoDao getUserInfoDao() {
        if (this.healthDataDao != null) {
            return this.healthDataDao;
        }
        synchronized (this) {
            if (this.healthDataDao == null) {
                this.healthDataDao = new UserInfoDao_Impl(this);
            }

            return this.healthDataDao;
        }
    }

    /**
     * The declared type is HealthDailyDataDao, but the object built and cached in gpsDao3 is a
     * HealthDailyDataDao2.
     */
    @Override
    public HealthDailyDataDao getHealthDailyDataDao() {
        if (this.gpsDao3 != null) {
            return this.gpsDao3;
        }
        synchronized (this) {
            if (this.gpsDao3 == null) {
                this.gpsDao3 = new HealthDailyDataDao2(this);
            }

            return this.gpsDao3;
        }
    }

    /**
     * Lazily builds HeartRateStore_Impl and caches it in gpsDao4.
     */
    @Override
    public HeartRateStore getHeartRateStore() {
        if (this.gpsDao4 != null) {
            return this.gpsDao4;
        }
        synchronized (this) {
            if (this.gpsDao4 == null) {
                this.gpsDao4 = new HeartRateStore_Impl(this);
            }

            return this.gpsDao4;
        }
    }

    /**
     * Lazily builds WeightDataCodec_Impl and caches it in the field named bloodPressureDao.
     */
    @Override
    public WeightDataCodec getWeightDataCodec() {
        if (this.bloodPressureDao != null) {
            return this.bloodPressureDao;
        }
        synchronized (this) {
            if (this.bloodPressureDao == null) {
                this.bloodPressureDao = new WeightDataCodec_Impl(this);
            }

            return this.bloodPressureDao;
        }
    }

    /**
     * Lazily builds StepDataStore_Impl and caches it in the field named sleepDao.
     */
    @Override
    public StepDataStore getStepDataStore() {
        if (this.sleepDao != null) {
            return this.sleepDao;
        }
        synchronized (this) {
            if (this.sleepDao == null) {
                this.sleepDao = new StepDataStore_Impl(this);
            }

            return this.sleepDao;
        }
    }

    /**
     * Lazily builds SleepStatDao_Impl and caches it in the field named heartRateDao.
     */
    @Override
    public SleepStatDao getSleepStatDao() {
        if (this.heartRateDao != null) {
            return this.heartRateDao;
        }
        synchronized (this) {
            if (this.heartRateDao == null) {
                this.heartRateDao = new SleepStatDao_Impl(this);
            }

            return this.heartRateDao;
        }
    }

    /**
     * Lazily builds SleepDao_Impl and caches it in the field named weightDao.
     */
    @Override
    public SleepDao getSleepDao() {
        if (this.weightDao != null) {
            return this.weightDao;
        }
        synchronized (this) {
            if (this.weightDao == null) {
                this.weightDao = new SleepDao_Impl(this);
            }

            return this.weightDao;
        }
    }

    /**
     * Lazily builds BloodPressureDao_Impl and caches it in the field named watchFaceDao.
     */
    @Override
    public BloodPressureDao getBloodPressureDao() {
        if (this.watchFaceDao != null) {
            return this.watchFaceDao;
        }
        synchronized (this) {
            if (this.watchFaceDao == null) {
                this.watchFaceDao = new BloodPressureDao_Impl(this);
            }

            return this.watchFaceDao;
        }
    }

    /**
     * Lazily builds BloodSugarDao_Impl and caches it in the field named bannerDao.
     */
    @Override
    public BloodSugarDao getBloodSugarDao() {
        if (this.bannerDao != null) {
            return this.bannerDao;
        }
        synchronized (this) {
            if (this.bannerDao == null) {
                this.bannerDao = new BloodSugarDao_Impl(this);
            }

            return this.bannerDao;
        }
    }

    /**
     * Lazily builds StepStatDao_Impl and caches it in stepDao.
     */
    @Override
    public StepStatDao getStepStatDao() {
        if (this.stepDao != null) {
            return this.stepDao;
        }
        synchronized (this) {
            if (this.stepDao == null) {
                this.stepDao = new StepStatDao_Impl(this);
            }

            return this.stepDao;
        }
    }

    /**
     * Lazily builds WatchFaceDaoImpl, which serves as the CustomWatchFaceDao, and caches it in the
     * field named settingsDao.
     */
    @Override
    public CustomWatchFaceDao getCustomWatchFaceDao() {
        if (this.settingsDao != null) {
            return this.settingsDao;
        }
        synchronized (this) {
            if (this.settingsDao == null) {
                this.settingsDao = new WatchFaceDaoImpl(this);
            }

            return this.settingsDao;
        }
    }

    /**
     * Here the declared type is itself instantiated. LocationEntityDao is both the return type and
     * the class passed this, and the result is cached in gpsDao5.
     */
    @Override
    public LocationEntityDao getLocationEntityDao() {
        if (this.gpsDao5 != null) {
            return this.gpsDao5;
        }
        synchronized (this) {
            if (this.gpsDao5 == null) {
                this.gpsDao5 = new LocationEntityDao(this);
            }

            return this.gpsDao5;
        }
    }

    /**
     * Room calls this once while building the database. The open helper it returns is what
     * getOpenHelper() later gives clearAllTables and the DAOs. Nothing touches the disk here; the
     * delegate callbacks run later, when a readable or writable database is first requested.
     */
    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // 14 is the schema version
        RoomOpenHelper db = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(14) {
            // Run only when the file has no schema yet, or right after dropAllTables during a
            // destructive migration. Every statement uses IF NOT EXISTS, so running it against
            // tables that already exist does not fail.
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // The id column is a plain INTEGER primary key with no AUTOINCREMENT, so its value
                // comes from the inserted row. step is the only nullable INTEGER here; every other
                // integer column is NOT NULL.
                db.execSQL("CREATE TABLE IF NOT EXISTS `user_info` (`id` INTEGER NOT NULL, `countryCode` TEXT, `mobile` TEXT, `password` TEXT, `name` TEXT, `nickName` TEXT, `wechatId` TEXT, `headImg` TEXT, `age` INTEGER NOT NULL, `gender` INTEGER NOT NULL, `birthYear` INTEGER NOT NULL, `birthMonth` INTEGER NOT NULL, `birthDay` INTEGER NOT NULL, `height` INTEGER NOT NULL, `step` INTEGER, `weight` REAL NOT NULL, `targetWeight` REAL NOT NULL, `startWeight` REAL NOT NULL, `myMedal` TEXT, `createTime` TEXT, `updateTime` TEXT, `connectWebSocket` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                // Devices are unique by mac, which must be non-null. A second row with the same
                // mac conflicts, and the outcome depends on the DAO's conflict strategy.
                db.execSQL("CREATE TABLE IF NOT EXISTS `mivira_device` (`sn` TEXT, `cid` INTEGER NOT NULL, `deviceName` TEXT, `uuidStr` TEXT, `deviceType` TEXT, `deviceTypeName` TEXT, `deviceModel` TEXT, `mac` TEXT NOT NULL, `firmwareVersion` TEXT, `firmwareVersionCode` INTEGER NOT NULL, `appVersion` TEXT, `appVersionCode` INTEGER NOT NULL, `vid` INTEGER NOT NULL, `imgUrl` TEXT, `valid` INTEGER NOT NULL, `faceLimitNum` INTEGER NOT NULL, `functionCard` TEXT, `healthCard` TEXT, `watchFuncOnOff` TEXT, `latestConnectedTime` INTEGER NOT NULL, `miviraType` INTEGER NOT NULL, `flashSize` INTEGER NOT NULL, `chipModel` INTEGER NOT NULL, PRIMARY KEY(`mac`))");
                // Sport records are keyed by the triple (cid, sportType, startTime), where
                // startTime is TEXT. This differs from the health tables below, where startTime is
                // an INTEGER.
                db.execSQL("CREATE TABLE IF NOT EXISTS `SportRecord` (`cid` INTEGER NOT NULL, `sportType` INTEGER NOT NULL, `startTime` TEXT NOT NULL, `stopTime` TEXT, `internal` INTEGER NOT NULL, `version` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `distance` INTEGER NOT NULL, `calories` INTEGER NOT NULL, `step` INTEGER NOT NULL, `altitude` REAL NOT NULL, `recoveryTime` INTEGER NOT NULL, `sync` INTEGER NOT NULL, `source` INTEGER NOT NULL, `sn` TEXT, PRIMARY KEY(`cid`, `sportType`, `startTime`))");
                // Here id is AUTOINCREMENT, so SQLite keeps the highest id it has used in
                // sqlite_sequence. Ids of deleted rows are not reused, and the DELETE in
                // clearAllTables does not reset the counter.
                db.execSQL("CREATE TABLE IF NOT EXISTS `HealthEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uid` TEXT NOT NULL, `type` INTEGER NOT NULL, `version` INTEGER NOT NULL, `time` INTEGER NOT NULL, `crcCode` BLOB, `space` INTEGER NOT NULL, `sync` INTEGER NOT NULL, `data` BLOB NOT NULL)");
                // Uses the same three-column key and the same TEXT startTime as SportRecord, which
                // allows one gpsData blob per sport record key. No foreign key links the two
                // tables, so nothing removes a location row when its sport record is deleted.
                db.execSQL("CREATE TABLE IF NOT EXISTS `LocationEntity` (`cid` INTEGER NOT NULL, `sportType` INTEGER NOT NULL, `startTime` TEXT NOT NULL, `gpsData` BLOB, PRIMARY KEY(`cid`, `sportType`, `startTime`))");
                // Keyed by (cid, startTime) with no device serial, so each cid has at most one row
                // per startTime, whichever device sent it.
                db.execSQL("CREATE TABLE IF NOT EXISTS `health_daily_data` (`startTime` INTEGER NOT NULL, `cid` INTEGER NOT NULL, `restingHeartRate` REAL NOT NULL, `sleepGrade` INTEGER NOT NULL, `deepSleepRatio` INTEGER NOT NULL, `lightSleepRatio` INTEGER NOT NULL, `remRatio` INTEGER NOT NULL, `allDurationAppraise` INTEGER NOT NULL, `deepSleepDurationAppraise` INTEGER NOT NULL, `lightSleepDurationAppraise` INTEGER NOT NULL, `remDurationAppraise` INTEGER NOT NULL, `deepSleepGrade` INTEGER NOT NULL, `awakeTime` INTEGER NOT NULL, PRIMARY KEY(`cid`, `startTime`))");
                // This table and the seven like it below, except weight_data, use the key (cid,
                // sn, startTime). The same startTime from two devices (different sn) yields two
                // rows, not a conflict.
                db.execSQL("CREATE TABLE IF NOT EXISTS `heart_rate_data` (`value` REAL NOT NULL, `durationSeconds` INTEGER NOT NULL, `startTime` INTEGER NOT NULL, `sn` TEXT NOT NULL, `cid` INTEGER NOT NULL, `sync` INTEGER NOT NULL, PRIMARY KEY(`cid`, `sn`, `startTime`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `blood_oxygen_data` (`value` REAL NOT NULL, `durationSeconds` INTEGER NOT NULL, `startTime` INTEGER NOT NULL, `sn` TEXT NOT NULL, `cid` INTEGER NOT NULL, `sync` INTEGER NOT NULL, PRIMARY KEY(`cid`, `sn`, `startTime`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `blood_pressure_data` (`lowPressureValue` INTEGER NOT NULL, `highPressureValue` INTEGER NOT NULL, `pulseValue` INTEGER NOT NULL, `startTime` INTEGER NOT NULL, `sn` TEXT NOT NULL, `cid` INTEGER NOT NULL, `sync` INTEGER NOT NULL, PRIMARY KEY(`cid`, `sn`, `startTime`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `step_data` (`step` INTEGER NOT NULL, `distance` INTEGER NOT NULL, `caloric` INTEGER NOT NULL, `endTime` INTEGER NOT NULL, `source` INTEGER NOT NULL, `startTime` INTEGER NOT NULL, `sn` TEXT NOT NULL, `cid` INTEGER NOT NULL, `sync` INTEGER NOT NULL, PRIMARY KEY(`cid`, `sn`, `startTime`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `step_stat_data` (`step` INTEGER NOT NULL, `distance` INTEGER NOT NULL, `caloric` INTEGER NOT NULL, `startTime` INTEGER NOT NULL, `sn` TEXT NOT NULL, `cid` INTEGER NOT NULL, `sync` INTEGER NOT NULL, PRIMARY KEY(`cid`, `sn`, `startTime`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `sleep_data` (`lightSleepMinutes` INTEGER NOT NULL, `deepSleepMinutes` INTEGER NOT NULL, `startTime` INTEGER NOT NULL, `sn` TEXT NOT NULL, `cid` INTEGER NOT NULL, `sync` INTEGER NOT NULL, PRIMARY KEY(`cid`, `sn`, `startTime`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `sleep_stat_data` (`lightSleepMinutes` INTEGER NOT NULL, `deepSleepMinutes` INTEGER NOT NULL, `totalSleepMinutes` INTEGER NOT NULL, `sleepStartTime` INTEGER NOT NULL, `sleepEndTime` INTEGER NOT NULL, `startTime` INTEGER NOT NULL, `sn` TEXT NOT NULL, `cid` INTEGER NOT NULL, `sync` INTEGER NOT NULL, PRIMARY KEY(`cid`, `sn`, `startTime`))");
                // weight_data leaves sn out of its key (cid, startTime). Two devices reporting a
                // weight at the same startTime for one cid therefore collide, even though sn is
                // NOT NULL.
                db.execSQL("CREATE TABLE IF NOT EXISTS `weight_data` (`weight` REAL NOT NULL, `startTime` INTEGER NOT NULL, `sn` TEXT NOT NULL, `cid` INTEGER NOT NULL, `sync` INTEGER NOT NULL, PRIMARY KEY(`cid`, `startTime`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `banner_item` (`bannerId` INTEGER NOT NULL, `bannerType` INTEGER NOT NULL, `bannerName` TEXT, `picUrl` TEXT, `content` TEXT, `sort` INTEGER NOT NULL, PRIMARY KEY(`bannerId`))");
                // The key is (watch_sn, face_uuid), so each watch can hold many faces but only one
                // row per face uuid.
                db.execSQL("CREATE TABLE IF NOT EXISTS `custom_watch_face` (`watch_sn` TEXT NOT NULL, `face_uuid` TEXT NOT NULL, `name` TEXT, `customBgPath` TEXT, PRIMARY KEY(`watch_sn`, `face_uuid`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `blood_sugar_data` (`value` INTEGER NOT NULL, `timeProperty` INTEGER NOT NULL, `startTime` INTEGER NOT NULL, `sn` TEXT NOT NULL, `cid` INTEGER NOT NULL, `sync` INTEGER NOT NULL, PRIMARY KEY(`cid`, `sn`, `startTime`))");
                // Room's bookkeeping table. It is not one of the seventeen entity tables, so
                // dropAllTables, clearAllTables and the invalidation tracker leave it alone.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Writes the schema identity into the single row with id 42. INSERT OR REPLACE
                // keeps one row after repeated creation. The string must equal the first hash
                // passed to the RoomOpenHelper constructor, or the next open reports a schema
                // mismatch.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd3cdb4c5763b5701eccd4c2cbd4890ad')");
            }

            // Called during a destructive migration, before createAllTables rebuilds the schema.
            // Every table listed in createAllTables has a matching DROP, and since no table
            // declares foreign keys, the drop order does not matter.
            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `user_info`");
                db.execSQL("DROP TABLE IF EXISTS `mivira_device`");
                db.execSQL("DROP TABLE IF EXISTS `SportRecord`");
                db.execSQL("DROP TABLE IF EXISTS `HealthEntity`");
                db.execSQL("DROP TABLE IF EXISTS `LocationEntity`");
                db.execSQL("DROP TABLE IF EXISTS `health_daily_data`");
                db.execSQL("DROP TABLE IF EXISTS `heart_rate_data`");
                db.execSQL("DROP TABLE IF EXISTS `blood_oxygen_data`");
                db.execSQL("DROP TABLE IF EXISTS `blood_pressure_data`");
                db.execSQL("DROP TABLE IF EXISTS `step_data`");
                db.execSQL("DROP TABLE IF EXISTS `step_stat_data`");
                db.execSQL("DROP TABLE IF EXISTS `sleep_data`");
                db.execSQL("DROP TABLE IF EXISTS `sleep_stat_data`");
                db.execSQL("DROP TABLE IF EXISTS `weight_data`");
                db.execSQL("DROP TABLE IF EXISTS `banner_item`");
                db.execSQL("DROP TABLE IF EXISTS `custom_watch_face`");
                db.execSQL("DROP TABLE IF EXISTS `blood_sugar_data`");
                // Builder callbacks are told after all drops have run, so they see the emptied
                // schema. mCallbacks is null when no callbacks were registered, hence the guard.
                if (HealthDatabase_Impl.this.mCallbacks != null) {
                    // The size is read once before the loop. The callback list is not expected to
                    // change while it is being notified.
                    int _size = HealthDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        HealthDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(db);
                    }
                }
            }

            // Called after the tables exist on first creation, so registered onCreate callbacks
            // can insert seed rows into them.
            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                if (HealthDatabase_Impl.this.mCallbacks != null) {
                    int _size = HealthDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        HealthDatabase_Impl.this.mCallbacks.get(_i).onCreate(db);
                    }
                }
            }

            // Runs on every open, after creation, migration and validation have passed.
            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // mDatabase must be set before the tracker and callbacks run, because both may
                // issue queries through this database object.
                HealthDatabase_Impl.this.mDatabase = db;
                // Installs the tracker's triggers and temporary table on this connection so that
                // writes to the tables named in createInvalidationTracker can notify observers.
                HealthDatabase_Impl.this.internalInitInvalidationTracker(db);
                if (HealthDatabase_Impl.this.mCallbacks != null) {
                    int _size = HealthDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        HealthDatabase_Impl.this.mCallbacks.get(_i).onOpen(db);
                    }
                }
            }

            // Drops Room's FTS sync triggers before migrations run. None of the tables created
            // here is an FTS table.
            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                DBUtil.dropFtsSyncTriggers(db);
            }

            // Left empty: nothing is rebuilt after migrations.
            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            // Called by Room after migrations or on a pre-populated file to confirm the schema
            // matches what the DAOs expect. Each of the seventeen tables is checked in turn, in
            // the same order as createAllTables. The first table that differs ends the method with
            // a failure result, so later tables are not checked and only one mismatch is reported.
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // The capacity of 22 matches the number of user_info columns. It only sizes the
                // map and does not limit it.
                HashMap hashMap = new HashMap(22);
                // Column arguments are name, declared type, not-null flag, position in the primary
                // key, default value and a trailing flag passed as 1 everywhere. Position 0 means
                // the column is not in the key, and positions 1, 2, 3 give its order in a
                // composite key. A null default means no DEFAULT clause is expected.
                hashMap.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                hashMap.put("countryCode", new TableInfo.Column("countryCode", "TEXT", false, 0, null, 1));
                hashMap.put("mobile", new TableInfo.Column("mobile", "TEXT", false, 0, null, 1));
                hashMap.put("password", new TableInfo.Column("password", "TEXT", false, 0, null, 1));
                hashMap.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                hashMap.put("nickName", new TableInfo.Column("nickName", "TEXT", false, 0, null, 1));
                hashMap.put("wechatId", new TableInfo.Column("wechatId", "TEXT", false, 0, null, 1));
                hashMap.put("headImg", new TableInfo.Column("headImg", "TEXT", false, 0, null, 1));
                hashMap.put("age", new TableInfo.Column("age", "INTEGER", true, 0, null, 1));
                hashMap.put("gender", new TableInfo.Column("gender", "INTEGER", true, 0, null, 1));
                hashMap.put("birthYear", new TableInfo.Column("birthYear", "INTEGER", true, 0, null, 1));
                hashMap.put("birthMonth", new TableInfo.Column("birthMonth", "INTEGER", true, 0, null, 1));
                hashMap.put("birthDay", new TableInfo.Column("birthDay", "INTEGER", true, 0, null, 1));
                hashMap.put("height", new TableInfo.Column("height", "INTEGER", true, 0, null, 1));
                // This must stay not-null false, matching the nullable step column in the CREATE
                // statement. Changing either side alone makes validation fail.
                hashMap.put("step", new TableInfo.Column("step", "INTEGER", false, 0, null, 1));
                hashMap.put("weight", new TableInfo.Column("weight", "REAL", true, 0, null, 1));
                hashMap.put("targetWeight", new TableInfo.Column("targetWeight", "REAL", true, 0, null, 1));
                hashMap.put("startWeight", new TableInfo.Column("startWeight", "REAL", true, 0, null, 1));
                hashMap.put("myMedal", new TableInfo.Column("myMedal", "TEXT", false, 0, null, 1));
                hashMap.put("createTime", new TableInfo.Column("createTime", "TEXT", false, 0, null, 1));
                hashMap.put("updateTime", new TableInfo.Column("updateTime", "TEXT", false, 0, null, 1));
                hashMap.put("connectWebSocket", new TableInfo.Column("connectWebSocket", "INTEGER", true, 0, null, 1));
                // The two empty sets are the expected foreign keys and indices. The table must
                // therefore have neither, and adding an index in SQL alone makes validation fail.
                HashSet hashSet = new HashSet(0);
                HashSet hashSet2 = new HashSet(0);
                TableInfo _infoUserInfo = new TableInfo("user_info", hashMap, hashSet, hashSet2);
                // Reads the table's real columns, keys and indices from the database file, so the
                // comparison reflects what is on disk rather than what createAllTables would
                // produce.
                TableInfo _existingUserInfo = TableInfo.read(db, "user_info");
                // A whole-table comparison: a different type, nullability or key position in any
                // single column is a mismatch.
                if (!_infoUserInfo.equals(_existingUserInfo)) {
                    // The message names the table and its entity class, then prints the expected
                    // and found descriptions one after the other, which makes the differing column
                    // visible in the resulting exception.
                    return new RoomOpenHelper.ValidationResult(false, "user_info(com.mivira.sdk.bean.user.MiviRaUserInfo).\n Expected:\n" + _infoUserInfo + "\n Found:\n" + _existingUserInfo);
                }
                // mivira_device is keyed by mac alone, so mac has 1 and every other column has 0,
                // including sn and cid.
                HashMap hashMap2 = new HashMap(23);
                hashMap2.put("sn", new TableInfo.Column("sn", "TEXT", false, 0, null, 1));
                hashMap2.put("cid", new TableInfo.Column("cid", "INTEGER", true, 0, null, 1));
                hashMap2.put("deviceName", new TableInfo.Column("deviceName", "TEXT", false, 0, null, 1));
                hashMap2.put("uuidStr", new TableInfo.Column("uuidStr", "TEXT", false, 0, null, 1));
                hashMap2.put("deviceType", new TableInfo.Column("deviceType", "TEXT", false, 0, null, 1));
                hashMap2.put("deviceTypeName", new TableInfo.Column("deviceTypeName", "TEXT", false, 0, null, 1));
                hashMap2.put("deviceModel", new TableInfo.Column("deviceModel", "TEXT", false, 0, null, 1));
                hashMap2.put("mac", new TableInfo.Column("mac", "TEXT", true, 1, null, 1));
                hashMap2.put("firmwareVersion", new TableInfo.Column("firmwareVersion", "TEXT", false, 0, null, 1));
                hashMap2.put("firmwareVersionCode", new TableInfo.Column("firmwareVersionCode", "INTEGER", true, 0, null, 1));
                hashMap2.put("appVersion", new TableInfo.Column("appVersion", "TEXT", false, 0, null, 1));
                hashMap2.put("appVersionCode", new TableInfo.Column("appVersionCode", "INTEGER", true, 0, null, 1));
                hashMap2.put("vid", new TableInfo.Column("vid", "INTEGER", true, 0, null, 1));
                hashMap2.put("imgUrl", new TableInfo.Column("imgUrl", "TEXT", false, 0, null, 1));
                hashMap2.put("valid", new TableInfo.Column("valid", "INTEGER", true, 0, null, 1));
                hashMap2.put("faceLimitNum", new TableInfo.Column("faceLimitNum", "INTEGER", true, 0, null, 1));
                hashMap2.put("functionCard", new TableInfo.Column("functionCard", "TEXT", false, 0, null, 1));
                hashMap2.put("healthCard", new TableInfo.Column("healthCard", "TEXT", false, 0, null, 1));
                hashMap2.put("watchFuncOnOff", new TableInfo.Column("watchFuncOnOff", "TEXT", false, 0, null, 1));
                hashMap2.put("latestConnectedTime", new TableInfo.Column("latestConnectedTime", "INTEGER", true, 0, null, 1));
                hashMap2.put("miviraType", new TableInfo.Column("miviraType", "INTEGER", true, 0, null, 1));
                hashMap2.put("flashSize", new TableInfo.Column("flashSize", "INTEGER", true, 0, null, 1));
                hashMap2.put("chipModel", new TableInfo.Column("chipModel", "INTEGER", true, 0, null, 1));
                HashSet hashSet3 = new HashSet(0);
                HashSet hashSet4 = new HashSet(0);
                TableInfo _infoMiviraDevice = new TableInfo("mivira_device", hashMap2, hashSet3, hashSet4);
                TableInfo _existingMiviraDevice = TableInfo.read(db, "mivira_device");
                if (!_infoMiviraDevice.equals(_existingMiviraDevice)) {
                    return new RoomOpenHelper.ValidationResult(false, "mivira_device(com.mivira.sdk.bean.device.MiviRaDevice).\n Expected:\n" + _infoMiviraDevice + "\n Found:\n" + _existingMiviraDevice);
                }
                // The SportRecord key positions cid=1, sportType=2, startTime=3 must mirror
                // PRIMARY KEY(`cid`, `sportType`, `startTime`). Reordering the key in SQL without
                // renumbering here fails validation.
                HashMap hashMap3 = new HashMap(15);
                hashMap3.put("cid", new TableInfo.Column("cid", "INTEGER", true, 1, null, 1));
                hashMap3.put("sportType", new TableInfo.Column("sportType", "INTEGER", true, 2, null, 1));
                // TEXT here, matching the CREATE statement. A REAL or INTEGER startTime in an
                // existing file would not match.
                hashMap3.put("startTime", new TableInfo.Column("startTime", "TEXT", true, 3, null, 1));
                hashMap3.put("stopTime", new TableInfo.Column("stopTime", "TEXT", false, 0, null, 1));
                hashMap3.put("internal", new TableInfo.Column("internal", "INTEGER", true, 0, null, 1));
                hashMap3.put("version", new TableInfo.Column("version", "INTEGER", true, 0, null, 1));
                hashMap3.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, 1));
                hashMap3.put("distance", new TableInfo.Column("distance", "INTEGER", true, 0, null, 1));
                hashMap3.put("calories", new TableInfo.Column("calories", "INTEGER", true, 0, null, 1));
                hashMap3.put("step", new TableInfo.Column("step", "INTEGER", true, 0, null, 1));
                hashMap3.put("altitude", new TableInfo.Column("altitude", "REAL", true, 0, null, 1));
                hashMap3.put("recoveryTime", new TableInfo.Column("recoveryTime", "INTEGER", true, 0, null, 1));
                hashMap3.put("sync", new TableInfo.Column("sync", "INTEGER", true, 0, null, 1));
                hashMap3.put("source", new TableInfo.Column("source", "INTEGER", true, 0, null, 1));
                hashMap3.put("sn", new TableInfo.Column("sn", "TEXT", false, 0, null, 1));
                HashSet hashSet5 = new HashSet(0);
                HashSet hashSet6 = new HashSet(0);
                TableInfo _infoSportRecord = new TableInfo("SportRecord", hashMap3, hashSet5, hashSet6);
                TableInfo _existingSportRecord = TableInfo.read(db, "SportRecord");
                if (!_infoSportRecord.equals(_existingSportRecord)) {
                    return new RoomOpenHelper.ValidationResult(false, "SportRecord(com.mivira.sdk.bean.sport.SportRecord).\n Expected:\n" + _infoSportRecord + "\n Found:\n" + _existingSportRecord);
                }
                // HealthEntity's id is key position 1. AUTOINCREMENT is not described by any
                // Column argument, so this map covers only type, nullability and key position.
                HashMap hashMap4 = new HashMap(9);
                hashMap4.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                hashMap4.put("uid", new TableInfo.Column("uid", "TEXT", true, 0, null, 1));
                hashMap4.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
                hashMap4.put("version", new TableInfo.Column("version", "INTEGER", true, 0, null, 1));
                hashMap4.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, 1));
                // crcCode is nullable, while data is declared not-null, so a row may lack a
                // checksum but not its payload.
                hashMap4.put("crcCode", new TableInfo.Column("crcCode", "BLOB", false, 0, null, 1));
                hashMap4.put("space", new TableInfo.Column("space", "INTEGER", true, 0, null, 1));
                hashMap4.put("sync", new TableInfo.Column("sync", "INTEGER", true, 0, null, 1));
                hashMap4.put("data", new TableInfo.Column("data", "BLOB", true, 0, null, 1));
                HashSet hashSet7 = new HashSet(0);
                HashSet hashSet8 = new HashSet(0);
                TableInfo _infoHealthEntity = new TableInfo("HealthEntity", hashMap4, hashSet7, hashSet8);
                TableInfo _existingHealthEntity = TableInfo.read(db, "HealthEntity");
                if (!_infoHealthEntity.equals(_existingHealthEntity)) {
                    return new RoomOpenHelper.ValidationResult(false, "HealthEntity(com.mivira.sdk.bean.health.HealthEntity).\n Expected:\n" + _infoHealthEntity + "\n Found:\n" + _existingHealthEntity);
                }
                // LocationEntity repeats SportRecord's key positions and its TEXT startTime. The
                // two tables must stay aligned if they are meant to share keys.
                HashMap hashMap5 = new HashMap(4);
                hashMap5.put("cid", new TableInfo.Column("cid", "INTEGER", true, 1, null, 1));
                hashMap5.put("sportType", new TableInfo.Column("sportType", "INTEGER", true, 2, null, 1));
                hashMap5.put("startTime", new TableInfo.Column("startTime", "TEXT", true, 3, null, 1));
                hashMap5.put("gpsData", new TableInfo.Column("gpsData", "BLOB", false, 0, null, 1));
                HashSet hashSet9 = new HashSet(0);
                HashSet hashSet10 = new HashSet(0);
                TableInfo _infoLocationEntity = new TableInfo("LocationEntity", hashMap5, hashSet9, hashSet10);
                TableInfo _existingLocationEntity = TableInfo.read(db, "LocationEntity");
                if (!_infoLocationEntity.equals(_existingLocationEntity)) {
                    return new RoomOpenHelper.ValidationResult(false, "LocationEntity(com.mivira.sdk.bean.gps.LocationEntity).\n Expected:\n" + _infoLocationEntity + "\n Found:\n" + _existingLocationEntity);
                }
                // startTime is put into the map first but has key position 2, and cid has position
                // 1. Map order is irrelevant; only the position numbers must match PRIMARY
                // KEY(`cid`, `startTime`).
                HashMap hashMap6 = new HashMap(13);
                hashMap6.put("startTime", new TableInfo.Column("startTime", "INTEGER", true, 2, null, 1));
                hashMap6.put("cid", new TableInfo.Column("cid", "INTEGER", true, 1, null, 1));
                // restingHeartRate is the only REAL column in this table. The sleep ratios and
                // appraisal fields are all not-null INTEGERs.
                hashMap6.put("restingHeartRate", new TableInfo.Column("restingHeartRate", "REAL", true, 0, null, 1));
                hashMap6.put("sleepGrade", new TableInfo.Column("sleepGrade", "INTEGER", true, 0, null, 1));
                hashMap6.put("deepSleepRatio", new TableInfo.Column("deepSleepRatio", "INTEGER", true, 0, null, 1));
                hashMap6.put("lightSleepRatio", new TableInfo.Column("lightSleepRatio", "INTEGER", true, 0, null, 1));
                hashMap6.put("remRatio", new TableInfo.Column("remRatio", "INTEGER", true, 0, null, 1));
                hashMap6.put("allDurationAppraise", new TableInfo.Column("allDurationAppraise", "INTEGER", true, 0, null, 1));
                hashMap6.put("deepSleepDurationAppraise", new TableInfo.Column("deepSleepDurationAppraise", "INTEGER", true, 0, null, 1));
                hashMap6.put("lightSleepDurationAppraise", new TableInfo.Column("lightSleepDurationAppraise", "INTEGER", true, 0, null, 1));
                hashMap6.put("remDurationAppraise", new TableInfo.Column("remDurationAppraise", "INTEGER", true, 0, null, 1));
                hashMap6.put("deepSleepGrade", new TableInfo.Column("deepSleepGrade", "INTEGER", true, 0, null, 1));
                hashMap6.put("awakeTime", new TableInfo.Column("awakeTime", "INTEGER", true, 0, null, 1));
                HashSet hashSet11 = new HashSet(0);
                HashSet hashSet12 = new HashSet(0);
                TableInfo _infoHealthDailyData = new TableInfo("health_daily_data", hashMap6, hashSet11, hashSet12);
                TableInfo _existingHealthDailyData = TableInfo.read(db, "health_daily_data");
                if (!_infoHealthDailyData.equals(_existingHealthDailyData)) {
                    return new RoomOpenHelper.ValidationResult(false, "health_daily_data(com.mivira.sdk.bean.health.HealthDailyData).\n Expected:\n" + _infoHealthDailyData + "\n Found:\n" + _existingHealthDailyData);
                }
                // Example of the three-part key: cid=1, sn=2, startTime=3 mirrors PRIMARY
                // KEY(`cid`, `sn`, `startTime`). value and durationSeconds are outside the key,
                // with position 0.
                HashMap hashMap7 = new HashMap(6);
                hashMap7.put("value", new TableInfo.Column("value", "REAL", true, 0, null, 1));
                hashMap7.put("durationSeconds", new TableInfo.Column("durationSeconds", "INTEGER", true, 0, null, 1));
                hashMap7.put("startTime", new TableInfo.Column("startTime", "INTEGER", true, 3, null, 1));
                hashMap7.put("sn", new TableInfo.Column("sn", "TEXT", true, 2, null, 1));
                hashMap7.put("cid", new TableInfo.Column("cid", "INTEGER", true, 1, null, 1));
                hashMap7.put("sync", new TableInfo.Column("sync", "INTEGER", true, 0, null, 1));
                HashSet hashSet13 = new HashSet(0);
                HashSet hashSet14 = new HashSet(0);
                TableInfo _infoHeartRateData = new TableInfo("heart_rate_data", hashMap7, hashSet13, hashSet14);
                TableInfo _existingHeartRateData = TableInfo.read(db, "heart_rate_data");
                if (!_infoHeartRateData.equals(_existingHeartRateData)) {
                    return new RoomOpenHelper.ValidationResult(false, "heart_rate_data(com.mivira.sdk.bean.health.HeartRateData).\n Expected:\n" + _infoHeartRateData + "\n Found:\n" + _existingHeartRateData);
                }
                // The same six columns and key positions as heart_rate_data, checked against a
                // separate table.
                HashMap hashMap8 = new HashMap(6);
                hashMap8.put("value", new TableInfo.Column("value", "REAL", true, 0, null, 1));
                hashMap8.put("durationSeconds", new TableInfo.Column("durationSeconds", "INTEGER", true, 0, null, 1));
                hashMap8.put("startTime", new TableInfo.Column("startTime", "INTEGER", true, 3, null, 1));
                hashMap8.put("sn", new TableInfo.Column("sn", "TEXT", true, 2, null, 1));
                hashMap8.put("cid", new TableInfo.Column("cid", "INTEGER", true, 1, null, 1));
                hashMap8.put("sync", new TableInfo.Column("sync", "INTEGER", true, 0, null, 1));
                HashSet hashSet15 = new HashSet(0);
                HashSet hashSet16 = new HashSet(0);
                TableInfo _infoBloodOxygenData = new TableInfo("blood_oxygen_data", hashMap8, hashSet15, hashSet16);
                TableInfo _existingBloodOxygenData = TableInfo.read(db, "blood_oxygen_data");
                if (!_infoBloodOxygenData.equals(_existingBloodOxygenData)) {
                    return new RoomOpenHelper.ValidationResult(false, "blood_oxygen_data(com.mivira.sdk.bean.health.BloodOxygenData).\n Expected:\n" + _infoBloodOxygenData + "\n Found:\n" + _existingBloodOxygenData);
                }
                // Three integer readings share one row. Only the cid/sn/startTime triple
                // identifies the row.
                HashMap hashMap9 = new HashMap(7);
                hashMap9.put("lowPressureValue", new TableInfo.Column("lowPressureValue", "INTEGER", true, 0, null, 1));
                hashMap9.put("highPressureValue", new TableInfo.Column("highPressureValue", "INTEGER", true, 0, null, 1));
                hashMap9.put("pulseValue", new TableInfo.Column("pulseValue", "INTEGER", true, 0, null, 1));
                hashMap9.put("startTime", new TableInfo.Column("startTime", "INTEGER", true, 3, null, 1));
                hashMap9.put("sn", new TableInfo.Column("sn", "TEXT", true, 2, null, 1));
                hashMap9.put("cid", new TableInfo.Column("cid", "INTEGER", true, 1, null, 1));
                hashMap9.put("sync", new TableInfo.Column("sync", "INTEGER", true, 0, null, 1));
                HashSet hashSet17 = new HashSet(0);
                HashSet hashSet18 = new HashSet(0);
                TableInfo _infoBloodPressureData = new TableInfo("blood_pressure_data", hashMap9, hashSet17, hashSet18);
                TableInfo _existingBloodPressureData = TableInfo.read(db, "blood_pressure_data");
                if (!_infoBloodPressureData.equals(_existingBloodPressureData)) {
                    return new RoomOpenHelper.ValidationResult(false, "blood_pressure_data(com.mivira.sdk.bean.health.BloodPressureData).\n Expected:\n" + _infoBloodPressureData + "\n Found:\n" + _existingBloodPressureData);
                }
                // step_data has endTime and source columns that step_stat_data does not have. The
                // key positions are the same in both.
                HashMap hashMap10 = new HashMap(9);
                hashMap10.put("step", new TableInfo.Column("step", "INTEGER", true, 0, null, 1));
                hashMap10.put("distance", new TableInfo.Column("distance", "INTEGER", true, 0, null, 1));
                hashMap10.put("caloric", new TableInfo.Column("caloric", "INTEGER", true, 0, null, 1));
                hashMap10.put("endTime", new TableInfo.Column("endTime", "INTEGER", true, 0, null, 1));
                hashMap10.put("source", new TableInfo.Column("source", "INTEGER", true, 0, null, 1));
                hashMap10.put("startTime", new TableInfo.Column("startTime", "INTEGER", true, 3, null, 1));
                hashMap10.put("sn", new TableInfo.Column("sn", "TEXT", true, 2, null, 1));
                hashMap10.put("cid", new TableInfo.Column("cid", "INTEGER", true, 1, null, 1));
                hashMap10.put("sync", new TableInfo.Column("sync", "INTEGER", true, 0, null, 1));
                HashSet hashSet19 = new HashSet(0);
                HashSet hashSet20 = new HashSet(0);
                TableInfo _infoStepData = new TableInfo("step_data", hashMap10, hashSet19, hashSet20);
                TableInfo _existingStepData = TableInfo.read(db, "step_data");
                if (!_infoStepData.equals(_existingStepData)) {
                    return new RoomOpenHelper.ValidationResult(false, "step_data(com.mivira.sdk.bean.health.step.StepData).\n Expected:\n" + _infoStepData + "\n Found:\n" + _existingStepData);
                }
                // Like step_data without endTime and source, so it is checked as a separate
                // seven-column table.
                HashMap hashMap11 = new HashMap(7);
                hashMap11.put("step", new TableInfo.Column("step", "INTEGER", true, 0, null, 1));
                hashMap11.put("distance", new TableInfo.Column("distance", "INTEGER", true, 0, null, 1));
                hashMap11.put("caloric", new TableInfo.Column("caloric", "INTEGER", true, 0, null, 1));
                hashMap11.put("startTime", new TableInfo.Column("startTime", "INTEGER", true, 3, null, 1));
                hashMap11.put("sn", new TableInfo.Column("sn", "TEXT", true, 2, null, 1));
                hashMap11.put("cid", new TableInfo.Column("cid", "INTEGER", true, 1, null, 1));
                hashMap11.put("sync", new TableInfo.Column("sync", "INTEGER", true, 0, null, 1));
                HashSet hashSet21 = new HashSet(0);
                HashSet hashSet22 = new HashSet(0);
                TableInfo _infoStepStatData = new TableInfo("step_stat_data", hashMap11, hashSet21, hashSet22);
                TableInfo _existingStepStatData = TableInfo.read(db, "step_stat_data");
                if (!_infoStepStatData.equals(_existingStepStatData)) {
                    return new RoomOpenHelper.ValidationResult(false, "step_stat_data(com.mivira.sdk.bean.health.step.StepStatData).\n Expected:\n" + _infoStepStatData + "\n Found:\n" + _existingStepStatData);
                }
                // Stores only light and deep sleep minutes per key triple.
                HashMap hashMap12 = new HashMap(6);
                hashMap12.put("lightSleepMinutes", new TableInfo.Column("lightSleepMinutes", "INTEGER", true, 0, null, 1));
                hashMap12.put("deepSleepMinutes", new TableInfo.Column("deepSleepMinutes", "INTEGER", true, 0, null, 1));
                hashMap12.put("startTime", new TableInfo.Column("startTime", "INTEGER", true, 3, null, 1));
                hashMap12.put("sn", new TableInfo.Column("sn", "TEXT", true, 2, null, 1));
                hashMap12.put("cid", new TableInfo.Column("cid", "INTEGER", true, 1, null, 1));
                hashMap12.put("sync", new TableInfo.Column("sync", "INTEGER", true, 0, null, 1));
                HashSet hashSet23 = new HashSet(0);
                HashSet hashSet24 = new HashSet(0);
                TableInfo _infoSleepData = new TableInfo("sleep_data", hashMap12, hashSet23, hashSet24);
                TableInfo _existingSleepData = TableInfo.read(db, "sleep_data");
                if (!_infoSleepData.equals(_existingSleepData)) {
                    return new RoomOpenHelper.ValidationResult(false, "sleep_data(com.mivira.sdk.bean.health.sleep.SleepData).\n Expected:\n" + _infoSleepData + "\n Found:\n" + _existingSleepData);
                }
                // Adds a total and a sleep start/end pair to the sleep minutes. sleepStartTime and
                // sleepEndTime are plain columns with position 0; only startTime is part of the
                // key.
                HashMap hashMap13 = new HashMap(9);
                hashMap13.put("lightSleepMinutes", new TableInfo.Column("lightSleepMinutes", "INTEGER", true, 0, null, 1));
                hashMap13.put("deepSleepMinutes", new TableInfo.Column("deepSleepMinutes", "INTEGER", true, 0, null, 1));
                hashMap13.put("totalSleepMinutes", new TableInfo.Column("totalSleepMinutes", "INTEGER", true, 0, null, 1));
                hashMap13.put("sleepStartTime", new TableInfo.Column("sleepStartTime", "INTEGER", true, 0, null, 1));
                hashMap13.put("sleepEndTime", new TableInfo.Column("sleepEndTime", "INTEGER", true, 0, null, 1));
                hashMap13.put("startTime", new TableInfo.Column("startTime", "INTEGER", true, 3, null, 1));
                hashMap13.put("sn", new TableInfo.Column("sn", "TEXT", true, 2, null, 1));
                hashMap13.put("cid", new TableInfo.Column("cid", "INTEGER", true, 1, null, 1));
                hashMap13.put("sync", new TableInfo.Column("sync", "INTEGER", true, 0, null, 1));
                HashSet hashSet25 = new HashSet(0);
                HashSet hashSet26 = new HashSet(0);
                TableInfo _infoSleepStatData = new TableInfo("sleep_stat_data", hashMap13, hashSet25, hashSet26);
                TableInfo _existingSleepStatData = TableInfo.read(db, "sleep_stat_data");
                if (!_infoSleepStatData.equals(_existingSleepStatData)) {
                    return new RoomOpenHelper.ValidationResult(false, "sleep_stat_data(com.mivira.sdk.bean.health.sleep.SleepStatData).\n Expected:\n" + _infoSleepStatData + "\n Found:\n" + _existingSleepStatData);
                }
                // Only cid=1 and startTime=2 are key positions here.
                HashMap hashMap14 = new HashMap(5);
                hashMap14.put("weight", new TableInfo.Column("weight", "REAL", true, 0, null, 1));
                hashMap14.put("startTime", new TableInfo.Column("startTime", "INTEGER", true, 2, null, 1));
                // sn is not-null but has key position 0. This matches the CREATE statement, which
                // marks sn NOT NULL yet leaves it out of PRIMARY KEY(`cid`, `startTime`).
                hashMap14.put("sn", new TableInfo.Column("sn", "TEXT", true, 0, null, 1));
                hashMap14.put("cid", new TableInfo.Column("cid", "INTEGER", true, 1, null, 1));
                hashMap14.put("sync", new TableInfo.Column("sync", "INTEGER", true, 0, null, 1));
                HashSet hashSet27 = new HashSet(0);
                HashSet hashSet28 = new HashSet(0);
                TableInfo _infoWeightData = new TableInfo("weight_data", hashMap14, hashSet27, hashSet28);
                TableInfo _existingWeightData = TableInfo.read(db, "weight_data");
                if (!_infoWeightData.equals(_existingWeightData)) {
                    return new RoomOpenHelper.ValidationResult(false, "weight_data(com.mivira.sdk.bean.health.WeightData).\n Expected:\n" + _infoWeightData + "\n Found:\n" + _existingWeightData);
                }
                // bannerId alone is the key, with position 1. The name, picture and content
                // columns may be null, while bannerType and sort may not.
                HashMap hashMap15 = new HashMap(6);
                hashMap15.put("bannerId", new TableInfo.Column("bannerId", "INTEGER", true, 1, null, 1));
                hashMap15.put("bannerType", new TableInfo.Column("bannerType", "INTEGER", true, 0, null, 1));
                hashMap15.put("bannerName", new TableInfo.Column("bannerName", "TEXT", false, 0, null, 1));
                hashMap15.put("picUrl", new TableInfo.Column("picUrl", "TEXT", false, 0, null, 1));
                hashMap15.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, 1));
                hashMap15.put("sort", new TableInfo.Column("sort", "INTEGER", true, 0, null, 1));
                HashSet hashSet29 = new HashSet(0);
                HashSet hashSet30 = new HashSet(0);
                TableInfo _infoBannerItem = new TableInfo("banner_item", hashMap15, hashSet29, hashSet30);
                TableInfo _existingBannerItem = TableInfo.read(db, "banner_item");
                if (!_infoBannerItem.equals(_existingBannerItem)) {
                    return new RoomOpenHelper.ValidationResult(false, "banner_item(com.mivira.sdk.bean.ui.BannerItem).\n Expected:\n" + _infoBannerItem + "\n Found:\n" + _existingBannerItem);
                }
                // Column names here are snake_case (watch_sn, face_uuid), and key positions 1 and
                // 2 follow PRIMARY KEY(`watch_sn`, `face_uuid`).
                HashMap hashMap16 = new HashMap(4);
                hashMap16.put("watch_sn", new TableInfo.Column("watch_sn", "TEXT", true, 1, null, 1));
                hashMap16.put("face_uuid", new TableInfo.Column("face_uuid", "TEXT", true, 2, null, 1));
                hashMap16.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                hashMap16.put("customBgPath", new TableInfo.Column("customBgPath", "TEXT", false, 0, null, 1));
                HashSet hashSet31 = new HashSet(0);
                HashSet hashSet32 = new HashSet(0);
                TableInfo _infoCustomWatchFace = new TableInfo("custom_watch_face", hashMap16, hashSet31, hashSet32);
                TableInfo _existingCustomWatchFace = TableInfo.read(db, "custom_watch_face");
                if (!_infoCustomWatchFace.equals(_existingCustomWatchFace)) {
                    return new RoomOpenHelper.ValidationResult(false, "custom_watch_face(com.mivira.sdk.bean.face.CustomWatchFace).\n Expected:\n" + _infoCustomWatchFace + "\n Found:\n" + _existingCustomWatchFace);
                }
                HashMap hashMap17 = new HashMap(6);
                // value is INTEGER here, unlike the REAL value columns of heart_rate_data and
                // blood_oxygen_data. Copying those maps would break validation.
                hashMap17.put("value", new TableInfo.Column("value", "INTEGER", true, 0, null, 1));
                hashMap17.put("timeProperty", new TableInfo.Column("timeProperty", "INTEGER", true, 0, null, 1));
                hashMap17.put("startTime", new TableInfo.Column("startTime", "INTEGER", true, 3, null, 1));
                hashMap17.put("sn", new TableInfo.Column("sn", "TEXT", true, 2, null, 1));
                hashMap17.put("cid", new TableInfo.Column("cid", "INTEGER", true, 1, null, 1));
                hashMap17.put("sync", new TableInfo.Column("sync", "INTEGER", true, 0, null, 1));
                HashSet hashSet33 = new HashSet(0);
                HashSet hashSet34 = new HashSet(0);
                TableInfo _infoBloodSugarData = new TableInfo("blood_sugar_data", hashMap17, hashSet33, hashSet34);
                TableInfo _existingBloodSugarData = TableInfo.read(db, "blood_sugar_data");
                if (!_infoBloodSugarData.equals(_existingBloodSugarData)) {
                    return new RoomOpenHelper.ValidationResult(false, "blood_sugar_data(com.mivira.sdk.bean.health.bloodsugar.BloodSugarData).\n Expected:\n" + _infoBloodSugarData + "\n Found:\n" + _existingBloodSugarData);
                }
                // Reached only when all seventeen tables matched. A null message means success.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "d3cdb4c5763b5701eccd4c2cbd4890ad", "3cc59dbebeacb6af84c5d4ed4918c374");
        // The callback passed to the platform helper is the RoomOpenHelper built above. This is
        // how SQLite's create, upgrade and open events reach the delegate methods.
        SupportSQLiteOpenHelper.Configuration _helperConfiguration = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(db).build();
        // Uses the factory from the builder configuration, so the concrete SQLite implementation
        // is chosen by whoever configured Room, not by this class.
        return config.sqliteOpenHelperFactory.create(_helperConfiguration);
    }

    /**
     * The two empty maps mean no table has shadow tables and no views are tracked.
     */
    @Override
    public InvalidationTracker createInvalidationTracker() {
        HashMap hashMap = new HashMap(0);
        HashMap hashMap2 = new HashMap(0);
        // Observers are notified only for the seventeen tables listed here. A table added to
        // createAllTables but not to this list would change without waking any observers.
        return new InvalidationTracker(this, hashMap, hashMap2, "user_info", "mivira_device", "SportRecord", "HealthEntity", "LocationEntity", "health_daily_data", "heart_rate_data", "blood_oxygen_data", "blood_pressure_data", "step_data", "step_stat_data", "sleep_data", "sleep_stat_data", "weight_data", "banner_item", "custom_watch_face", "blood_sugar_data");
    }

    /**
     * Empties every entity table but keeps the schema and room_master_table, so the identity hash
     * survives and the next open still validates.
     */
    @Override
    public void clearAllTables() {
        // Fails fast when called on the main thread, because the deletes, checkpoint and VACUUM
        // below do disk work.
        super.assertNotMainThread();
        // Requesting the writable database may open the file for the first time, which runs the
        // create, migrate and validate path before any delete executes.
        SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // All seventeen deletes run in one transaction, so observers and readers never see
            // some tables cleared and others not.
            super.beginTransaction();
            // DELETE without WHERE removes every row but keeps the table. For HealthEntity the
            // AUTOINCREMENT counter stays where it was.
            _db.execSQL("DELETE FROM `user_info`");
            _db.execSQL("DELETE FROM `mivira_device`");
            _db.execSQL("DELETE FROM `SportRecord`");
            _db.execSQL("DELETE FROM `HealthEntity`");
            _db.execSQL("DELETE FROM `LocationEntity`");
            _db.execSQL("DELETE FROM `health_daily_data`");
            _db.execSQL("DELETE FROM `heart_rate_data`");
            _db.execSQL("DELETE FROM `blood_oxygen_data`");
            _db.execSQL("DELETE FROM `blood_pressure_data`");
            _db.execSQL("DELETE FROM `step_data`");
            _db.execSQL("DELETE FROM `step_stat_data`");
            _db.execSQL("DELETE FROM `sleep_data`");
            _db.execSQL("DELETE FROM `sleep_stat_data`");
            _db.execSQL("DELETE FROM `weight_data`");
            _db.execSQL("DELETE FROM `banner_item`");
            _db.execSQL("DELETE FROM `custom_watch_face`");
            _db.execSQL("DELETE FROM `blood_sugar_data`");
            // Reached only if every DELETE succeeded. If any DELETE throws, this is skipped, and
            // endTransaction rolls back all the deletes made so far.
            super.setTransactionSuccessful();
        } finally {
            // Runs even if a DELETE threw, so the transaction is always closed before the
            // checkpoint and VACUUM are attempted.
            super.endTransaction();
            // Flush the write-ahead log, then compact the database file
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite rejects VACUUM inside a transaction. If the caller had an outer transaction
            // open, endTransaction above closed only the inner one, and the VACUUM is skipped.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    /**
     * No auto-migrations are declared, so schema upgrades rely on migrations supplied through the
     * builder or on destructive migration.
     */
    @Override
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> map) {
        return Arrays.asList(new Migration[0]);
    }

    /**
     * Empty because no auto-migration needs a spec class.
     */
    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    /**
     * Tells Room which type converter classes each DAO needs, so it can check that the builder
     * supplied them. Keys are the DAO types exposed by the database, and values come from static
     * methods on the implementing classes.
     */
    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap map = new HashMap();

        // The key is the DAO interface while the value is taken from its implementation class. If
        // a new implementation replaces an old one, both this line and the matching accessor must
        // name it.
        map.put(UserInfoDao.class, UserInfoDao_Impl.getRequiredConverters());
        map.put(MiviRaDeviceAccess.class, MiviRaDeviceDao.getRequiredConverters());
        map.put(SportRecordDao.class, SportRecordDao_Impl.getRequiredConverters());
        map.put(HealthEntityDao.class, HealthEntityDao_Impl.getRequiredConverters());
        // For these two entries the values come from LocationEntityDao.emptyClasses() and
        // HealthDailyDataDao2.getRequiredClasses(), not from a getRequiredConverters method.
        map.put(LocationEntityDao.class, LocationEntityDao.emptyClasses());
        map.put(HealthDailyDataDao.class, HealthDailyDataDao2.getRequiredClasses());
        map.put(HeartRateStore.class, HeartRateStore_Impl.getRequiredConverters());
        map.put(BloodSugarDao.class, BloodSugarDao_Impl.getRequiredConverters());
        map.put(BloodOxygenAccess.class, BloodOxygenDao.getRequiredConverters());
        map.put(BloodPressureDao.class, BloodPressureDao_Impl.getRequiredConverters());
        map.put(StepDataStore.class, StepDataStore_Impl.getRequiredConverters());
        map.put(StepStatDao.class, StepStatDao_Impl.getRequiredConverters());
        map.put(SleepDao.class, SleepDao_Impl.getRequiredConverters());
        map.put(SleepStatDao.class, SleepStatDao_Impl.getRequiredConverters());
        map.put(WeightDataCodec.class, WeightDataCodec_Impl.getRequiredConverters());
        // The map holds seventeen entries: the fifteen DAO types with accessors above, plus
        // HealthEntityDao and BannerItemDao.
        map.put(BannerItemDao.class, BannerItemDao_Impl.getRequiredConverters());
        map.put(CustomWatchFaceDao.class, WatchFaceDaoImpl.getRequiredConverters());
        return map;
    }
}
