/*
 * Implements the user_info DAO over a RoomDatabase. insert binds a MiviRaUserInfo into a prepared
 * INSERT OR REPLACE inside a transaction. getAll maps every row of a full-table query back into
 * new MiviRaUserInfo objects. The bind order in the insertion adapter and the column names read in
 * getAll must both match the 22 columns of user_info, including connectWebSocket from the 13-to-14
 * migration.
 */
package unnamed;

import android.database.Cursor;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.mivira.sdk.bean.user.MiviRaUserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room DAO for the user_info table, keyed by the user id.
 */
public final class UserInfoDao_Impl implements UserInfoDao {
  /**
   * The database that every query and transaction here runs against.
   */
  public final RoomDatabase __db;

  /**
   * Created once with the DAO and reused by every insert, so its compiled statement is reused too.
   */
  public final EntityInsertionAdapter<MiviRaUserInfo> __insertionAdapterOfMiviRaUserInfo_1;

  public UserInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMiviRaUserInfo_1 = new EntityInsertionAdapter<MiviRaUserInfo>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes an insert whose key is already present replace that row instead of
        // failing, so saving the same user twice leaves one row.
        return "INSERT OR REPLACE INTO `user_info` (`id`,`countryCode`,`mobile`,`password`,`name`,`nickName`,`wechatId`,`headImg`,`age`,`gender`,`birthYear`,`birthMonth`,`birthDay`,`height`,`step`,`weight`,`targetWeight`,`startWeight`,`myMedal`,`createTime`,`updateTime`,`connectWebSocket`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MiviRaUserInfo value) {
        // Placeholders are numbered from 1 in the column order of the query, so moving a column
        // means renumbering every bind after it.
        stmt.bindLong(1, value.getId());
        // Nullable text fields bind SQL NULL when absent, because bindString takes only non-null
        // text.
        if (value.getCountryCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCountryCode());
        }
        if (value.getMobile() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMobile());
        }
        if (value.getPassword() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPassword());
        }
        if (value.getName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getName());
        }
        if (value.getNickName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getNickName());
        }
        if (value.getWechatId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getWechatId());
        }
        if (value.getHeadImg() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getHeadImg());
        }
        // Bound without a null branch, so a value is always written for these columns.
        stmt.bindLong(9, value.getAge());
        stmt.bindLong(10, value.getGender());
        stmt.bindLong(11, value.getBirthYear());
        stmt.bindLong(12, value.getBirthMonth());
        stmt.bindLong(13, value.getBirthDay());
        stmt.bindLong(14, value.getHeight());
        // Step is the only number with a null branch. getAll reads it back as null through isNull,
        // so an unknown step survives a round trip.
        if (value.getStep() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getStep());
        }
        // Weights are written as SQL REAL and read back in getAll with getFloat.
        stmt.bindDouble(16, value.getWeight());
        stmt.bindDouble(17, value.getTargetWeight());
        stmt.bindDouble(18, value.getStartWeight());
        if (value.getMyMedal() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getMyMedal());
        }
        if (value.getCreateTime() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getCreateTime());
        }
        if (value.getUpdateTime() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getUpdateTime());
        }
        // SQLite has no boolean type: true is stored as 1 and false as 0, which getAll turns back
        // into a boolean with != 0.
        stmt.bindLong(22, value.isConnectWebSocket() ? 1 : 0);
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
  public long insert(final MiviRaUserInfo userInfo) {
    // Room's check that this blocking call is not made from inside a suspending transaction on
    // this thread.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Binds and executes the prepared insert, returning the SQLite row id of the written row.
      final long _result = __insertionAdapterOfMiviRaUserInfo_1.insertAndReturnId(userInfo);
      // Marked successful only after the insert returns. If the insert throws, endTransaction in
      // the finally block rolls it back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<MiviRaUserInfo> getAll() {
    final String _sql = "select * from user_info";
    // Takes a pooled query with no arguments; release in the finally block returns it to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // No cursor copy and no cancellation signal, and this method opens no transaction of its own.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are looked up by name once per call, so the column order of select * doesn't
      // matter. A missing column throws instead of yielding -1.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
      final int _cursorIndexOfMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "mobile");
      final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "nickName");
      final int _cursorIndexOfWechatId = CursorUtil.getColumnIndexOrThrow(_cursor, "wechatId");
      final int _cursorIndexOfHeadImg = CursorUtil.getColumnIndexOrThrow(_cursor, "headImg");
      final int _cursorIndexOfAge = CursorUtil.getColumnIndexOrThrow(_cursor, "age");
      final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
      final int _cursorIndexOfBirthYear = CursorUtil.getColumnIndexOrThrow(_cursor, "birthYear");
      final int _cursorIndexOfBirthMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "birthMonth");
      final int _cursorIndexOfBirthDay = CursorUtil.getColumnIndexOrThrow(_cursor, "birthDay");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      final int _cursorIndexOfStep = CursorUtil.getColumnIndexOrThrow(_cursor, "step");
      final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
      final int _cursorIndexOfTargetWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "targetWeight");
      final int _cursorIndexOfStartWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "startWeight");
      final int _cursorIndexOfMyMedal = CursorUtil.getColumnIndexOrThrow(_cursor, "myMedal");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfConnectWebSocket = CursorUtil.getColumnIndexOrThrow(_cursor, "connectWebSocket");
      // Sized to the row count, so an empty table yields an empty list, never null.
      final List<MiviRaUserInfo> _result = new ArrayList<MiviRaUserInfo>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final MiviRaUserInfo _item;
        _item = new MiviRaUserInfo();
        // Each row becomes a new object filled through its setters, using the column indexes found
        // above.
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setCountryCode(_cursor.isNull(_cursorIndexOfCountryCode) ? null : _cursor.getString(_cursorIndexOfCountryCode));
        _item.setMobile(_cursor.isNull(_cursorIndexOfMobile) ? null : _cursor.getString(_cursorIndexOfMobile));
        _item.setPassword(_cursor.isNull(_cursorIndexOfPassword) ? null : _cursor.getString(_cursorIndexOfPassword));
        _item.setName(_cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName));
        _item.setNickName(_cursor.isNull(_cursorIndexOfNickName) ? null : _cursor.getString(_cursorIndexOfNickName));
        _item.setWechatId(_cursor.isNull(_cursorIndexOfWechatId) ? null : _cursor.getString(_cursorIndexOfWechatId));
        _item.setHeadImg(_cursor.isNull(_cursorIndexOfHeadImg) ? null : _cursor.getString(_cursorIndexOfHeadImg));
        _item.setAge(_cursor.getInt(_cursorIndexOfAge));
        _item.setGender(_cursor.getInt(_cursorIndexOfGender));
        _item.setBirthYear(_cursor.getInt(_cursorIndexOfBirthYear));
        _item.setBirthMonth(_cursor.getInt(_cursorIndexOfBirthMonth));
        _item.setBirthDay(_cursor.getInt(_cursorIndexOfBirthDay));
        _item.setHeight(_cursor.getInt(_cursorIndexOfHeight));
        // Checked with isNull first, because getInt yields a plain int and cannot express NULL.
        _item.setStep(_cursor.isNull(_cursorIndexOfStep) ? null : _cursor.getInt(_cursorIndexOfStep));
        _item.setWeight(_cursor.getFloat(_cursorIndexOfWeight));
        _item.setTargetWeight(_cursor.getFloat(_cursorIndexOfTargetWeight));
        _item.setStartWeight(_cursor.getFloat(_cursorIndexOfStartWeight));
        _item.setMyMedal(_cursor.isNull(_cursorIndexOfMyMedal) ? null : _cursor.getString(_cursorIndexOfMyMedal));
        _item.setCreateTime(_cursor.isNull(_cursorIndexOfCreateTime) ? null : _cursor.getString(_cursorIndexOfCreateTime));
        _item.setUpdateTime(_cursor.isNull(_cursorIndexOfUpdateTime) ? null : _cursor.getString(_cursorIndexOfUpdateTime));
        _item.setConnectWebSocket(_cursor.getInt(_cursorIndexOfConnectWebSocket) != 0);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closes the cursor and returns the query to the pool even when mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
