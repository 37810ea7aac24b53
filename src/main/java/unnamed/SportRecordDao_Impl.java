/*
 * Implements SportRecordDao on a Room database. The constructor builds one reusable insert, update
 * and delete adapter plus two shared delete statements. Each write binds its arguments, runs in
 * its own transaction and returns Room's row id or changed-row count. Each read maps every cursor
 * row back into a new SportRecord, looking up column indexes by name once per query. Rows are
 * matched by the triple cid, sportType and startTime, the key every update and delete uses.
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

import com.mivira.sdk.bean.sport.SportRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room DAO for the SportRecord table, keyed by cid, sportType and the text start time.
 */
public final class SportRecordDao_Impl implements SportRecordDao {
  /**
   * Database that every statement is compiled against and whose transactions the write methods
   * open.
   */
  public final RoomDatabase __db;

  /**
   * INSERT OR REPLACE: a row that collides with an existing one on a unique or primary key
   * replaces that row instead of failing.
   */
  public final EntityInsertionAdapter<SportRecord> __insertionAdapterOfSportRecord_1;

  /**
   * Rewrites all columns of the row that has the record's cid, sportType and startTime.
   */
  public final EntityDeletionOrUpdateAdapter<SportRecord> __updateAdapterOfSportRecord;

  /**
   * Removes the row that has the record's cid, sportType and startTime.
   */
  public final EntityDeletionOrUpdateAdapter<SportRecord> __deletionAdapterOfSportRecord;

