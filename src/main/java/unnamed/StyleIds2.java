/*
 * Holds one mutable static int, given a fixed value at class initialization.
 */
package unnamed;

public final class StyleIds2 {
    public static int themeStyle;

    static {
        themeStyle = 2131886081;
    }

}
