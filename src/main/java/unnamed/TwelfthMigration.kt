/*
 * A single ALTER TABLE step. DEFAULT 0 lets a NOT NULL column be added to a table that already has
 * rows, and matches the 1/0 that the user_info DAO binds.
 */
package unnamed

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Room migration from schema version 13 to 14. The web socket flag is added to user_info; existing rows get 0.
 */
class TwelfthMigration : Migration(13, 14) {

    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE user_info ADD COLUMN connectWebSocket INTEGER NOT NULL DEFAULT 0")
    }
}
