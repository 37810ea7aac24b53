package unnamed;

/**
 * Holds a single string resource id; the value is kept as given.
 */
public final class StringResIds {
  public static int resId = 2132018304;
}
