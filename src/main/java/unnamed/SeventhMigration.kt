/*
 * Creates the banner_item table, and IF NOT EXISTS lets the step run on a database that already
 * has it. Room checks the migrated schema against its entities, so these columns must match them.
 */
package unnamed

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Room migration from schema version 8 to 9. The banner_item table is added.
 */
class SeventhMigration : Migration(8, 9) {

    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("CREATE TABLE IF NOT EXISTS `banner_item` (`bannerId` INTEGER NOT NULL, `bannerType` INTEGER NOT NULL, `bannerName` TEXT, `picUrl` TEXT, `content` TEXT, `sort` INTEGER NOT NULL, PRIMARY KEY(`bannerId`))")
    }
}
