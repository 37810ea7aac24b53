/*
 * Resource attribute tables and index values, all held in mutable static fields. styleableExtras
 * has two entries. styleableAttrs has 37 entries in ascending order, and the index fields together
 * cover every position from 0 to 36 in it. indexN and indexBee keep the default 0, and indexO and
 * indexCc share the value 1.
 */
package unnamed;

public final class StyleableAttrs {

    /**
     * Two attribute IDs, kept apart from the larger styleableAttrs table.
     */
    public static int[] styleableExtras = {2130969443, 2130969444};

    public static int indexN;
    public static int indexK = 35;
    public static int indexG = 31;
    public static int indexE = 29;
    public static int indexD = 28;
    public static int indexH = 32;
    public static int indexA = 25;

    public static int indexBee;

    public static int indexL = 36;
    public static int indexI = 33;
    public static int indexM = 11;
    public static int indexJ = 34;
    public static int indexC = 27;
    public static int indexB = 26;
    public static int indexF = 30;

    /**
     * 37 entries, so 36, held by indexL, is the largest position in range.
     */
    public static int[] styleableAttrs = {16842986, 16842987, 2130969854, 2130969856, 2130969857, 2130969858, 2130969865, 2130969866,
            2130969867, 2130969868, 2130969869, 2130969870, 2130969871, 2130969873, 2130969874, 2130969875, 2130969876,
            2130969877, 2130969878, 2130969879, 2130969880, 2130969881, 2130969882, 2130969884, 2130969885, 2130969886,
            2130969887, 2130969888, 2130969889, 2130969890, 2130969891, 2130969892, 2130969893, 2130969894, 2130969895,
            2130969896, 2130969897};

    public static int indexW = 21;
    public static int indexV = 20;
    public static int indexX = 22;
    public static int indexY = 23;
    public static int indexZ = 24;

    public static int indexQ = 15;
    public static int indexP = 14;
    public static int indexS = 17;
    public static int indexO = 1;
    public static int indexU = 19;
    public static int indexT = 18;
    public static int indexR = 16;

    public static int indexCc = 1;
    public static int indexH1 = 6;
    public static int indexK1 = 9;
    public static int indexL1 = 10;
    public static int indexI1 = 7;
    public static int indexG1 = 5;
    public static int indexF1 = 4;
    public static int indexN1 = 12;
    public static int indexE1 = 3;
    public static int indexD1 = 2;
    public static int indexJ1 = 8;
    public static int indexO1 = 13;
}
