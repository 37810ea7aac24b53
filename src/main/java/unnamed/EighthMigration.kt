/*
 * Creates the table unless it exists, keyed by watch_sn and face_uuid together, so each pair holds
 * one row; name and customBgPath may be null.
 */
package unnamed

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Room migration from schema version 9 to 10. The custom_watch_face table (custom backgrounds of watch faces) is added.
 */
class EighthMigration : Migration(9, 10) {

    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("CREATE TABLE IF NOT EXISTS `custom_watch_face` (`watch_sn` TEXT NOT NULL, `face_uuid` TEXT NOT NULL, `name` TEXT, `customBgPath` TEXT, PRIMARY KEY(`watch_sn`, `face_uuid`))")
    }
}
