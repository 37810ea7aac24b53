/*
 * Creates blood_sugar_data unless it exists; a row is keyed by cid, sn and startTime together, and
 * every column refuses null.
 */
package unnamed

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Room migration from schema version 12 to 13. The blood_sugar_data table is added.
 */
class EleventhMigration : Migration(12, 13) {

    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("CREATE TABLE IF NOT EXISTS `blood_sugar_data` (`value` INTEGER NOT NULL, `timeProperty` INTEGER NOT NULL, `startTime` INTEGER NOT NULL, `sn` TEXT NOT NULL, `cid` INTEGER NOT NULL, `sync` INTEGER NOT NULL, PRIMARY KEY(`cid`, `sn`, `startTime`))")
    }
}
