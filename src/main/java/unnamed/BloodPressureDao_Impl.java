/*
 * Stores blood pressure readings in the blood_pressure_data table through Room. The constructor
 * builds one insertion adapter that holds the SQL text and binds each reading field to its
 * placeholder. insert runs that adapter inside a transaction and returns the row id SQLite
 * assigns.
 */
package unnamed;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.mivira.sdk.bean.health.BloodPressureData;

import java.util.Collections;
import java.util.List;

/**
 * Room DAO for the blood_pressure_data table, keyed by cid, sn and startTime.
 */
public final class BloodPressureDao_Impl implements BloodPressureDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<BloodPressureData> __insertionAdapterOfBloodPressureData;

  public BloodPressureDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE makes a row that clashes with an existing row's key replace that row
    // instead of failing, so saving a reading again overwrites it, for example with a changed sync
    // flag.
    this.__insertionAdapterOfBloodPressureData = new EntityInsertionAdapter<BloodPressureData>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `blood_pressure_data` (`lowPressureValue`,`highPressureValue`,`pulseValue`,`startTime`,`sn`,`cid`,`sync`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BloodPressureData value) {
        // Placeholder indexes are 1-based and follow the column order in createQuery; changing the
        // order on one side without the other writes values into the wrong columns.
        stmt.bindLong(1, value.getLowPressureValue());
        stmt.bindLong(2, value.getHighPressureValue());
        stmt.bindLong(3, value.getPulseValue());
        stmt.bindLong(4, value.getStartTime());
        // A null sn is bound as SQL NULL, because bindString does not accept null.
        if (value.getSn() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSn());
        }
        stmt.bindLong(6, value.getCid());
        // SQLite has no boolean type, so sync is stored as 1 for true and 0 for false.
        stmt.bindLong(7, value.isSync() ? 1 : 0);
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
  public long insert(final BloodPressureData bloodPressure) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfBloodPressureData.insertAndReturnId(bloodPressure);
      // If the adapter throws, this line is skipped and endTransaction in the finally block rolls
      // the insert back, so a failed insert leaves no row.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }
}
