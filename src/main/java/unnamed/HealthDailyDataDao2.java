/*
 * Implements HealthDailyDataDao on a Room database for the health_daily_data table. The
 * constructor builds one insertion adapter and three shared delete statements, all bound to the
 * same RoomDatabase. insert writes a row inside a transaction and returns its row id.
 * getByCidAndStartTime binds both keys into a pooled query and maps the first matching row onto a
 * new HealthDailyData, or returns null when no row matches.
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

import com.mivira.sdk.bean.health.HealthDailyData;

import java.util.Collections;
import java.util.List;

public final class HealthDailyDataDao2 implements HealthDailyDataDao {
    public final RoomDatabase database;
    /**
     * Compiled insert statement whose thirteen placeholders are filled from one HealthDailyData
     * per call.
     */
    public final EntityInsertionAdapter<HealthDailyData> insertAdapter;
    /**
     * Each SharedSQLiteStatement compiles its SQL once and reuses that statement for later calls
     * on the same database.
     */
    public final SharedSQLiteStatement deleteAllAdapter;
    public final SharedSQLiteStatement deleteByCidAdapter;
    public final SharedSQLiteStatement deleteByCidAndStartTimeAdapter;

    public HealthDailyDataDao2(RoomDatabase __db) {
        this.database = __db;
        this.insertAdapter = new EntityInsertionAdapter<HealthDailyData>(__db) {
            @Override
            public void bind(SupportSQLiteStatement stmt, HealthDailyData entity) {
                // Bind positions 1 to 13 must follow the column order in createQuery below.
                // Reordering one side without the other stores values in the wrong columns.
                stmt.bindLong(1, entity.getStartTime());
                stmt.bindLong(2, entity.getCid());
                // restingHeartRate is the only value bound as a double. The other int or long
                // getters are bound as longs.
                stmt.bindDouble(3, entity.getRestingHeartRate());
                stmt.bindLong(4, entity.getSleepGrade());
                stmt.bindLong(5, entity.getDeepSleepRatio());
                stmt.bindLong(6, entity.getLightSleepRatio());
                stmt.bindLong(7, entity.getRemRatio());
                stmt.bindLong(8, entity.getAllDurationAppraise());
                stmt.bindLong(9, entity.getDeepSleepDurationAppraise());
                stmt.bindLong(10, entity.getLightSleepDurationAppraise());
                stmt.bindLong(11, entity.getRemDurationAppraise());
                stmt.bindLong(12, entity.getDeepSleepGrade());
                stmt.bindLong(13, entity.getAwakeTime());
            }

            @Override
            public String createQuery() {
                // OR REPLACE makes SQLite delete any existing row that conflicts on a unique
                // constraint and insert this one, instead of failing.
                return "INSERT OR REPLACE INTO `health_daily_data` (`startTime`,`cid`,`restingHeartRate`,`sleepGrade`,`deepSleepRatio`,`lightSleepRatio`,`remRatio`,`allDurationAppraise`,`deepSleepDurationAppraise`,`lightSleepDurationAppraise`,`remDurationAppraise`,`deepSleepGrade`,`awakeTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        this.deleteAllAdapter = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE  FROM health_daily_data";
            }
        };
        this.deleteByCidAdapter = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "delete from health_daily_data where cid = ?";
            }
        };
        this.deleteByCidAndStartTimeAdapter = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "delete from health_daily_data where cid = ? and startTime = ?";
            }
        };
    }

    // This DAO needs no additional classes.
    public static List<Class<?>> getRequiredClasses() {
        return Collections.emptyList();
    }

    @Override
    public long insert(HealthDailyData healthDailyData) {
        // Room assertion that the call is not made from inside a suspending transaction, where
        // this blocking path may not run.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Returns the SQLite row id of the inserted or replacing row.
            long id = this.insertAdapter.insertAndReturnId(healthDailyData);
            // Marking success before endTransaction commits the insert. If insertAndReturnId
            // throws, this line is skipped and the finally block rolls the transaction back.
            this.database.setTransactionSuccessful();
            return id;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public HealthDailyData getByCidAndStartTime(long cid, long startTime) {
        // The acquired query comes from Room's pool and holds exactly two arguments. It must be
        // released, which the finally block does.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from health_daily_data where cid = ? and startTime = ?", 2);
        _statement.bindLong(1, cid);
        _statement.bindLong(2, startTime);
        this.database.assertNotSuspendingTransaction();
        // false asks for the cursor to be used directly, not copied, and null passes no
        // cancellation signal.
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            // Column positions are looked up by name once, before reading. A missing column throws
            // instead of reading the wrong position.
            int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
            int _cursorIndexOfCid = CursorUtil.getColumnIndexOrThrow(_cursor, "cid");
            int _cursorIndexOfRestingHeartRate = CursorUtil.getColumnIndexOrThrow(_cursor, "restingHeartRate");
            int _cursorIndexOfSleepGrade = CursorUtil.getColumnIndexOrThrow(_cursor, "sleepGrade");
            int _cursorIndexOfDeepSleepRatio = CursorUtil.getColumnIndexOrThrow(_cursor, "deepSleepRatio");
            int _cursorIndexOfLightSleepRatio = CursorUtil.getColumnIndexOrThrow(_cursor, "lightSleepRatio");
            int _cursorIndexOfRemRatio = CursorUtil.getColumnIndexOrThrow(_cursor, "remRatio");
            int _cursorIndexOfAllDurationAppraise = CursorUtil.getColumnIndexOrThrow(_cursor, "allDurationAppraise");
            int _cursorIndexOfDeepSleepDurationAppraise = CursorUtil.getColumnIndexOrThrow(_cursor, "deepSleepDurationAppraise");
            int _cursorIndexOfLightSleepDurationAppraise = CursorUtil.getColumnIndexOrThrow(_cursor, "lightSleepDurationAppraise");
            int _cursorIndexOfRemDurationAppraise = CursorUtil.getColumnIndexOrThrow(_cursor, "remDurationAppraise");
            int _cursorIndexOfDeepSleepGrade = CursorUtil.getColumnIndexOrThrow(_cursor, "deepSleepGrade");
            int _cursorIndexOfAwakeTime = CursorUtil.getColumnIndexOrThrow(_cursor, "awakeTime");
            // Stays null when the query returns no rows, so callers must handle a null result.
            HealthDailyData _result = null;
            // Only the first row is mapped. Any further rows with the same cid and startTime are
            // ignored.
            if (_cursor.moveToFirst()) {
                _result = new HealthDailyData();
                _result.setStartTime(_cursor.getLong(_cursorIndexOfStartTime));
                _result.setCid(_cursor.getLong(_cursorIndexOfCid));
                _result.setRestingHeartRate(_cursor.getDouble(_cursorIndexOfRestingHeartRate));
                _result.setSleepGrade(_cursor.getInt(_cursorIndexOfSleepGrade));
                _result.setDeepSleepRatio(_cursor.getInt(_cursorIndexOfDeepSleepRatio));
                _result.setLightSleepRatio(_cursor.getInt(_cursorIndexOfLightSleepRatio));
                _result.setRemRatio(_cursor.getInt(_cursorIndexOfRemRatio));
                _result.setAllDurationAppraise(_cursor.getInt(_cursorIndexOfAllDurationAppraise));
                _result.setDeepSleepDurationAppraise(_cursor.getInt(_cursorIndexOfDeepSleepDurationAppraise));
                _result.setLightSleepDurationAppraise(_cursor.getInt(_cursorIndexOfLightSleepDurationAppraise));
                _result.setRemDurationAppraise(_cursor.getInt(_cursorIndexOfRemDurationAppraise));
                _result.setDeepSleepGrade(_cursor.getInt(_cursorIndexOfDeepSleepGrade));
                _result.setAwakeTime(_cursor.getInt(_cursorIndexOfAwakeTime));
            }
            return _result;
        } finally {
            // Both run even when mapping throws, so the cursor is closed and the query goes back
            // to the pool.
            _cursor.close();
            _statement.release();
        }
    }
}
