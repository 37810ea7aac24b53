/*
 * Implements SleepDao with Room statements built once in the constructor: an insert-or-ignore
 * adapter and three reusable delete statements. Each method checks that it is not inside a
 * suspending transaction and runs its statement in its own transaction. The transaction is marked
 * successful only after the statement returns, so a throw rolls it back. Reusable statements are
 * acquired, bound and then released in finally, so a failure still returns them.
 */
package unnamed;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.mivira.sdk.bean.health.HealthData;
import com.mivira.sdk.bean.health.sleep.SleepData;

import java.util.Collections;
import java.util.List;

/**
 * Room DAO for the sleep_data table: the sleep points of each day, keyed by cid, sn and
 * startTime.
 */
public final class SleepDao_Impl implements SleepDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<SleepData> __insertionAdapterOfSleepData;

  public final SharedSQLiteStatement __preparedStmtOfDeleteByCid;

  public final SharedSQLiteStatement __preparedStmtOfDeleteBySnBefore;

  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public SleepDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSleepData = new EntityInsertionAdapter<SleepData>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE skips a row whose key already exists and leaves the stored row unchanged. The
        // returned id list then holds -1 for that item.
        return "INSERT OR IGNORE INTO `sleep_data` (`lightSleepMinutes`,`deepSleepMinutes`,`startTime`,`sn`,`cid`,`sync`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SleepData value) {
        stmt.bindLong(1, value.getLightSleepMinutes());
        stmt.bindLong(2, value.getDeepSleepMinutes());
        stmt.bindLong(3, value.getStartTime());
        // A null serial is stored as SQL NULL rather than failing the bind.
        if (value.getSn() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSn());
        }
        stmt.bindLong(5, value.getCid());
        // sync is stored as 1 or 0, which is the form the sync = 1 test in deleteBySnBefore
        // matches.
        stmt.bindLong(6, value.isSync() ? 1 : 0);
      }
    };
    this.__preparedStmtOfDeleteByCid = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from sleep_data where cid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteBySnBefore = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from sleep_data where sn = ? and startTime <= ? and sync = 1";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM sleep_data";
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
  public void deleteByCid(final long cid) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByCid.acquire();
    _stmt.bindLong(1, cid);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByCid.release(_stmt);
    }
  }

  @Override
  public int deleteBySnBefore(final String sn, final long endTime) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBySnBefore.acquire();
    // With a null serial the condition sn = NULL is never true in SQL, so no row is deleted and 0
    // is returned.
    if (sn == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, sn);
    }
    // endTime is inclusive, so a synced row starting exactly at endTime is deleted. Rows with sync
    // 0 are never removed by this statement.
    _stmt.bindLong(2, endTime);
    __db.beginTransaction();
    try {
      // The count of removed rows is kept here and returned after endTransaction commits.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteBySnBefore.release(_stmt);
    }
  }

  @Override
  public List<Long> insertSleepData(final List<? extends HealthData> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The raw cast lets a list of HealthData reach the SleepData adapter. An element of another
      // type fails in bind, and the whole batch is rolled back.
      final List<Long> _result = __insertionAdapterOfSleepData.insertAndReturnIdsList((List) list);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Removes every row, whatever its cid, serial or sync state.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }
}
