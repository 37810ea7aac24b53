/*
 * Adds one integer column with a single ALTER TABLE. SQLite needs the DEFAULT so that existing
 * rows can satisfy NOT NULL.
 */
package unnamed

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Room migration from schema version 10 to 11. The device type is added to mivira_device; existing rows get 0.
 */
class NinthMigration : Migration(10, 11) {

    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE mivira_device ADD COLUMN miviraType INTEGER NOT NULL DEFAULT 0")
    }
}
