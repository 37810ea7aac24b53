/*
 * Holds two view resource ids as public, non-final static int fields.
 */
package unnamed;

public final class ViewResIds2 {
    public static int viewResOne = 2131296886;
    public static int viewResTwo = 2131297485;
}
