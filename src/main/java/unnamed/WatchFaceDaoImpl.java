/*
 * Room data access for the custom_watch_face table, where a face is found by its watch_sn and
 * face_uuid pair. Rows are written with insert-or-replace, deleted by that pair, or read back as a
 * single object or null. Every operation runs on the one shared database, and the two writes each
 * run in their own transaction. Parameters are bound by position, and a null value is bound as SQL
 * NULL.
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

import com.mivira.sdk.bean.face.CustomWatchFace;

import java.util.Collections;
import java.util.List;

/**
 *
 * 表盘信息
 */
public final class WatchFaceDaoImpl implements CustomWatchFaceDao {
  /**
   * Database that every query, statement and transaction here runs on.
   */
  public final RoomDatabase __db;

  /**
   * Because the statement is INSERT OR REPLACE, a row that breaks a uniqueness constraint replaces
   * the stored row instead of failing.
   */
  public final EntityInsertionAdapter<CustomWatchFace> __insertionAdapterOfCustomWatchFace;

  /**
   * One delete statement reused across calls through acquire and release.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteByWatchSnAndFaceUuid;

  public WatchFaceDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCustomWatchFace = new EntityInsertionAdapter<CustomWatchFace>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `custom_watch_face` (`watch_sn`,`face_uuid`,`name`,`customBgPath`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CustomWatchFace value) {
        // Binding indexes 1 to 4 must follow the column order in createQuery; null fields become
        // SQL NULL.
        if (value.getWatchSn() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getWatchSn());
        }
        if (value.getFaceUuid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFaceUuid());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getCustomBgPath() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCustomBgPath());
        }
      }
    };
    this.__preparedStmtOfDeleteByWatchSnAndFaceUuid = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM custom_watch_face where watch_sn = ? and face_uuid = ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(final CustomWatchFace customWatchFace) {
    __db.assertNotSuspendingTransaction();
    // If insertAndReturnId throws, setTransactionSuccessful is skipped and endTransaction rolls
    // the insert back.
    __db.beginTransaction();
    try {
      // Returns the row ID of the inserted or replacing row.
      final long _result = __insertionAdapterOfCustomWatchFace.insertAndReturnId(customWatchFace);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByWatchSnAndFaceUuid(final String watchSn, final String faceUuid) {
    __db.assertNotSuspendingTransaction();
    // The acquired statement must be handed back through release, done in the finally block even
    // when the delete fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByWatchSnAndFaceUuid.acquire();
    int _argIndex = 1;
    // A null argument is bound as NULL, and "watch_sn = NULL" never matches in SQL, so a null key
    // deletes no rows.
    if (watchSn == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, watchSn);
    }
    _argIndex = 2;
    if (faceUuid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, faceUuid);
    }
    __db.beginTransaction();
    try {
      // The affected-row count is ignored, so matching no rows is not an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByWatchSnAndFaceUuid.release(_stmt);
    }
  }

  @Override
  public CustomWatchFace findByWatchSnAndFaceUuid(final String watchSn, final String faceUuid) {
    final String _sql = "SELECT * FROM custom_watch_face where watch_sn = ? and face_uuid = ? limit 1";
    // Acquires a pooled query with two arguments; it is released in the finally block after the
    // cursor closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (watchSn == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, watchSn);
    }
    _argIndex = 2;
    if (faceUuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, faceUuid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each index lookup throws if the column is missing from the result.
      final int _cursorIndexOfWatchSn = CursorUtil.getColumnIndexOrThrow(_cursor, "watch_sn");
      final int _cursorIndexOfFaceUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "face_uuid");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfCustomBgPath = CursorUtil.getColumnIndexOrThrow(_cursor, "customBgPath");
      final CustomWatchFace _result;
      // LIMIT 1 gives at most one row; an empty cursor makes the method return null.
      if(_cursor.moveToFirst()) {
        _result = new CustomWatchFace();
        final String _tmpWatchSn;
        // Each column is read null-safely, so NULL stays null on the object.
        if (_cursor.isNull(_cursorIndexOfWatchSn)) {
          _tmpWatchSn = null;
        } else {
          _tmpWatchSn = _cursor.getString(_cursorIndexOfWatchSn);
        }
        _result.setWatchSn(_tmpWatchSn);
        final String _tmpFaceUuid;
        if (_cursor.isNull(_cursorIndexOfFaceUuid)) {
          _tmpFaceUuid = null;
        } else {
          _tmpFaceUuid = _cursor.getString(_cursorIndexOfFaceUuid);
        }
        _result.setFaceUuid(_tmpFaceUuid);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _result.setName(_tmpName);
        final String _tmpCustomBgPath;
        if (_cursor.isNull(_cursorIndexOfCustomBgPath)) {
          _tmpCustomBgPath = null;
        } else {
          _tmpCustomBgPath = _cursor.getString(_cursorIndexOfCustomBgPath);
        }
        _result.setCustomBgPath(_tmpCustomBgPath);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the query is returned to the pool, on both the found and
      // not-found paths.
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    // The DAO needs no type converters.
    return Collections.emptyList();
  }
}
