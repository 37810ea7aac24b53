/*
 * Migrates the Room schema from 3 to 4 by creating the health_daily_data table.
 */
package unnamed

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Room migration from schema version 3 to 4. The health_daily_data table (daily sleep analysis) is added.
 */
class SecondMigration : Migration(3, 4) {

    override fun migrate(database: SupportSQLiteDatabase) {
        // IF NOT EXISTS lets a rerun pass. The columns, their types and the (cid, startTime) key
        // must match the entity, or Room's schema check rejects the migration. The key allows one
        // row per cid and start time.
        database.execSQL("CREATE TABLE IF NOT EXISTS `health_daily_data` (`startTime` INTEGER NOT NULL, `cid` INTEGER NOT NULL, `restingHeartRate` REAL NOT NULL, `sleepGrade` INTEGER NOT NULL, `deepSleepRatio` INTEGER NOT NULL, `lightSleepRatio` INTEGER NOT NULL, `remRatio` INTEGER NOT NULL, `allDurationAppraise` INTEGER NOT NULL, `deepSleepDurationAppraise` INTEGER NOT NULL, `lightSleepDurationAppraise` INTEGER NOT NULL, `remDurationAppraise` INTEGER NOT NULL, `deepSleepGrade` INTEGER NOT NULL, `awakeTime` INTEGER NOT NULL, PRIMARY KEY(`cid`, `startTime`))")
    }
}
