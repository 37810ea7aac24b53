/*
 * Reads and writes rows of the blood_oxygen_data table through Room's prepared-statement helpers.
 * Each write method takes a shared statement or adapter and runs it inside its own transaction. It
 * marks the transaction successful only after the statement returns, so an exception rolls the
 * change back, and endTransaction and the statement release sit in finally blocks. Rows are
 * identified by cid, sn and startTime. The sync column, stored as 1 or 0, separates synced rows
 * from the rest, and two of the delete methods remove only synced rows.
 */
package unnamed;

import android.database.Cursor;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.mivira.sdk.bean.health.BloodOxygenData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class BloodOxygenDao implements BloodOxygenAccess {
    public final RoomDatabase database;
    /**
     * Skips any row that conflicts with an existing one and leaves the stored row unchanged;
     * insertAll uses it.
     */
    public final EntityInsertionAdapter<BloodOxygenData> insertIgnoreAdapter;
    /**
     * On a conflict, this replaces the stored row with the new values.
     */
    public final EntityInsertionAdapter<BloodOxygenData> insertReplaceAdapter;
    /**
     * Writes all six columns, then locates the row by the cid, sn and startTime taken from the
     * same object.
     */
    public final EntityDeletionOrUpdateAdapter<BloodOxygenData> updateAdapter;
    public final SharedSQLiteStatement deleteByCidStatement;
    public final SharedSQLiteStatement deleteBySnBeforeStatement;
    public final SharedSQLiteStatement deleteSyncedStatement;

    public BloodOxygenDao(RoomDatabase database) {
        this.database = database;
        insertIgnoreAdapter = new EntityInsertionAdapter<BloodOxygenData>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, BloodOxygenData data) {
                // Parameters 1 to 6 follow the column order in createQuery; sn may be null, and
                // sync is stored as 1 or 0.
                statement.bindDouble(1, data.getValue());
                statement.bindLong(2, data.getDurationSeconds());
                statement.bindLong(3, data.getStartTime());
                if (data.getSn() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, data.getSn());
                }
                statement.bindLong(5, data.getCid());
                statement.bindLong(6, (long) (data.isSync() ? 1 : 0));
            }

            @Override
            public String createQuery() {
                return "INSERT OR IGNORE INTO `blood_oxygen_data` (`value`,`durationSeconds`,`startTime`,`sn`,`cid`,`sync`) VALUES (?,?,?,?,?,?)";
            }
        };
        insertReplaceAdapter = new EntityInsertionAdapter<BloodOxygenData>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, BloodOxygenData data) {
                statement.bindDouble(1, data.getValue());
                statement.bindLong(2, data.getDurationSeconds());
                statement.bindLong(3, data.getStartTime());
                if (data.getSn() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, data.getSn());
                }
                statement.bindLong(5, data.getCid());
                statement.bindLong(6, (long) (data.isSync() ? 1 : 0));
            }

            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `blood_oxygen_data` (`value`,`durationSeconds`,`startTime`,`sn`,`cid`,`sync`) VALUES (?,?,?,?,?,?)";
            }
        };
        updateAdapter = new EntityDeletionOrUpdateAdapter<BloodOxygenData>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, BloodOxygenData data) {
                statement.bindDouble(1, data.getValue());
                statement.bindLong(2, data.getDurationSeconds());
                statement.bindLong(3, data.getStartTime());
                if (data.getSn() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, data.getSn());
                }
                statement.bindLong(5, data.getCid());
                statement.bindLong(6, (long) (data.isSync() ? 1 : 0));
                // primary key values for the WHERE clause
                statement.bindLong(7, data.getCid());
                // A null sn binds NULL, and in SQL `sn = NULL` is never true, so an object with no
                // sn matches no row here.
                if (data.getSn() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, data.getSn());
                }
                statement.bindLong(9, data.getStartTime());
            }

            @Override
            public String createQuery() {
                // With OR REPLACE, if the new values clash with a unique constraint, the
                // conflicting row is removed so the update can proceed.
                return "UPDATE OR REPLACE `blood_oxygen_data` SET `value` = ?,`durationSeconds` = ?,`startTime` = ?,`sn` = ?,`cid` = ?,`sync` = ? WHERE `cid` = ? AND `sn` = ? AND `startTime` = ?";
            }
        };
        deleteByCidStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "delete from blood_oxygen_data where cid = ?";
            }
        };
        deleteBySnBeforeStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // startTime is compared inclusively, and unsynced rows are kept whatever their
                // time.
                return "delete from blood_oxygen_data where sn =? and startTime <= ? and sync = 1";
            }
        };
        deleteSyncedStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Removes synced rows for every sn and cid.
                return "delete from blood_oxygen_data where sync = 1";
            }
        };
    }

    /**
     * No type converters are needed because every column is a number or a string.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public int deleteBySnBefore(String sn, long endTime) {
        database.assertNotSuspendingTransaction();
        // The shared statement is reused across calls, so it must be released in finally even if
        // execution throws. Its parameters are rebound on every call.
        SupportSQLiteStatement statement = deleteBySnBeforeStatement.acquire();
        if (sn == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, sn);
        }
        statement.bindLong(2, endTime);
        database.beginTransaction();
        int count;
        try {
            // count is the number of rows deleted; for example, three synced rows for this sn with
            // startTime at or before endTime give 3.
            count = statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteBySnBeforeStatement.release(statement);
        }
        return count;
    }

    @Override
    public void deleteSynced() {
        database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = deleteSyncedStatement.acquire();
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteSyncedStatement.release(statement);
        }
    }

    @Override
    public List<BloodOxygenData> queryByCid(long cid, boolean sync) {
        // The query takes two parameters, and sync is passed as 1 or 0 to match how it is stored.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from blood_oxygen_data where cid = ? and sync = ?", 2);
        query.bindLong(1, cid);
        query.bindLong(2, (long) (sync ? 1 : 0));
        // Reads run without an explicit transaction, unlike the writes.
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, query, false, null);
        List<BloodOxygenData> list;
        try {
            // A missing column throws IllegalArgumentException rather than returning -1.
            int valueIndex = CursorUtil.getColumnIndexOrThrow(cursor, "value");
            int durationSecondsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "durationSeconds");
            int startTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "startTime");
            int snIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sn");
            int cidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cid");
            int syncIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sync");
            // getCount sizes the list up front; an empty result gives an empty list, never null.
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                double value = cursor.getDouble(valueIndex);
                long startTime = cursor.getLong(startTimeIndex);
                long rowCid = cursor.getLong(cidIndex);
                // cid, startTime and value go through the constructor and the other columns are
                // set afterwards. A NULL sn stays null and any nonzero sync is read as true.
                BloodOxygenData data = new BloodOxygenData(rowCid, startTime, value);
                data.setDurationSeconds(cursor.getInt(durationSecondsIndex));
                data.setSn(cursor.isNull(snIndex) ? null : cursor.getString(snIndex));
                data.setSync(cursor.getInt(syncIndex) != 0);
                list.add(data);
            }
        } finally {
            // The cursor is closed and the query released even if mapping a row throws.
            cursor.close();
            query.release();
        }
        return list;
    }

    @Override
    public void deleteByCid(long cid) {
        database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = deleteByCidStatement.acquire();
        statement.bindLong(1, cid);
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteByCidStatement.release(statement);
        }
    }

    @Override
    public List<Long> insertAll(List<? extends BloodOxygenData> list) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        List<Long> ids;
        try {
            // The returned ids are row ids in list order, and a row skipped by OR IGNORE gets -1.
            ids = insertIgnoreAdapter.insertAndReturnIdsList(list);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return ids;
    }

    @Override
    public int updateAll(List<? extends BloodOxygenData> list) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        int handleMultiple;
        try {
            // handleMultiple returns the total number of rows changed across the list, e.g. 2 when
            // two of three objects match a stored row.
            handleMultiple = updateAdapter.handleMultiple(list);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return handleMultiple;
    }
}
