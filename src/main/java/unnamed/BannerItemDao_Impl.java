/*
 * Room implementation of BannerItemDao that holds the database it was built with; it has no
 * queries to run.
 */
package unnamed;

import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.List;

/**
 * Room DAO for the banner_item table.
 */
public final class BannerItemDao_Impl implements BannerItemDao {
  /**
   * Public and final, and set once by the constructor.
   */
  public final RoomDatabase __db;

  public BannerItemDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  /**
   * No type converters are needed because every column maps to a primitive, a String or a
   * byte array.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
