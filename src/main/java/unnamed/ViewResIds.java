/*
 * Holds a raw view resource ID and the default text size dimension.
 */
package unnamed;

public final class ViewResIds {
  public static int resId = 2131166129;

  public static int defaultTextSize = R.dimen.default_text_size;
}
