/*
 * SQLite accepts an added NOT NULL column only together with a default, which is why DEFAULT 0 is
 * part of the statement.
 */
package unnamed

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Room migration from schema version 7 to 8. The last connection time is added to mivira_device; existing rows get 0.
 */
class SixthMigration : Migration(7, 8) {

    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE mivira_device ADD COLUMN latestConnectedTime INTEGER NOT NULL DEFAULT 0")
    }
}
