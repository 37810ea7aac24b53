/*
 * Holds one raw resource ID in a mutable static field.
 */
package unnamed;

public final class ItemResIds {
  public static int resId = 2131298229;
}
