/*
 * Reads and writes weight_data rows through Room. toTimestamp inserts one WeightData in a
 * transaction, replaces any row that clashes on a key, and returns the new row id.
 * createWeightData fetches the row for a given cid, sn and startTime, and getWeightDataByIndex
 * fetches a cid's newest row. Both reads build the result the same way and return null when
 * nothing matches.
 */
package unnamed;

import android.database.Cursor;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.mivira.sdk.bean.health.WeightData;

import java.util.Collections;
import java.util.List;

/**
 * Room DAO for the weight_data table, keyed by cid and startTime.
 */
public final class WeightDataCodec_Impl implements WeightDataCodec {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<WeightData> __insertionAdapterOfWeightData_1;

  public WeightDataCodec_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWeightData_1 = new EntityInsertionAdapter<WeightData>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, SQLite deletes a row that would break a uniqueness rule and inserts
        // this one, so a second save with the same key values keeps one row holding the later
        // values.
        return "INSERT OR REPLACE INTO `weight_data` (`weight`,`startTime`,`sn`,`cid`,`sync`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WeightData value) {
        // Parameters follow the column list: weight 1, startTime 2, sn 3, cid 4, sync 5; weight
        // goes in as a double.
        stmt.bindDouble(1, value.getWeight());
        stmt.bindLong(2, value.getStartTime());
        if (value.getSn() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSn());
        }
        stmt.bindLong(4, value.getCid());
        // sync is stored as 1 or 0, and any non-zero value reads back as true.
        stmt.bindLong(5, value.isSync() ? 1 : 0);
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
  public WeightData createWeightData(final long cid, final String sn, final long startTime) {
    final String _sql = "select * from weight_data where cid = ? and sn = ? and startTime = ? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    _statement.bindLong(1, cid);
    // A null sn binds NULL. Because NULL = NULL is not true in SQL, such a lookup finds no row and
    // returns null.
    if (sn == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, sn);
    }
    _statement.bindLong(3, startTime);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name, so a renamed or missing column throws here instead
      // of reading the wrong value.
      final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfSn = CursorUtil.getColumnIndexOrThrow(_cursor, "sn");
      final int _cursorIndexOfCid = CursorUtil.getColumnIndexOrThrow(_cursor, "cid");
      final int _cursorIndexOfSync = CursorUtil.getColumnIndexOrThrow(_cursor, "sync");
      final WeightData _result;
      if (_cursor.moveToFirst()) {
        final long _tmpCid = _cursor.getLong(_cursorIndexOfCid);
        final long _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
        // cid and startTime go to the constructor; the other columns are set afterwards, with
        // weight read back as a float.
        _result = new WeightData(_tmpCid, _tmpStartTime);
        _result.setWeight(_cursor.getFloat(_cursorIndexOfWeight));
        _result.setSn(_cursor.isNull(_cursorIndexOfSn) ? null : _cursor.getString(_cursorIndexOfSn));
        _result.setSync(_cursor.getInt(_cursorIndexOfSync) != 0);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released to Room's pool even when reading throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public long toTimestamp(final WeightData weightData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
      // insert back.
      final long _result = __insertionAdapterOfWeightData_1.insertAndReturnId(weightData);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public WeightData getWeightDataByIndex(final int cid) {
    // Sorts newest first by startTime and keeps one row: for rows at 100, 300 and 200, the row at
    // 300 comes back. The int cid is bound as a long.
    final String _sql = "select * from weight_data where cid = ? order by startTime desc limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, cid);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfSn = CursorUtil.getColumnIndexOrThrow(_cursor, "sn");
      final int _cursorIndexOfCid = CursorUtil.getColumnIndexOrThrow(_cursor, "cid");
      final int _cursorIndexOfSync = CursorUtil.getColumnIndexOrThrow(_cursor, "sync");
      final WeightData _result;
      if (_cursor.moveToFirst()) {
        final long _tmpCid = _cursor.getLong(_cursorIndexOfCid);
        final long _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
        _result = new WeightData(_tmpCid, _tmpStartTime);
        _result.setWeight(_cursor.getFloat(_cursorIndexOfWeight));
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
