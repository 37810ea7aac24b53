/*
 * Holds seven resource ID integers as mutable static fields named by letter; the declaration order
 * differs from the letter order.
 */
package unnamed;

public final class ResourceIdsA {
    public static int resourceIdB = 2131296914;
    public static int resourceIdF = 2131298034;
    public static int resourceIdA = 2131296735;
    public static int resourceIdD = 2131297671;
    public static int resourceIdC = 2131297592;
    public static int resourceIdE = 2131297956;
    public static int resourceIdG = 2131298057;
}
