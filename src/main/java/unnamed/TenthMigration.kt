/*
 * Adds two integer columns to mivira_device when Room opens a version-11 database as version 12.
 */
package unnamed

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Room migration from schema version 11 to 12. The flash size and chip model are added to mivira_device; existing rows get 0.
 */
class TenthMigration : Migration(11, 12) {

    override fun migrate(database: SupportSQLiteDatabase) {
        // SQLite requires a default to add a NOT NULL column to a table that has rows, and ALTER
        // TABLE adds one column per statement.
        database.execSQL("ALTER TABLE mivira_device ADD COLUMN flashSize INTEGER NOT NULL DEFAULT 0")
        database.execSQL("ALTER TABLE mivira_device ADD COLUMN chipModel INTEGER NOT NULL DEFAULT 0")
    }
}
