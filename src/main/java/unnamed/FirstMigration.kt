/*
 * Creates LocationEntity unless it exists; cid, sportType and startTime together form the key, and
 * only gpsData may hold null.
 */
package unnamed

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Room migration from schema version 2 to 3. The LocationEntity table (GPS track of a sport record) is added.
 */
class FirstMigration : Migration(2, 3) {

    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("CREATE TABLE IF NOT EXISTS `LocationEntity` (`cid` INTEGER NOT NULL, `sportType` INTEGER NOT NULL, `startTime` TEXT NOT NULL, `gpsData` BLOB, PRIMARY KEY(`cid`, `sportType`, `startTime`))")
    }
}
