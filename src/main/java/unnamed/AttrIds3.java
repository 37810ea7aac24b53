/*
 * Holds 43 integer IDs in public static fields and gives each one a fixed value exactly once, in
 * the static initializer that runs when the class is first initialized. Nothing in the class reads
 * or computes them.
 */
package unnamed;

public final class AttrIds3 {

    /**
     * The fields are not final, so they are not compile-time constants. Readers get the value
     * current at run time, and any code can reassign one, which changes what every later reader
     * sees.
     */
    public static int attrIdA;
    public static int attrIdB;
    public static int attrIdC;
    public static int attrIdD;
    public static int attrIdE;
    public static int attrIdF;
    public static int attrIdG;
    public static int attrIdH;
    public static int attrIdI;
    public static int attrIdJ;
    public static int attrIdK;
    public static int attrIdL;
    public static int attrIdM;
    public static int attrIdN;
    public static int attrIdO;
    public static int attrIdP;
    public static int attrIdQ;
    public static int attrIdLa;
    public static int attrIdLb;
    public static int attrIdLc;
    public static int attrIdLd;
    public static int attrIdLe;
    public static int attrIdLf;
    public static int attrIdLg;
    public static int attrIdLh;
    public static int attrIdLi;
    public static int attrIdLj;
    public static int attrIdLk;
    public static int attrIdLl;
    public static int attrIdLm;
    public static int attrIdLn;
    public static int attrIdLo;
    public static int attrIdLp;
    public static int attrIdLq;
    public static int attrIdLr;
    public static int attrIdLs;
    public static int attrIdLt;
    public static int attrIdLu;
    public static int attrIdLv;
    public static int attrIdLw;
    public static int attrIdLx;
    public static int attrIdLy;
    public static int attrIdLz;

    static {
        // Within each group the values are assigned in ascending order, and all 43 are distinct,
        // so no two fields hold the same ID.
        AttrIds3.attrIdA = 2130969062;
        AttrIds3.attrIdB = 2130969088;
        AttrIds3.attrIdC = 2130969092;
        AttrIds3.attrIdD = 2130969098;
        AttrIds3.attrIdE = 2130969280;
        AttrIds3.attrIdF = 2130969463;
        AttrIds3.attrIdG = 2130969464;
        AttrIds3.attrIdH = 2130969686;
        AttrIds3.attrIdI = 2130969739;
        AttrIds3.attrIdJ = 2130969741;
        AttrIds3.attrIdK = 2130969780;
        AttrIds3.attrIdL = 2130969783;
        AttrIds3.attrIdM = 2130969842;
        AttrIds3.attrIdN = 2130969956;
        AttrIds3.attrIdO = 2130970039;
        AttrIds3.attrIdP = 2130970105;
        AttrIds3.attrIdQ = 2130970106;
        // The second group starts here. Its assignments do not depend on the first group's, so the
        // order of these statements carries no meaning.
        AttrIds3.attrIdLa = 2130968581;
        AttrIds3.attrIdLb = 2130968582;
        AttrIds3.attrIdLc = 2130968584;
        AttrIds3.attrIdLd = 2130968586;
        AttrIds3.attrIdLe = 2130968587;
        AttrIds3.attrIdLf = 2130968588;
        AttrIds3.attrIdLg = 2130968589;
        AttrIds3.attrIdLh = 2130968591;
        AttrIds3.attrIdLi = 2130968603;
        AttrIds3.attrIdLj = 2130968607;
        AttrIds3.attrIdLk = 2130968610;
        AttrIds3.attrIdLl = 2130968611;
        AttrIds3.attrIdLm = 2130968621;
        AttrIds3.attrIdLn = 2130968622;
        AttrIds3.attrIdLo = 2130968623;
        AttrIds3.attrIdLp = 2130968701;
        AttrIds3.attrIdLq = 2130968797;
        AttrIds3.attrIdLr = 2130968831;
        AttrIds3.attrIdLs = 2130968842;
        AttrIds3.attrIdLt = 2130968902;
        AttrIds3.attrIdLu = 2130968904;
        AttrIds3.attrIdLv = 2130968906;
        AttrIds3.attrIdLw = 2130968907;
        AttrIds3.attrIdLx = 2130968908;
        AttrIds3.attrIdLy = 2130968934;
        AttrIds3.attrIdLz = 2130968958;
    }

}
