/*
 * Maps MiviRaDevice objects to and from rows of the mivira_device table using Room's low-level
 * helpers. The constructor prepares each write statement once as an adapter, and the insert binds
 * all 23 columns in the exact order of its column list, so adding or reordering a column means
 * changing the SQL and every bind index together. Reads acquire a pooled RoomSQLiteQuery, bind its
 * parameters, run it through DBUtil.query and map columns by name. They then close the cursor and
 * release the query in a finally block. Every public method first runs Room's
 * suspending-transaction check.
 */
package unnamed;

import android.database.Cursor;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.mivira.sdk.bean.device.MiviRaDevice;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room-style data access for the mivira_device table; every statement runs against the one
 * database passed in, and each write runs inside its own transaction.
 */
public final class MiviRaDeviceDao implements MiviRaDeviceAccess {
   /**
    * Connection that every adapter and query runs against; it also supplies the begin,
    * mark-successful and end transaction calls used by the writes.
    */
   public final RoomDatabase database;
   /**
    * Prepared INSERT OR REPLACE for a whole device, driven by insertDevice.
    */
   public final EntityInsertionAdapter<MiviRaDevice> insertionAdapter;
   /**
    * Prepared statement that deletes rows whose mac equals the given device's mac.
    */
   public final EntityDeletionOrUpdateAdapter<MiviRaDevice> deletionAdapter;
   /**
    * Reusable statement that deletes rows of one sn except the given mac; deleteOtherMacs acquires
    * it and releases it again.
    */
   public final SharedSQLiteStatement deleteOtherMacsAdapter;
   /**
    * Reusable statement that empties the whole table.
    */
   public final SharedSQLiteStatement deleteAllAdapter;

