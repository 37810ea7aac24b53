/*
 * Holds string resource IDs in mutable static fields: one raw resId, plus references to two
 * time-unit strings and five heart-rate level strings from R.
 */
package unnamed;

public final class StringResIds {
  public static int resId = 2132018304;

  public static int firstTimeUnit = R.string.time_unit_hour;
  public static int secondTimeUnit = R.string.time_unit_minute;
  public static int heartRateLevel1 = R.string.heart_rate_level_1;
  public static int heartRateLevel2 = R.string.heart_rate_level_2;
  public static int heartRateLevel3 = R.string.heart_rate_level_3;
  public static int heartRateLevel4 = R.string.heart_rate_level_4;
  public static int heartRateLevel5 = R.string.heart_rate_level_5;
}
