/*
 * Holds six dimension resource ids as public static fields; they are not final, so any code can
 * reassign them.
 */
package unnamed;

public final class DimenResIds {
    public static int dimenResOne = 2131165408;
    public static int dimenResTwo = 2131165409;
    public static int dimenResThree = 2131165410;
    public static int dimenResFour = 2131165429;
    public static int dimenResFive = 2131165430;
    public static int dimenResSix = 2131165431;
}