   /**
    * Builds the four statement holders once per DAO, so each SQL string is created a single time
    * and reused by every later call.
    */
   public MiviRaDeviceDao(RoomDatabase database) {
      super();
      this.database = database;
      // Turns a device into bind values: getters returning null become SQL NULL, and numeric
      // fields are bound with no null check.
      this.insertionAdapter = new EntityInsertionAdapter<MiviRaDevice>(database) {
         @Override
         public String createQuery() {
            // With OR REPLACE, a row that would break a uniqueness constraint makes SQLite remove
            // the existing row and insert this one, so the insert does not fail on such a
            // conflict.
            return "INSERT OR REPLACE INTO `mivira_device` (`sn`,`cid`,`deviceName`,`uuidStr`,`deviceType`,`deviceTypeName`,`deviceModel`,`mac`,`firmwareVersion`,`firmwareVersionCode`,`appVersion`,`appVersionCode`,`vid`,`imgUrl`,`valid`,`faceLimitNum`,`functionCard`,`healthCard`,`watchFuncOnOff`,`latestConnectedTime`,`miviraType`,`flashSize`,`chipModel`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
         }

         @Override
         public void bind(SupportSQLiteStatement statement, MiviRaDevice value) {
            // Placeholders are 1-based and follow the column list above: 1 is sn, 8 is mac, 23 is
            // chipModel.
            if (value.getSn() == null) {
               statement.bindNull(1);
            } else {
               statement.bindString(1, value.getSn());
            }

            statement.bindLong(2, value.getCid());
            if (value.getDeviceName() == null) {
               statement.bindNull(3);
            } else {
               statement.bindString(3, value.getDeviceName());
            }

            if (value.getUuidStr() == null) {
               statement.bindNull(4);
            } else {
               statement.bindString(4, value.getUuidStr());
            }

            if (value.getDeviceType() == null) {
               statement.bindNull(5);
            } else {
               statement.bindString(5, value.getDeviceType());
            }

            if (value.getDeviceTypeName() == null) {
               statement.bindNull(6);
            } else {
               statement.bindString(6, value.getDeviceTypeName());
            }

            if (value.getDeviceModel() == null) {
               statement.bindNull(7);
            } else {
               statement.bindString(7, value.getDeviceModel());
            }

            if (value.getMac() == null) {
               statement.bindNull(8);
            } else {
               statement.bindString(8, value.getMac());
            }

            if (value.getFirmwareVersion() == null) {
               statement.bindNull(9);
            } else {
               statement.bindString(9, value.getFirmwareVersion());
            }

            // Int-valued codes are widened to long because bindLong is the only integer binder on
            // the statement.
            statement.bindLong(10, (long)value.getFirmwareVersionCode());
            if (value.getAppVersion() == null) {
               statement.bindNull(11);
            } else {
               statement.bindString(11, value.getAppVersion());
            }

            statement.bindLong(12, (long)value.getAppVersionCode());
            statement.bindLong(13, (long)value.getVid());
            if (value.getImgUrl() == null) {
               statement.bindNull(14);
            } else {
               statement.bindString(14, value.getImgUrl());
            }

            // SQLite has no boolean type, so valid is stored as 1 for true and 0 for false; the
            // readers turn any non-zero value back into true.
            int validFlag = value.isValid() ? 1 : 0;
            statement.bindLong(15, (long)validFlag);
            statement.bindLong(16, (long)value.getFaceLimitNum());
            if (value.getFunctionCard() == null) {
               statement.bindNull(17);
            } else {
               statement.bindString(17, value.getFunctionCard());
            }

            if (value.getHealthCard() == null) {
               statement.bindNull(18);
            } else {
               statement.bindString(18, value.getHealthCard());
            }

            if (value.getWatchFuncOnOff() == null) {
               statement.bindNull(19);
            } else {
               statement.bindString(19, value.getWatchFuncOnOff());
            }

            // This column is read back with getLong, whereas the other numeric columns are read
            // with getInt.
            statement.bindLong(20, value.getLatestConnectedTime());
            statement.bindLong(21, (long)value.getMiviraType());
            statement.bindLong(22, (long)value.getFlashSize());
            statement.bindLong(23, (long)value.getChipModel());
         }
      };
      this.deletionAdapter = new EntityDeletionOrUpdateAdapter<MiviRaDevice>(database) {
         @Override
         public String createQuery() {
            // Only the mac is bound, so every row sharing that mac is removed.
            return "DELETE FROM `mivira_device` WHERE `mac` = ?";
         }

         @Override
         public void bind(SupportSQLiteStatement statement, MiviRaDevice value) {
            if (value.getMac() == null) {
               statement.bindNull(1);
            } else {
               statement.bindString(1, value.getMac());
            }

         }
      };
      this.deleteOtherMacsAdapter = new SharedSQLiteStatement(database) {
         @Override
         public String createQuery() {
            // A NULL bound to either parameter makes that comparison NULL in SQL, so no row
            // matches; rows whose own mac is NULL are never matched by mac != ? either.
            return "delete from mivira_device where sn = ? and mac != ?";
         }
      };
      this.deleteAllAdapter = new SharedSQLiteStatement(database) {
         @Override
         public String createQuery() {
            // No WHERE clause, so every row is removed.
            return "DELETE FROM mivira_device";
         }
      };
   }


   @Override
   public long insertDevice(MiviRaDevice device) {
      // Room's guard against running this blocking call inside a suspending transaction context;
      // it throws instead of proceeding.
      this.database.assertNotSuspendingTransaction();
      this.database.beginTransaction();

      long id;
      try {
         // Returns the rowid SQLite assigned. If this throws, setTransactionSuccessful is skipped
         // and endTransaction rolls the insert back.
         id = this.insertionAdapter.insertAndReturnId(device);
         this.database.setTransactionSuccessful();
      } finally {
         // Runs on every path, so the transaction is closed even on failure; without the
         // successful mark nothing is committed.
         this.database.endTransaction();
      }

      return id;
   }

