/*
 * Implements the step store with Room's adapter objects. An insertion adapter and an update
 * adapter are built once in the constructor, and three shared delete statements are compiled on
 * first use and then reused. Reads open a cursor, map each row into a StepData, and release both
 * cursor and query in finally. Every write runs inside its own transaction, which commits only
 * when setTransactionSuccessful has been reached, so a thrown exception rolls back the whole
 * batch. All methods run synchronously on the calling thread.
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

import com.mivira.sdk.bean.health.step.StepData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room DAO for the step_data table, keyed by cid, sn and startTime.
 */
public final class StepDataStore_Impl implements StepDataStore {
  /**
   * The database every statement of this DAO runs on, and whose transactions wrap the writes.
   */
  public final RoomDatabase __db;

  /**
   * Inserts with OR IGNORE, so a row whose cid, sn and startTime already exist is kept unchanged.
   */
  public final EntityInsertionAdapter<StepData> __insertionAdapterOfStepData;

  /**
   * Updates the row matched by the object's own key values, so it cannot move a row to a different
   * key.
   */
  public final EntityDeletionOrUpdateAdapter<StepData> __updateAdapterOfStepData;

  /**
   * Holds the delete statement that countSteps runs.
   */
  public final SharedSQLiteStatement __preparedStmtOfCountSteps;

  /**
   * Holds the delete-by-cid statement that deleteBefore runs.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteBefore;

  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public StepDataStore_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStepData = new EntityInsertionAdapter<StepData>(__db) {
      @Override
      public String createQuery() {
        // Binding positions 1 to 9 follow this column order.
        return "INSERT OR IGNORE INTO `step_data` (`step`,`distance`,`caloric`,`endTime`,`source`,`startTime`,`sn`,`cid`,`sync`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StepData value) {
        stmt.bindLong(1, value.getStep());
        stmt.bindLong(2, value.getDistance());
        stmt.bindLong(3, value.getCaloric());
        stmt.bindLong(4, value.getEndTime());
        stmt.bindLong(5, value.getSource());
        stmt.bindLong(6, value.getStartTime());
        // A null sn is stored as SQL NULL.
        if (value.getSn() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSn());
        }
        stmt.bindLong(8, value.getCid());
        stmt.bindLong(9, value.isSync() ? 1 : 0);
      }
    };
    this.__updateAdapterOfStepData = new EntityDeletionOrUpdateAdapter<StepData>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation, such as a key collision with another row, throw
        // and undo the statement.
        return "UPDATE OR ABORT `step_data` SET `step` = ?,`distance` = ?,`caloric` = ?,`endTime` = ?,`source` = ?,`startTime` = ?,`sn` = ?,`cid` = ?,`sync` = ? WHERE `cid` = ? AND `sn` = ? AND `startTime` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StepData value) {
        stmt.bindLong(1, value.getStep());
        stmt.bindLong(2, value.getDistance());
        stmt.bindLong(3, value.getCaloric());
        stmt.bindLong(4, value.getEndTime());
        stmt.bindLong(5, value.getSource());
        stmt.bindLong(6, value.getStartTime());
        if (value.getSn() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSn());
        }
        stmt.bindLong(8, value.getCid());
        stmt.bindLong(9, value.isSync() ? 1 : 0);
        // The WHERE parameters repeat the key columns of the same object.
        stmt.bindLong(10, value.getCid());
        // A null sn binds NULL here, and sn = NULL never matches, so such an object updates no
        // row.
        if (value.getSn() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getSn());
        }
        stmt.bindLong(12, value.getStartTime());
      }
    };
    this.__preparedStmtOfCountSteps = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes only the synced rows of the serial number whose slot started at or before the
        // given time. For example, with endTime 5000 a slot starting at 5000 is removed and one
        // starting at 5001 stays.
        final String _query = "delete from step_data where sn = ? and startTime <= ? and sync = 1";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteBefore = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row of the cid, synced or not.
        final String _query = "delete from step_data where cid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM step_data";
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

  /**
   * Returns the cid's slots with the given sync flag, in no guaranteed order since the query has
   * no ORDER BY; an unknown cid yields an empty list.
   */
  @Override
  public List<StepData> getSteps(final long cid, final boolean sync) {
    final String _sql = "select * from step_data where cid = ? and sync = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindLong(1, cid);
    // Booleans are stored as 1 and 0, so true matches sync = 1.
    _statement.bindLong(2, sync ? 1 : 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once, and a missing column throws.
      final int _cursorIndexOfStep = CursorUtil.getColumnIndexOrThrow(_cursor, "step");
      final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
      final int _cursorIndexOfCaloric = CursorUtil.getColumnIndexOrThrow(_cursor, "caloric");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfSn = CursorUtil.getColumnIndexOrThrow(_cursor, "sn");
      final int _cursorIndexOfCid = CursorUtil.getColumnIndexOrThrow(_cursor, "cid");
      final int _cursorIndexOfSync = CursorUtil.getColumnIndexOrThrow(_cursor, "sync");
      final List<StepData> _result = new ArrayList<StepData>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final StepData _item;
        final long _tmpCid = _cursor.getLong(_cursorIndexOfCid);
        final long _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
        // cid and startTime go through the constructor, the other columns through setters.
        _item = new StepData(_tmpCid, _tmpStartTime);
        _item.setStep(_cursor.getInt(_cursorIndexOfStep));
        _item.setDistance(_cursor.getInt(_cursorIndexOfDistance));
        _item.setCaloric(_cursor.getInt(_cursorIndexOfCaloric));
        _item.setEndTime(_cursor.getLong(_cursorIndexOfEndTime));
        _item.setSource(_cursor.getInt(_cursorIndexOfSource));
        _item.setSn(_cursor.isNull(_cursorIndexOfSn) ? null : _cursor.getString(_cursorIndexOfSn));
        _item.setSync(_cursor.getInt(_cursorIndexOfSync) != 0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Inserts the whole list in one transaction and returns one row id per element, in list order;
   * an element skipped by OR IGNORE gets -1.
   */
  @Override
  public List<Long> insertSteps(final List<? extends StepData> steps) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final List<Long> _result = __insertionAdapterOfStepData.insertAndReturnIdsList(steps);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the total number of rows changed. Elements with no matching row add 0, and an aborting
   * element rolls back the updates made before it.
   */
  @Override
  public int updateSteps(final List<? extends StepData> steps) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      _total += __updateAdapterOfStepData.handleMultiple(steps);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Removes the synced rows of sn that started at or before endTime and returns how many were
   * removed. A null sn removes nothing, because sn = NULL never matches.
   */
  @Override
  public int countSteps(final String sn, final long endTime) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfCountSteps.acquire();
    if (sn == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, sn);
    }
    _stmt.bindLong(2, endTime);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // The shared statement is handed back even when the delete throws, so later calls can reuse
      // it.
      __preparedStmtOfCountSteps.release(_stmt);
    }
  }

  /**
   * Deletes every row of the given cid, whatever its time or sync flag, and reports no count.
   */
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

  /**
   * Empties the table in one statement.
   */
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }
}
