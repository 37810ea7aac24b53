/*
 * Reads and writes blood-sugar readings with Room: insert stores one reading, and three queries
 * fetch a user's readings over a time span, at one exact time, or by sn. Each query borrows a
 * pooled RoomSQLiteQuery, binds its arguments in order, reads the columns by name and turns every
 * row into a BloodSugarData. It then closes the cursor and releases the statement in finally, on
 * success or failure. BloodSugarReporter reads a day's readings through listBloodSugar to answer
 * the watch.
 */
package unnamed;

import android.database.Cursor;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.mivira.sdk.bean.health.bloodsugar.BloodSugarData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room DAO for the blood_sugar_data table, keyed by cid, sn and startTime. The user id of the
 * interface is the cid column and its time stamp is startTime.
 */
public final class BloodSugarDao_Impl implements BloodSugarDao {
  public final RoomDatabase __db;

  /**
   * Shared by every insert; its bind method maps one object onto the six placeholders of
   * createQuery.
   */
  public final EntityInsertionAdapter<BloodSugarData> __insertionAdapterOfBloodSugarData_1;

  public BloodSugarDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBloodSugarData_1 = new EntityInsertionAdapter<BloodSugarData>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a reading whose key is already stored overwrites that row instead of
        // failing.
        return "INSERT OR REPLACE INTO `blood_sugar_data` (`value`,`timeProperty`,`startTime`,`sn`,`cid`,`sync`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BloodSugarData value) {
        // Parameter positions follow the column list in createQuery: value 1, timeProperty 2,
        // startTime 3, sn 4, cid 5, sync 6.
        stmt.bindLong(1, value.getValue());
        stmt.bindLong(2, value.getTimeProperty());
        stmt.bindLong(3, value.getStartTime());
        if (value.getSn() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSn());
        }
        stmt.bindLong(5, value.getCid());
        // SQLite has no boolean type, so sync is stored as 1 or 0 and read back as true when
        // nonzero.
        stmt.bindLong(6, value.isSync() ? 1 : 0);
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
  public long insert(final BloodSugarData entity) {
    // The insert runs in its own transaction; setTransactionSuccessful is reached only when
    // insertAndReturnId did not throw, so endTransaction commits only a completed insert.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the SQLite row id of the inserted or replacing row.
      final long _result = __insertionAdapterOfBloodSugarData_1.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<BloodSugarData> listBloodSugar(final long userId, final long startTime, final long endTime) {
    // between is inclusive at both ends, so a reading exactly at startTime or endTime is included;
    // rows come oldest first, so callers that overwrite by slot keep the latest. No match gives an
    // empty list, never null.
    final String _sql = "select * from blood_sugar_data where cid = ? and startTime between ? and ? order by startTime asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    _statement.bindLong(1, userId);
    _statement.bindLong(2, startTime);
    _statement.bindLong(3, endTime);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final int _cursorIndexOfTimeProperty = CursorUtil.getColumnIndexOrThrow(_cursor, "timeProperty");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfSn = CursorUtil.getColumnIndexOrThrow(_cursor, "sn");
      final int _cursorIndexOfCid = CursorUtil.getColumnIndexOrThrow(_cursor, "cid");
      final int _cursorIndexOfSync = CursorUtil.getColumnIndexOrThrow(_cursor, "sync");
      // The cursor's row count sizes the list up front.
      final List<BloodSugarData> _result = new ArrayList<BloodSugarData>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final BloodSugarData _item;
        final long _tmpCid = _cursor.getLong(_cursorIndexOfCid);
        final long _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
        final int _tmpValue = _cursor.getInt(_cursorIndexOfValue);
        final int _tmpTimeProperty = _cursor.getInt(_cursorIndexOfTimeProperty);
        // The constructor takes cid, startTime, value and timeProperty; sn and sync are set
        // afterwards, and sn stays null when the column is NULL.
        _item = new BloodSugarData(_tmpCid, _tmpStartTime, _tmpValue, _tmpTimeProperty);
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

  @Override
  public BloodSugarData getBloodSugar(final long userId, final long time) {
    // Matches one exact millisecond; with no row the method returns null, and with several only
    // the first row the cursor yields is returned.
    final String _sql = "select * from blood_sugar_data where cid = ? and startTime = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindLong(1, userId);
    _statement.bindLong(2, time);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final int _cursorIndexOfTimeProperty = CursorUtil.getColumnIndexOrThrow(_cursor, "timeProperty");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfSn = CursorUtil.getColumnIndexOrThrow(_cursor, "sn");
      final int _cursorIndexOfCid = CursorUtil.getColumnIndexOrThrow(_cursor, "cid");
      final int _cursorIndexOfSync = CursorUtil.getColumnIndexOrThrow(_cursor, "sync");
      final BloodSugarData _result;
      if (_cursor.moveToFirst()) {
        final long _tmpCid = _cursor.getLong(_cursorIndexOfCid);
        final long _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
        final int _tmpValue = _cursor.getInt(_cursorIndexOfValue);
        final int _tmpTimeProperty = _cursor.getInt(_cursorIndexOfTimeProperty);
        _result = new BloodSugarData(_tmpCid, _tmpStartTime, _tmpValue, _tmpTimeProperty);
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

  @Override
  public BloodSugarData getBloodSugarByKey(final long userId, final String key) {
    final String _sql = "select * from blood_sugar_data where cid = ? and sn = ? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindLong(1, userId);
    // Binding NULL makes the condition sn = NULL, which SQL never treats as true, so a null key
    // yields null.
    if (key == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, key);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final int _cursorIndexOfTimeProperty = CursorUtil.getColumnIndexOrThrow(_cursor, "timeProperty");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfSn = CursorUtil.getColumnIndexOrThrow(_cursor, "sn");
      final int _cursorIndexOfCid = CursorUtil.getColumnIndexOrThrow(_cursor, "cid");
      final int _cursorIndexOfSync = CursorUtil.getColumnIndexOrThrow(_cursor, "sync");
      final BloodSugarData _result;
      if (_cursor.moveToFirst()) {
        final long _tmpCid = _cursor.getLong(_cursorIndexOfCid);
        final long _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
        final int _tmpValue = _cursor.getInt(_cursorIndexOfValue);
        final int _tmpTimeProperty = _cursor.getInt(_cursorIndexOfTimeProperty);
        _result = new BloodSugarData(_tmpCid, _tmpStartTime, _tmpValue, _tmpTimeProperty);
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
}