  /**
   * Shared compiled statement for deleteBefore, acquired and released on each call.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteBefore;

  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Only builds the adapters and statements; nothing touches the database here.
   */
  public SportRecordDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSportRecord_1 = new EntityInsertionAdapter<SportRecord>(__db) {
      @Override
      public String createQuery() {
        // Fifteen columns whose order the bind indexes below follow; adding or moving a column
        // means renumbering every bind call.
        return "INSERT OR REPLACE INTO `SportRecord` (`cid`,`sportType`,`startTime`,`stopTime`,`internal`,`version`,`duration`,`distance`,`calories`,`step`,`altitude`,`recoveryTime`,`sync`,`source`,`sn`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SportRecord value) {
        stmt.bindLong(1, value.getCid());
        stmt.bindLong(2, value.getSportType());
        // Nullable text columns get an explicit SQL NULL, because SQLite's bindString does not
        // accept a null string.
        if (value.getStartTime() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getStartTime());
        }
        if (value.getStopTime() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getStopTime());
        }
        stmt.bindLong(5, value.getInternal());
        stmt.bindLong(6, value.getVersion());
        stmt.bindLong(7, value.getDuration());
        stmt.bindLong(8, value.getDistance());
        stmt.bindLong(9, value.getCalories());
        stmt.bindLong(10, value.getStep());
        // Altitude is the only real-valued column; every other number binds as a long.
        stmt.bindDouble(11, value.getAltitude());
        stmt.bindLong(12, value.getRecoveryTime());
        // Booleans are stored as 0 or 1 and read back with != 0.
        stmt.bindLong(13, value.isSync() ? 1 : 0);
        stmt.bindLong(14, value.getSource());
        if (value.getSn() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getSn());
        }
      }
    };
    this.__updateAdapterOfSportRecord = new EntityDeletionOrUpdateAdapter<SportRecord>(__db) {
      @Override
      public String createQuery() {
        // Both SET and WHERE take the key from the same object, so an update cannot move a row to
        // a new key. A record whose key has no row matches nothing and returns 0. OR ABORT makes a
        // constraint violation throw instead of being skipped.
        return "UPDATE OR ABORT `SportRecord` SET `cid` = ?,`sportType` = ?,`startTime` = ?,`stopTime` = ?,`internal` = ?,`version` = ?,`duration` = ?,`distance` = ?,`calories` = ?,`step` = ?,`altitude` = ?,`recoveryTime` = ?,`sync` = ?,`source` = ?,`sn` = ? WHERE `cid` = ? AND `sportType` = ? AND `startTime` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SportRecord value) {
        stmt.bindLong(1, value.getCid());
        stmt.bindLong(2, value.getSportType());
        if (value.getStartTime() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getStartTime());
        }
        if (value.getStopTime() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getStopTime());
        }
        stmt.bindLong(5, value.getInternal());
        stmt.bindLong(6, value.getVersion());
        stmt.bindLong(7, value.getDuration());
        stmt.bindLong(8, value.getDistance());
        stmt.bindLong(9, value.getCalories());
        stmt.bindLong(10, value.getStep());
        stmt.bindDouble(11, value.getAltitude());
        stmt.bindLong(12, value.getRecoveryTime());
        stmt.bindLong(13, value.isSync() ? 1 : 0);
        stmt.bindLong(14, value.getSource());
        if (value.getSn() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getSn());
        }
        // The WHERE parameters repeat the key columns of the same object.
        stmt.bindLong(16, value.getCid());
        stmt.bindLong(17, value.getSportType());
        // With a null startTime the WHERE compares startTime = NULL, which is never true in SQL,
        // so no row is updated.
        if (value.getStartTime() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getStartTime());
        }
      }
    };
    this.__deletionAdapterOfSportRecord = new EntityDeletionOrUpdateAdapter<SportRecord>(__db) {
      @Override
      public String createQuery() {
        // Same key triple as the update; a null startTime deletes nothing.
        return "DELETE FROM `SportRecord` WHERE `cid` = ? AND `sportType` = ? AND `startTime` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SportRecord value) {
        stmt.bindLong(1, value.getCid());
        stmt.bindLong(2, value.getSportType());
        if (value.getStartTime() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getStartTime());
        }
      }
    };
    this.__preparedStmtOfDeleteBefore = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Comparison is on text, character by character, so the order is only right when both
        // sides share one fixed-width format: "09:00" < "10:00" holds, but "9:00" < "10:00" does
        // not because '9' sorts after '1'. A null sn matches no row.
        final String _query = "delete from SportRecord where sn = ? and startTime < ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause: clears the rows of every cid and sn.
        final String _query = "DELETE FROM SportRecord";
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
  public SportRecord findByStartTime(final int cid, final String startTime) {
    // Without ORDER BY, SQL does not say which row comes back when several share cid and
    // startTime, for example two with different sportType.
    final String _sql = "select * from SportRecord where cid = ? and startTime = ? limit 1";
    // Takes a pooled query sized for two arguments; release in the finally block returns it to the
    // pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindLong(1, cid);
    if (startTime == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, startTime);
    }
    // Room rejects this blocking call from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // false means the cursor is used as returned, not copied; null means no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are resolved once by name; a missing column throws IllegalArgumentException.
      final int _cursorIndexOfCid = CursorUtil.getColumnIndexOrThrow(_cursor, "cid");
      final int _cursorIndexOfSportType = CursorUtil.getColumnIndexOrThrow(_cursor, "sportType");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfStopTime = CursorUtil.getColumnIndexOrThrow(_cursor, "stopTime");
      final int _cursorIndexOfInternal = CursorUtil.getColumnIndexOrThrow(_cursor, "internal");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
      final int _cursorIndexOfCalories = CursorUtil.getColumnIndexOrThrow(_cursor, "calories");
      final int _cursorIndexOfStep = CursorUtil.getColumnIndexOrThrow(_cursor, "step");
      final int _cursorIndexOfAltitude = CursorUtil.getColumnIndexOrThrow(_cursor, "altitude");
      final int _cursorIndexOfRecoveryTime = CursorUtil.getColumnIndexOrThrow(_cursor, "recoveryTime");
      final int _cursorIndexOfSync = CursorUtil.getColumnIndexOrThrow(_cursor, "sync");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfSn = CursorUtil.getColumnIndexOrThrow(_cursor, "sn");
      final SportRecord _result;
      // Only the first row is read; no match returns null, so callers must check for it.
      if (_cursor.moveToFirst()) {
        _result = new SportRecord();
        _result.setCid(_cursor.getInt(_cursorIndexOfCid));
        _result.setSportType(_cursor.getInt(_cursorIndexOfSportType));
        _result.setStartTime(_cursor.isNull(_cursorIndexOfStartTime) ? null : _cursor.getString(_cursorIndexOfStartTime));
        _result.setStopTime(_cursor.isNull(_cursorIndexOfStopTime) ? null : _cursor.getString(_cursorIndexOfStopTime));
        _result.setInternal(_cursor.getInt(_cursorIndexOfInternal));
        _result.setVersion(_cursor.getInt(_cursorIndexOfVersion));
        _result.setDuration(_cursor.getInt(_cursorIndexOfDuration));
        _result.setDistance(_cursor.getInt(_cursorIndexOfDistance));
        _result.setCalories(_cursor.getInt(_cursorIndexOfCalories));
        _result.setStep(_cursor.getInt(_cursorIndexOfStep));
        // Read with getFloat although the value was bound as a double, so precision beyond float
        // is lost on the way back.
        _result.setAltitude(_cursor.getFloat(_cursorIndexOfAltitude));
        _result.setRecoveryTime(_cursor.getInt(_cursorIndexOfRecoveryTime));
        _result.setSync(_cursor.getInt(_cursorIndexOfSync) != 0);
        _result.setSource(_cursor.getInt(_cursorIndexOfSource));
        _result.setSn(_cursor.isNull(_cursorIndexOfSn) ? null : _cursor.getString(_cursorIndexOfSn));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Cursor and pooled query are freed even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public long insert(final SportRecord record) {
    // Runs in a transaction of its own and returns the SQLite rowid of the written row, including
    // a row that replaced an older one.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfSportRecord_1.insertAndReturnId(record);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<SportRecord> queryNotSynced(final int cid, final boolean sync) {
    // The name notwithstanding, the flag is a parameter: false lists the unsynced rows of cid and
    // true the synced ones.
    final String _sql = "select * from SportRecord where cid = ? and sync = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindLong(1, cid);
    _statement.bindLong(2, sync ? 1 : 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCid = CursorUtil.getColumnIndexOrThrow(_cursor, "cid");
      final int _cursorIndexOfSportType = CursorUtil.getColumnIndexOrThrow(_cursor, "sportType");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfStopTime = CursorUtil.getColumnIndexOrThrow(_cursor, "stopTime");
      final int _cursorIndexOfInternal = CursorUtil.getColumnIndexOrThrow(_cursor, "internal");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
      final int _cursorIndexOfCalories = CursorUtil.getColumnIndexOrThrow(_cursor, "calories");
      final int _cursorIndexOfStep = CursorUtil.getColumnIndexOrThrow(_cursor, "step");
      final int _cursorIndexOfAltitude = CursorUtil.getColumnIndexOrThrow(_cursor, "altitude");
      final int _cursorIndexOfRecoveryTime = CursorUtil.getColumnIndexOrThrow(_cursor, "recoveryTime");
      final int _cursorIndexOfSync = CursorUtil.getColumnIndexOrThrow(_cursor, "sync");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfSn = CursorUtil.getColumnIndexOrThrow(_cursor, "sn");
      // Sized from the row count; no match gives an empty list, never null.
      final List<SportRecord> _result = new ArrayList<SportRecord>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final SportRecord _item;
        _item = new SportRecord();
        _item.setCid(_cursor.getInt(_cursorIndexOfCid));
        _item.setSportType(_cursor.getInt(_cursorIndexOfSportType));
        _item.setStartTime(_cursor.isNull(_cursorIndexOfStartTime) ? null : _cursor.getString(_cursorIndexOfStartTime));
        _item.setStopTime(_cursor.isNull(_cursorIndexOfStopTime) ? null : _cursor.getString(_cursorIndexOfStopTime));
        _item.setInternal(_cursor.getInt(_cursorIndexOfInternal));
        _item.setVersion(_cursor.getInt(_cursorIndexOfVersion));
        _item.setDuration(_cursor.getInt(_cursorIndexOfDuration));
        _item.setDistance(_cursor.getInt(_cursorIndexOfDistance));
        _item.setCalories(_cursor.getInt(_cursorIndexOfCalories));
        _item.setStep(_cursor.getInt(_cursorIndexOfStep));
        _item.setAltitude(_cursor.getFloat(_cursorIndexOfAltitude));
        _item.setRecoveryTime(_cursor.getInt(_cursorIndexOfRecoveryTime));
        _item.setSync(_cursor.getInt(_cursorIndexOfSync) != 0);
        _item.setSource(_cursor.getInt(_cursorIndexOfSource));
        _item.setSn(_cursor.isNull(_cursorIndexOfSn) ? null : _cursor.getString(_cursorIndexOfSn));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int update(final SportRecord record) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle returns the rows changed, 1 when the key matches and 0 when it does not.
      _total += __updateAdapterOfSportRecord.handle(record);
      // Without this call endTransaction would roll the write back.
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final SportRecord record) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // Count of rows removed, 0 when no row has the record's key.
      _total += __deletionAdapterOfSportRecord.handle(record);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteBefore(final String sn, final String endTime) {
    __db.assertNotSuspendingTransaction();
    // Acquire returns the shared statement, or a new one while it is in use; both arguments are
    // rebound below, so earlier bindings never leak into this call.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBefore.acquire();
    if (sn == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, sn);
    }
    if (endTime == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, endTime);
    }
    __db.beginTransaction();
    try {
      // Returns how many rows were removed.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Released only after the transaction ends, so the next caller can reuse it.
      __preparedStmtOfDeleteBefore.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // The removed-row count is discarded; this method returns nothing.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }
}
