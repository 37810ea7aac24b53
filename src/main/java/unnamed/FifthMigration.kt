/*
 * Adds watchFuncOnOff as a nullable TEXT column with no default, so existing rows read null until
 * written.
 */
package unnamed

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Room migration from schema version 6 to 7. The on/off state of the watch functions is added to mivira_device.
 */
class FifthMigration : Migration(6, 7) {

    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE mivira_device ADD COLUMN watchFuncOnOff TEXT")
    }
}
