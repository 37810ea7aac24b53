/*
 * Implements HeartRateStore with Room on the heart_rate_data table. The constructor builds one
 * insert adapter, one update adapter and three shared delete statements, all reused for the life
 * of the object. Every method first runs Room's assertNotSuspendingTransaction check. Writes then
 * run inside their own transaction, which commits only when setTransactionSuccessful is reached.
 * Reads run a pooled query, map each cursor row to a HeartRateData, and close the cursor and
 * release the query in finally. Calls block the calling thread.
 */
package unnamed;

import android.database.Cursor;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.mivira.sdk.bean.health.HeartRateData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room DAO for the heart_rate_data table, keyed by cid, sn and startTime.
 */
public final class HeartRateStore_Impl implements HeartRateStore {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<HeartRateData> __insertionAdapterOfHeartRateData;

  public final EntityDeletionOrUpdateAdapter<HeartRateData> __updateAdapterOfHeartRateData;

  public final SharedSQLiteStatement __preparedStmtOfCountRecords;

  public final SharedSQLiteStatement __preparedStmtOfDeleteBefore;

  public final SharedSQLiteStatement __preparedStmtOfClearAll;

  public HeartRateStore_Impl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR IGNORE skips a row whose key already exists instead of failing, and that row's id
    // comes back as -1 from insertAndReturnIdsList.
    this.__insertionAdapterOfHeartRateData = new EntityInsertionAdapter<HeartRateData>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `heart_rate_data` (`value`,`durationSeconds`,`startTime`,`sn`,`cid`,`sync`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HeartRateData value) {
        // The parameter order follows the column list in the query, so the two must change
        // together; a null sn is stored as NULL.
        stmt.bindDouble(1, value.getValue());
        stmt.bindLong(2, value.getDurationSeconds());
        stmt.bindLong(3, value.getStartTime());
        if (value.getSn() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSn());
        }
        stmt.bindLong(5, value.getCid());
        stmt.bindLong(6, value.isSync() ? 1 : 0);
      }
    };
    // UPDATE OR ABORT makes a constraint conflict throw, which skips setTransactionSuccessful in
    // updateHeartRates and rolls the whole batch back.
    this.__updateAdapterOfHeartRateData = new EntityDeletionOrUpdateAdapter<HeartRateData>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `heart_rate_data` SET `value` = ?,`durationSeconds` = ?,`startTime` = ?,`sn` = ?,`cid` = ?,`sync` = ? WHERE `cid` = ? AND `sn` = ? AND `startTime` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HeartRateData value) {
        stmt.bindDouble(1, value.getValue());
        stmt.bindLong(2, value.getDurationSeconds());
        stmt.bindLong(3, value.getStartTime());
        if (value.getSn() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSn());
        }
        stmt.bindLong(5, value.getCid());
        stmt.bindLong(6, value.isSync() ? 1 : 0);
        // The WHERE parameters repeat the key columns of the same object.
        stmt.bindLong(7, value.getCid());
        if (value.getSn() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getSn());
        }
        stmt.bindLong(9, value.getStartTime());
      }
    };
    // Removes only the synced rows of one sn whose startTime is at or before the bound time;
    // unsynced rows stay.
    this.__preparedStmtOfCountRecords = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from heart_rate_data where sn = ? and startTime <= ? and sync = 1";
        return _query;
      }
    };
    // Removes every row of one cid, whatever its startTime.
    this.__preparedStmtOfDeleteBefore = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from heart_rate_data where cid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfClearAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM heart_rate_data";
        return _query;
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

  @Override
  public List<Long> saveHeartRates(final List<? extends HeartRateData> heartRates) {
    __db.assertNotSuspendingTransaction();
    // One transaction covers the whole list: if any row throws, setTransactionSuccessful is
    // skipped and endTransaction rolls all of them back.
    __db.beginTransaction();
    try {
      final List<Long> _result = __insertionAdapterOfHeartRateData.insertAndReturnIdsList(heartRates);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<HeartRateData> queryHeartRates(final long cid, final boolean sync) {
    final String _sql = "select * from heart_rate_data where cid = ? and sync = ?";
    // The query takes two bind arguments; the pooled query is handed back with release in the
    // finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindLong(1, cid);
    _statement.bindLong(2, sync ? 1 : 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Looking the indexes up by name once keeps the loop independent of the table's column
      // order; a missing column throws.
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final int _cursorIndexOfDurationSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "durationSeconds");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfSn = CursorUtil.getColumnIndexOrThrow(_cursor, "sn");
      final int _cursorIndexOfCid = CursorUtil.getColumnIndexOrThrow(_cursor, "cid");
      final int _cursorIndexOfSync = CursorUtil.getColumnIndexOrThrow(_cursor, "sync");
      // The list is sized to the row count; an empty result gives an empty list, never null.
      final List<HeartRateData> _result = new ArrayList<HeartRateData>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final HeartRateData _item;
        final long _tmpCid = _cursor.getLong(_cursorIndexOfCid);
        final long _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
        final double _tmpValue = _cursor.getDouble(_cursorIndexOfValue);
        // The constructor takes cid, startTime and value; the remaining columns are set
        // afterwards.
        _item = new HeartRateData(_tmpCid, _tmpStartTime, _tmpValue);
        _item.setDurationSeconds(_cursor.getInt(_cursorIndexOfDurationSeconds));
        _item.setSn(_cursor.isNull(_cursorIndexOfSn) ? null : _cursor.getString(_cursorIndexOfSn));
        // sync is stored as 0 or 1, and any nonzero value reads as true.
        _item.setSync(_cursor.getInt(_cursorIndexOfSync) != 0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int updateHeartRates(final List<? extends HeartRateData> heartRates) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handleMultiple returns the number of rows changed; for example, three objects where one
      // matches no row give 2.
      _total += __updateAdapterOfHeartRateData.handleMultiple(heartRates);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int countRecords(final String sn, final long endTime) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is reused between calls, so it is released in finally even when the
    // delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfCountRecords.acquire();
    if (sn == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, sn);
    }
    _stmt.bindLong(2, endTime);
    __db.beginTransaction();
    try {
      // Returns how many rows were deleted, for example 0 when sn has no synced rows that old.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfCountRecords.release(_stmt);
    }
  }

  @Override
  public void deleteBefore(final long cid) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBefore.acquire();
    _stmt.bindLong(1, cid);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteBefore.release(_stmt);
    }
  }

  @Override
  public void clearAll() {
    __db.assertNotSuspendingTransaction();
    // Removes all rows of every cid; the table itself remains.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearAll.release(_stmt);
    }
  }
}