   @Override
   public int deleteOtherMacs(String sn, String mac) {
      this.database.assertNotSuspendingTransaction();
      // Takes the shared compiled statement; the release in the finally below hands it back so the
      // next call can reuse it.
      SupportSQLiteStatement statement = this.deleteOtherMacsAdapter.acquire();
      // Parameters are bound before the transaction starts, with a null argument bound as SQL
      // NULL.
      if (sn == null) {
         statement.bindNull(1);
      } else {
         statement.bindString(1, sn);
      }

      if (mac == null) {
         statement.bindNull(2);
      } else {
         statement.bindString(2, mac);
      }

      this.database.beginTransaction();

      int affectedRows;
      try {
         // Count of deleted rows. For example, with rows sn A and macs m1, m2, m3, calling with
         // (A, m1) deletes two rows and returns 2.
         affectedRows = statement.executeUpdateDelete();
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
         // Released after endTransaction, whether the delete succeeded or threw.
         this.deleteOtherMacsAdapter.release(statement);
      }

      return affectedRows;
   }

   @Override
   public MiviRaDevice getDeviceBySn(String sn) {
      // limit 1 caps the result at one row; when several rows share the sn, there is no ORDER BY,
      // so which one comes back is left to SQLite.
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from mivira_device where sn = ? limit 1", 1);
      // A null sn binds NULL, and sn = NULL matches nothing in SQL, so the method then returns
      // null.
      if (sn == null) {
         query.bindNull(1);
      } else {
         query.bindString(1, sn);
      }

      this.database.assertNotSuspendingTransaction();
      // false asks for no in-memory copy of the cursor, and null supplies no cancellation signal.
      Cursor cursor = DBUtil.query(this.database, query, false, null);

      MiviRaDevice device;
      try {
         // Indices are looked up by name, so the column order of select * does not matter; a
         // missing column throws before any row is read.
         int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "sn");
         int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "cid");
         int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "deviceName");
         int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "uuidStr");
         int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, "deviceType");
         int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursor, "deviceTypeName");
         int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursor, "deviceModel");
         int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursor, "mac");
         int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(cursor, "firmwareVersion");
         int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(cursor, "firmwareVersionCode");
         int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(cursor, "appVersion");
         int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(cursor, "appVersionCode");
         int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(cursor, "vid");
         int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(cursor, "imgUrl");
         int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(cursor, "valid");
         int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(cursor, "faceLimitNum");
         int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(cursor, "functionCard");
         int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(cursor, "healthCard");
         int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(cursor, "watchFuncOnOff");
         int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(cursor, "latestConnectedTime");
         int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(cursor, "miviraType");
         int columnIndexOrThrow22 = CursorUtil.getColumnIndexOrThrow(cursor, "flashSize");
         int columnIndexOrThrow23 = CursorUtil.getColumnIndexOrThrow(cursor, "chipModel");
         // No matching row yields null, not an empty device.
         if (cursor.moveToFirst()) {
            device = new MiviRaDevice();
            // Text columns map SQL NULL to Java null; integer columns are read without a null
            // check.
            device.setSn(cursor.isNull(columnIndexOrThrow) ? null : cursor.getString(columnIndexOrThrow));
            device.setCid(cursor.getInt(columnIndexOrThrow2));
            device.setDeviceName(cursor.isNull(columnIndexOrThrow3) ? null : cursor.getString(columnIndexOrThrow3));
            device.setUuidStr(cursor.isNull(columnIndexOrThrow4) ? null : cursor.getString(columnIndexOrThrow4));
            device.setDeviceType(cursor.isNull(columnIndexOrThrow5) ? null : cursor.getString(columnIndexOrThrow5));
            device.setDeviceTypeName(cursor.isNull(columnIndexOrThrow6) ? null : cursor.getString(columnIndexOrThrow6));
            device.setDeviceModel(cursor.isNull(columnIndexOrThrow7) ? null : cursor.getString(columnIndexOrThrow7));
            device.setMac(cursor.isNull(columnIndexOrThrow8) ? null : cursor.getString(columnIndexOrThrow8));
            device.setFirmwareVersion(cursor.isNull(columnIndexOrThrow9) ? null : cursor.getString(columnIndexOrThrow9));
            device.setFirmwareVersionCode(cursor.getInt(columnIndexOrThrow10));
            device.setAppVersion(cursor.isNull(columnIndexOrThrow11) ? null : cursor.getString(columnIndexOrThrow11));
            device.setAppVersionCode(cursor.getInt(columnIndexOrThrow12));
            device.setVid(cursor.getInt(columnIndexOrThrow13));
            device.setImgUrl(cursor.isNull(columnIndexOrThrow14) ? null : cursor.getString(columnIndexOrThrow14));
            // Any non-zero stored value counts as valid.
            device.setValid(cursor.getInt(columnIndexOrThrow15) != 0);
            device.setFaceLimitNum(cursor.getInt(columnIndexOrThrow16));
            device.setFunctionCard(cursor.isNull(columnIndexOrThrow17) ? null : cursor.getString(columnIndexOrThrow17));
            device.setHealthCard(cursor.isNull(columnIndexOrThrow18) ? null : cursor.getString(columnIndexOrThrow18));
            device.setWatchFuncOnOff(cursor.isNull(columnIndexOrThrow19) ? null : cursor.getString(columnIndexOrThrow19));
            device.setLatestConnectedTime(cursor.getLong(columnIndexOrThrow20));
            device.setMiviraType(cursor.getInt(columnIndexOrThrow21));
            device.setFlashSize(cursor.getInt(columnIndexOrThrow22));
            device.setChipModel(cursor.getInt(columnIndexOrThrow23));
         } else {
            device = null;
         }
      } finally {
         // Closing the cursor and returning the query to the pool happen even if mapping throws.
         cursor.close();
         query.release();
      }

      return device;
   }

   @Override
   public List<MiviRaDevice> getDevicesByCid(int cid, boolean valid) {
      // valid is matched as 1 or 0, the same encoding the insert writes.
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from mivira_device where cid = ? and valid = ?", 2);
      query.bindLong(1, (long)cid);
      query.bindLong(2, (long)(valid ? 1 : 0));
      this.database.assertNotSuspendingTransaction();
      Cursor cursor = DBUtil.query(this.database, query, false, null);

      List<MiviRaDevice> devices;
      try {
         int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "sn");
         int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "cid");
         int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "deviceName");
         int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "uuidStr");
         int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, "deviceType");
         int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursor, "deviceTypeName");
         int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursor, "deviceModel");
         int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursor, "mac");
         int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(cursor, "firmwareVersion");
         int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(cursor, "firmwareVersionCode");
         int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(cursor, "appVersion");
         int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(cursor, "appVersionCode");
         int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(cursor, "vid");
         int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(cursor, "imgUrl");
         int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(cursor, "valid");
         int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(cursor, "faceLimitNum");
         int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(cursor, "functionCard");
         int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(cursor, "healthCard");
         int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(cursor, "watchFuncOnOff");
         int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(cursor, "latestConnectedTime");
         int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(cursor, "miviraType");
         int columnIndexOrThrow22 = CursorUtil.getColumnIndexOrThrow(cursor, "flashSize");
         int columnIndexOrThrow23 = CursorUtil.getColumnIndexOrThrow(cursor, "chipModel");
         // Capacity is preset to the row count; no rows gives an empty list, never null.
         devices = new ArrayList<>(cursor.getCount());

         // The cursor starts before the first row, so moveToNext visits each row exactly once.
         while (cursor.moveToNext()) {
            MiviRaDevice device = new MiviRaDevice();
            // Scratch variable reused for each nullable text column in turn.
            String text;
            if (cursor.isNull(columnIndexOrThrow)) {
               text = null;
            } else {
               text = cursor.getString(columnIndexOrThrow);
            }

            device.setSn(text);
            device.setCid(cursor.getInt(columnIndexOrThrow2));
            device.setDeviceName(cursor.isNull(columnIndexOrThrow3) ? null : cursor.getString(columnIndexOrThrow3));
            device.setUuidStr(cursor.isNull(columnIndexOrThrow4) ? null : cursor.getString(columnIndexOrThrow4));
            device.setDeviceType(cursor.isNull(columnIndexOrThrow5) ? null : cursor.getString(columnIndexOrThrow5));
            device.setDeviceTypeName(cursor.isNull(columnIndexOrThrow6) ? null : cursor.getString(columnIndexOrThrow6));
            device.setDeviceModel(cursor.isNull(columnIndexOrThrow7) ? null : cursor.getString(columnIndexOrThrow7));
            device.setMac(cursor.isNull(columnIndexOrThrow8) ? null : cursor.getString(columnIndexOrThrow8));
            device.setFirmwareVersion(cursor.isNull(columnIndexOrThrow9) ? null : cursor.getString(columnIndexOrThrow9));
            device.setFirmwareVersionCode(cursor.getInt(columnIndexOrThrow10));
            device.setAppVersion(cursor.isNull(columnIndexOrThrow11) ? null : cursor.getString(columnIndexOrThrow11));
            device.setAppVersionCode(cursor.getInt(columnIndexOrThrow12));
            device.setVid(cursor.getInt(columnIndexOrThrow13));
            if (cursor.isNull(columnIndexOrThrow14)) {
               text = null;
            } else {
               text = cursor.getString(columnIndexOrThrow14);
            }

            device.setImgUrl(text);
            boolean isValid;
            if (cursor.getInt(columnIndexOrThrow15) != 0) {
               isValid = true;
            } else {
               isValid = false;
            }

            device.setValid(isValid);
            device.setFaceLimitNum(cursor.getInt(columnIndexOrThrow16));
            if (cursor.isNull(columnIndexOrThrow17)) {
               text = null;
            } else {
               text = cursor.getString(columnIndexOrThrow17);
            }

            device.setFunctionCard(text);
            if (cursor.isNull(columnIndexOrThrow18)) {
               text = null;
            } else {
               text = cursor.getString(columnIndexOrThrow18);
            }

            device.setHealthCard(text);
            if (cursor.isNull(columnIndexOrThrow19)) {
               text = null;
            } else {
               text = cursor.getString(columnIndexOrThrow19);
            }

            device.setWatchFuncOnOff(text);
            device.setLatestConnectedTime(cursor.getLong(columnIndexOrThrow20));
            device.setMiviraType(cursor.getInt(columnIndexOrThrow21));
            device.setFlashSize(cursor.getInt(columnIndexOrThrow22));
            device.setChipModel(cursor.getInt(columnIndexOrThrow23));
            devices.add(device);
         }
      } finally {
         cursor.close();
         query.release();
      }

      return devices;
   }

   @Override
   public List<String> getMacsBySnExcluding(String sn, String mac) {
      // Selects only the mac column, so each row is read at index 0 below.
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select mac from mivira_device where sn = ? and mac != ?", 2);
      if (sn == null) {
         query.bindNull(1);
      } else {
         query.bindString(1, sn);
      }

      // With a null mac, mac != NULL is never true, so the result is empty.
      if (mac == null) {
         query.bindNull(2);
      } else {
         query.bindString(2, mac);
      }

      this.database.assertNotSuspendingTransaction();
      Cursor cursor = DBUtil.query(this.database, query, false, null);

      List<String> macs;
      try {
         macs = new ArrayList<>(cursor.getCount());

         while (cursor.moveToNext()) {
            // Rows with a NULL mac fail the != filter, so each string added here is non-null.
            macs.add(cursor.isNull(0) ? null : cursor.getString(0));
         }
      } finally {
         cursor.close();
         query.release();
      }

      return macs;
   }

   /**
    * Reports that this DAO needs no Room type converters, since its columns map straight to text
    * or integers.
    */
   public static List<Class<?>> getRequiredConverters() {
      return Collections.emptyList();
   }
}
