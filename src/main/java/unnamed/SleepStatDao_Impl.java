/*
 * Room data-access implementation for the sleep_stat_data table that builds statements to insert,
 * update and delete SleepStatData rows and maps query cursors back into SleepStatData objects.
 * Every statement binds the nine columns in the same order, storing a missing sn as NULL and sync
 * as 0 or 1, and the readers reverse that mapping. Inserts run inside a transaction, while reads
 * bind their arguments into a pooled query, walk a cursor and release both in a finally block.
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

import com.mivira.sdk.bean.health.sleep.SleepStatData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SleepStatDao_Impl implements SleepStatDao {
  public final RoomDatabase __db;

  /**
   * This insert adapter uses INSERT OR IGNORE, so a row that conflicts with an existing key is
   * skipped and the stored row stays unchanged.
   */
  public final EntityInsertionAdapter<SleepStatData> __sleepStatDataInsertionAdapterOfSleepStatData;

  /**
   * This insert adapter uses INSERT OR REPLACE and is the one insert() calls, so a conflicting
   * stored row is deleted and replaced.
   */
  public final EntityInsertionAdapter<SleepStatData> __sleepStatDataInsertionAdapterOfSleepStatData_1;

  /**
   * Rewrites all nine columns of the row whose cid, sn and startTime equal the entity's own
   * values.
   */
  public final EntityDeletionOrUpdateAdapter<SleepStatData> __updateAdapterOfSleepStatData;

  /**
   * A reusable statement that deletes every row matching the cid bound to its single placeholder.
   */
  public final SharedSQLiteStatement __preparedStmtOfDelete;

  public SleepStatDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__sleepStatDataInsertionAdapterOfSleepStatData = new EntityInsertionAdapter<SleepStatData>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `sleep_stat_data` (`lightSleepMinutes`,`deepSleepMinutes`,`totalSleepMinutes`,`sleepStartTime`,`sleepEndTime`,`startTime`,`sn`,`cid`,`sync`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SleepStatData value) {
        // Placeholders 1 to 9 follow the column list in the query: the three minute counts, the
        // three timestamps, then sn, cid and sync.
        stmt.bindLong(1, value.getLightSleepMinutes());
        stmt.bindLong(2, value.getDeepSleepMinutes());
        stmt.bindLong(3, value.getTotalSleepMinutes());
        stmt.bindLong(4, value.getSleepStartTime());
        stmt.bindLong(5, value.getSleepEndTime());
        stmt.bindLong(6, value.getStartTime());
        if (value.getSn() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSn());
        }
        stmt.bindLong(8, value.getCid());
        final int _tmp;
        // SQLite has no boolean type, so sync is stored as 1 for true and 0 for false.
        _tmp = value.isSync() ? 1 : 0;
        stmt.bindLong(9, _tmp);
      }
    };
    this.__sleepStatDataInsertionAdapterOfSleepStatData_1 = new EntityInsertionAdapter<SleepStatData>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `sleep_stat_data` (`lightSleepMinutes`,`deepSleepMinutes`,`totalSleepMinutes`,`sleepStartTime`,`sleepEndTime`,`startTime`,`sn`,`cid`,`sync`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SleepStatData value) {
        stmt.bindLong(1, value.getLightSleepMinutes());
        stmt.bindLong(2, value.getDeepSleepMinutes());
        stmt.bindLong(3, value.getTotalSleepMinutes());
        stmt.bindLong(4, value.getSleepStartTime());
        stmt.bindLong(5, value.getSleepEndTime());
        stmt.bindLong(6, value.getStartTime());
        if (value.getSn() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSn());
        }
        stmt.bindLong(8, value.getCid());
        final int _tmp;
        _tmp = value.isSync() ? 1 : 0;
        stmt.bindLong(9, _tmp);
      }
    };
    this.__updateAdapterOfSleepStatData = new EntityDeletionOrUpdateAdapter<SleepStatData>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `sleep_stat_data` SET `lightSleepMinutes` = ?,`deepSleepMinutes` = ?,`totalSleepMinutes` = ?,`sleepStartTime` = ?,`sleepEndTime` = ?,`startTime` = ?,`sn` = ?,`cid` = ?,`sync` = ? WHERE `cid` = ? AND `sn` = ? AND `startTime` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SleepStatData value) {
        stmt.bindLong(1, value.getLightSleepMinutes());
        stmt.bindLong(2, value.getDeepSleepMinutes());
        stmt.bindLong(3, value.getTotalSleepMinutes());
        stmt.bindLong(4, value.getSleepStartTime());
        stmt.bindLong(5, value.getSleepEndTime());
        stmt.bindLong(6, value.getStartTime());
        if (value.getSn() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSn());
        }
        stmt.bindLong(8, value.getCid());
        final int _tmp;
        _tmp = value.isSync() ? 1 : 0;
        stmt.bindLong(9, _tmp);
        // Placeholders 10 to 12 repeat cid, sn and startTime for the WHERE clause, so the row is
        // located by the entity's own key values.
        stmt.bindLong(10, value.getCid());
        // With a null sn the clause reads sn = NULL, which SQL never treats as true, so no row is
        // updated.
        if (value.getSn() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getSn());
        }
        stmt.bindLong(12, value.getStartTime());
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from sleep_stat_data where cid = ?";
        return _query;
      }
    };
  }

  /**
   * Reports the type converter classes this DAO depends on, and here the list is empty.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(final SleepStatData data) {
    // Throws if called while a suspending transaction is active, because a blocking call like this
    // one is not allowed there.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __sleepStatDataInsertionAdapterOfSleepStatData_1.insert(data);
      // Marking success before endTransaction commits the insert. If the insert throws, this step
      // is skipped and endTransaction in the finally block rolls back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public SleepStatData findOne(final long cid, final String sn, final long startTime) {
    final String _sql = "select * from sleep_stat_data where cid = ? and sn = ? and startTime = ?";
    // The query object comes from a shared pool, sized for three arguments, and the finally block
    // releases it after use.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, cid);
    _argIndex = 2;
    // For the same reason as in the update, sn = NULL never matches in SQL, so a null sn makes
    // this lookup return null.
    if (sn == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sn);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, startTime);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once, before any row is read, and the lookup throws
      // if a column is missing from the result.
      final int _cursorIndexOfLightSleepMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "lightSleepMinutes");
      final int _cursorIndexOfDeepSleepMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "deepSleepMinutes");
      final int _cursorIndexOfTotalSleepMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "totalSleepMinutes");
      final int _cursorIndexOfSleepStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sleepStartTime");
      final int _cursorIndexOfSleepEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sleepEndTime");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfSn = CursorUtil.getColumnIndexOrThrow(_cursor, "sn");
      final int _cursorIndexOfCid = CursorUtil.getColumnIndexOrThrow(_cursor, "cid");
      final int _cursorIndexOfSync = CursorUtil.getColumnIndexOrThrow(_cursor, "sync");
      final SleepStatData _result;
      // Only the first row is read; further rows are ignored, and with no match the method returns
      // null.
      if (_cursor.moveToFirst()) {
        final long _tmpStartTime;
        _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
        final long _tmpCid;
        _tmpCid = _cursor.getLong(_cursorIndexOfCid);
        // cid and startTime go through the constructor, and the other seven fields are set
        // afterwards with setters.
        _result = new SleepStatData(_tmpCid,_tmpStartTime);
        final int _tmpLightSleepMinutes;
        _tmpLightSleepMinutes = _cursor.getInt(_cursorIndexOfLightSleepMinutes);
        _result.setLightSleepMinutes(_tmpLightSleepMinutes);
        final int _tmpDeepSleepMinutes;
        _tmpDeepSleepMinutes = _cursor.getInt(_cursorIndexOfDeepSleepMinutes);
        _result.setDeepSleepMinutes(_tmpDeepSleepMinutes);
        final int _tmpTotalSleepMinutes;
        _tmpTotalSleepMinutes = _cursor.getInt(_cursorIndexOfTotalSleepMinutes);
        _result.setTotalSleepMinutes(_tmpTotalSleepMinutes);
        final long _tmpSleepStartTime;
        _tmpSleepStartTime = _cursor.getLong(_cursorIndexOfSleepStartTime);
        _result.setSleepStartTime(_tmpSleepStartTime);
        final long _tmpSleepEndTime;
        _tmpSleepEndTime = _cursor.getLong(_cursorIndexOfSleepEndTime);
        _result.setSleepEndTime(_tmpSleepEndTime);
        final String _tmpSn;
        if (_cursor.isNull(_cursorIndexOfSn)) {
          _tmpSn = null;
        } else {
          _tmpSn = _cursor.getString(_cursorIndexOfSn);
        }
        _result.setSn(_tmpSn);
        final boolean _tmpSync;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSync);
        // Any nonzero stored value reads back as true, so 1 gives true and 0 gives false.
        _tmpSync = _tmp != 0;
        _result.setSync(_tmpSync);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled statement released even when reading throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SleepStatData> findByCidAndSync(final long cid, final boolean sync) {
    final String _sql = "select * from sleep_stat_data where cid = ? and sync = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, cid);
    _argIndex = 2;
    final int _tmp;
    _tmp = sync ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfLightSleepMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "lightSleepMinutes");
      final int _cursorIndexOfDeepSleepMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "deepSleepMinutes");
      final int _cursorIndexOfTotalSleepMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "totalSleepMinutes");
      final int _cursorIndexOfSleepStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sleepStartTime");
      final int _cursorIndexOfSleepEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sleepEndTime");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfSn = CursorUtil.getColumnIndexOrThrow(_cursor, "sn");
      final int _cursorIndexOfCid = CursorUtil.getColumnIndexOrThrow(_cursor, "cid");
      final int _cursorIndexOfSync = CursorUtil.getColumnIndexOrThrow(_cursor, "sync");
      // The list is presized to the row count and is empty, not null, when nothing matches.
      final List<SleepStatData> _result = new ArrayList<SleepStatData>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext makes the loop visit each matched
      // row once, in cursor order.
      while (_cursor.moveToNext()) {
        final SleepStatData _item;
        final long _tmpStartTime;
        _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
        final long _tmpCid;
        _tmpCid = _cursor.getLong(_cursorIndexOfCid);
        _item = new SleepStatData(_tmpCid,_tmpStartTime);
        final int _tmpLightSleepMinutes;
        _tmpLightSleepMinutes = _cursor.getInt(_cursorIndexOfLightSleepMinutes);
        _item.setLightSleepMinutes(_tmpLightSleepMinutes);
        final int _tmpDeepSleepMinutes;
        _tmpDeepSleepMinutes = _cursor.getInt(_cursorIndexOfDeepSleepMinutes);
        _item.setDeepSleepMinutes(_tmpDeepSleepMinutes);
        final int _tmpTotalSleepMinutes;
        _tmpTotalSleepMinutes = _cursor.getInt(_cursorIndexOfTotalSleepMinutes);
        _item.setTotalSleepMinutes(_tmpTotalSleepMinutes);
        final long _tmpSleepStartTime;
        _tmpSleepStartTime = _cursor.getLong(_cursorIndexOfSleepStartTime);
        _item.setSleepStartTime(_tmpSleepStartTime);
        final long _tmpSleepEndTime;
        _tmpSleepEndTime = _cursor.getLong(_cursorIndexOfSleepEndTime);
        _item.setSleepEndTime(_tmpSleepEndTime);
        final String _tmpSn;
        if (_cursor.isNull(_cursorIndexOfSn)) {
          _tmpSn = null;
        } else {
          _tmpSn = _cursor.getString(_cursorIndexOfSn);
        }
        _item.setSn(_tmpSn);
        final boolean _tmpSync;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfSync);
        _tmpSync = _tmp_1 != 0;
        _item.setSync(_tmpSync);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
