/*
 * Implements deleteAll with one DELETE statement that is compiled once, shared, and run inside a
 * transaction.
 */
package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

/**
 * Room DAO for the HealthEntity table (the raw health records read from the watch).
 */
public final class HealthEntityDao_Impl implements HealthEntityDao {
  public final RoomDatabase __db;

  /**
   * Created once per DAO; acquire hands out the compiled statement and release returns it for
   * reuse.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public HealthEntityDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM HealthEntity";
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
  public void deleteAll() {
    // Room throws here when called while a coroutine transaction is active off its own thread.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release runs in finally, so the statement is returned even when the delete throws.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }
}
