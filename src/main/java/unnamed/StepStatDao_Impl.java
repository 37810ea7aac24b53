/*
 * Implements the statistics store with one Room insertion adapter built in the constructor and two
 * hand-run queries. findStat maps at most one row to a StepStatData or returns null, and insert
 * writes a row in its own transaction. clearOldData compiles its delete on the database passed in
 * rather than on the DAO's own. Writes commit only when setTransactionSuccessful is reached, so an
 * exception rolls them back.
 */
package unnamed;

import android.database.Cursor;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.mivira.sdk.bean.health.step.StepStatData;

import java.util.Collections;
import java.util.List;

/**
 * Room DAO for the step_stat_data table: one row of day totals per cid, sn and day start.
 */
public final class StepStatDao_Impl implements StepStatDao {
  /**
   * The database the lookup and insert run on; clearOldData does not use it.
   */
  public final RoomDatabase __db;

  /**
   * Inserts with OR REPLACE, so writing a day that already exists overwrites its totals and sync
   * flag.
   */
  public final EntityInsertionAdapter<StepStatData> __insertionAdapterOfStepStatData_1;

  public StepStatDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStepStatData_1 = new EntityInsertionAdapter<StepStatData>(__db) {
      @Override
      public String createQuery() {
        // Binding positions 1 to 7 follow this column order; a null sn is stored as NULL.
        return "INSERT OR REPLACE INTO `step_stat_data` (`step`,`distance`,`caloric`,`startTime`,`sn`,`cid`,`sync`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StepStatData value) {
        stmt.bindLong(1, value.getStep());
        stmt.bindLong(2, value.getDistance());
        stmt.bindLong(3, value.getCaloric());
        stmt.bindLong(4, value.getStartTime());
        if (value.getSn() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSn());
        }
        stmt.bindLong(6, value.getCid());
        stmt.bindLong(7, value.isSync() ? 1 : 0);
      }
    };
  }

  /**
   * No type converters are needed because every column maps to a primitive, a String or a
   * byte array.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Returns the day row for the key, or null when none exists; a null sn never matches, since sn =
   * NULL is never true in SQL.
   */
  @Override
  public StepStatData findStat(final long cid, final long startTime, final String sn) {
    // limit 1 keeps at most one row even if several match.
    final String _sql = "select * from step_stat_data where cid = ? and startTime = ? and sn = ? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    _statement.bindLong(1, cid);
    _statement.bindLong(2, startTime);
    if (sn == null) {
      _statement.bindNull(3);
    } else {
      _statement.bindString(3, sn);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfStep = CursorUtil.getColumnIndexOrThrow(_cursor, "step");
      final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
      final int _cursorIndexOfCaloric = CursorUtil.getColumnIndexOrThrow(_cursor, "caloric");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfSn = CursorUtil.getColumnIndexOrThrow(_cursor, "sn");
      final int _cursorIndexOfCid = CursorUtil.getColumnIndexOrThrow(_cursor, "cid");
      final int _cursorIndexOfSync = CursorUtil.getColumnIndexOrThrow(_cursor, "sync");
      final StepStatData _result;
      // moveToFirst is false on an empty result, which yields null.
      if (_cursor.moveToFirst()) {
        final long _tmpCid = _cursor.getLong(_cursorIndexOfCid);
        final long _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
        _result = new StepStatData(_tmpCid, _tmpStartTime);
        _result.setStep(_cursor.getInt(_cursorIndexOfStep));
        _result.setDistance(_cursor.getInt(_cursorIndexOfDistance));
        _result.setCaloric(_cursor.getInt(_cursorIndexOfCaloric));
        _result.setSn(_cursor.isNull(_cursorIndexOfSn) ? null : _cursor.getString(_cursorIndexOfSn));
        _result.setSync(_cursor.getInt(_cursorIndexOfSync) != 0);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the row id of the inserted or replacing row, inside a transaction of its own.
   */
  @Override
  public long insert(final StepStatData data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfStepStatData_1.insertAndReturnId(data);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Removes every synced statistics row of sn on the given database while unsynced rows stay; a
   * null sn removes nothing.
   */
  @Override
  public void clearOldData(final String sn, final RoomDatabase database) {
    database.assertNotSuspendingTransaction();
    // Runs on the database passed in; only rows the server already has are removed.
    final SupportSQLiteStatement _stmt = database.compileStatement("delete from step_stat_data where sn = ? and sync = 1");
    if (sn == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, sn);
    }
    // The delete commits only if it completes; otherwise endTransaction rolls it back.
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }
}
