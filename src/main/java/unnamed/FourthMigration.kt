/*
 * Adds two nullable TEXT columns when Room upgrades a version-5 database; existing rows keep their
 * data and get NULL in both new columns.
 */
package unnamed

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Room migration from schema version 5 to 6. The card lists of a device are added to mivira_device.
 */
class FourthMigration : Migration(5, 6) {

    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE mivira_device ADD COLUMN functionCard TEXT")
        database.execSQL("ALTER TABLE mivira_device ADD COLUMN healthCard TEXT")
    }
}
