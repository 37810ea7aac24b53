/*
 * Room migration from schema version 4 to 5 that adds the integer column faceLimitNum, NOT NULL
 * with default 0, to the mivira_device table.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public class AddFaceLimitMigration extends Migration {

    public AddFaceLimitMigration() {
        super(4, 5);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        database.execSQL("ALTER TABLE mivira_device ADD COLUMN faceLimitNum integer NOT NULL DEFAULT 0");
    }
}
