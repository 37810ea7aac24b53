/*
 * Seven style resource IDs held as mutable static int fields, one for each letter A through G.
 */
package unnamed;

public final class StyleIds {

    public static int styleIdD = 2131951820;
    public static int styleIdG = 2131951823;
    public static int styleIdF = 2131951822;
    public static int styleIdC = 2131951819;
    public static int styleIdB = 2131951818;
    public static int styleIdE = 2131951821;
    public static int styleIdA = 2131951817;
}
