/*
 * Reads and writes rows of the LocationEntity table through Room. The constructor builds one
 * insert adapter and one shared delete statement against the given database. getByCidAndStartTime
 * runs a pooled parameterized query and maps at most one row, and insert wraps the adapter call in
 * a transaction. Both public operations first assert that they are not running inside a suspending
 * transaction.
 */
package unnamed;

import android.database.Cursor;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.mivira.sdk.bean.gps.LocationEntity;

import java.util.Collections;
import java.util.List;

/**
* 位置及运动Dao
*/
public final class LocationEntityDao implements LocationEntityQuery {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<LocationEntity> insertionAdapterOfLocationEntity;
    public final SharedSQLiteStatement deleteAllStatement;

    /**
     * Binds one entity to the four placeholders in the order the INSERT lists its columns (cid,
     * sportType, startTime, gpsData), turning a null startTime or gpsData into SQL NULL.
     */
    class InsertAdapter extends EntityInsertionAdapter<LocationEntity> {
        InsertAdapter(RoomDatabase roomDatabase) {
            super(roomDatabase);
        }
        @Override
        public void bind(SupportSQLiteStatement supportSQLiteStatement, LocationEntity locationEntity) {
            supportSQLiteStatement.bindLong(1, locationEntity.getCid());
            supportSQLiteStatement.bindLong(2, locationEntity.getSportType());
            if (locationEntity.getStartTime() == null) {
                supportSQLiteStatement.bindNull(3);
            } else {
                supportSQLiteStatement.bindString(3, locationEntity.getStartTime());
            }
            if (locationEntity.getGpsData() == null) {
                supportSQLiteStatement.bindNull(4);
            } else {
                supportSQLiteStatement.bindBlob(4, locationEntity.getGpsData());
            }
        }
        @Override
        public String createQuery() {
            // OR REPLACE makes a row that conflicts with an existing one on a unique key overwrite
            // that row instead of failing.
            return "INSERT OR REPLACE INTO `LocationEntity` (`cid`,`sportType`,`startTime`,`gpsData`) VALUES (?,?,?,?)";
        }
    }


    class DeleteAllStatement extends SharedSQLiteStatement {
        DeleteAllStatement(RoomDatabase roomDatabase) {
            super(roomDatabase);
        }
        @Override
        public String createQuery() {
            return "DELETE FROM LocationEntity ";
        }
    }


    public LocationEntityDao(RoomDatabase db) {
        this.database = db;
        this.insertionAdapterOfLocationEntity = new InsertAdapter(db);
        this.deleteAllStatement = new DeleteAllStatement(db);
    }

    public static List<Class<?>> emptyClasses() {
        return Collections.emptyList();
    }


    @Override
    public LocationEntity getByCidAndStartTime(int cid, String startTime) {
        LocationEntity locationEntity;
        byte[] blob = null;
        // The query object is taken from Room's shared pool sized for two arguments, which is why
        // it is released in the finally block.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM LocationEntity WHERE cid = ? AND startTime = ? LIMIT 1", 2);
        query.bindLong(1, cid);
        // A null startTime is bound as NULL, and since startTime = NULL is never true in SQL, such
        // a call returns null.
        if (startTime == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, startTime);
        }
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            // Each of these lookups throws if its column is absent from the result.
            int cidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cid");
            int sportTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sportType");
            int startTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "startTime");
            int gpsDataIndex = CursorUtil.getColumnIndexOrThrow(cursor, "gpsData");
            if (cursor.moveToFirst()) {
                locationEntity = new LocationEntity();
                locationEntity.setCid(cursor.getInt(cidIndex));
                locationEntity.setSportType(cursor.getInt(sportTypeIndex));
                locationEntity.setStartTime(cursor.isNull(startTimeIndex) ? null : cursor.getString(startTimeIndex));
                // blob stays null for a NULL column, so the entity then gets null gpsData.
                if (!cursor.isNull(gpsDataIndex)) {
                    blob = cursor.getBlob(gpsDataIndex);
                }

                locationEntity.setGpsData(blob);
            } else {
                // No matching row yields null rather than an exception.
                locationEntity = null;
            }
            return locationEntity;
        } finally {
            // The cursor is closed first, so the pooled query object goes back only after its
            // result is no longer read.
            cursor.close();
            query.release();
        }
    }

    @Override
    public void insert(LocationEntity locationEntity) {
        this.database.assertNotSuspendingTransaction();
        // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls the write
        // back.
        this.database.beginTransaction();
        try {
            this.insertionAdapterOfLocationEntity.insert(locationEntity);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }
}
