package unnamed;

/**
 * Holds a global override checker that takes precedence over the one passed in.
 */
public final class DefaultCheckers {
    public static volatile BooleanCheck defaultChecker;

    public static boolean checkWith(BooleanCheck checkers) {
        if (checkers == null) {
            throw new NullPointerException("defaultChecker == null");
        }

        // The volatile field is read once so that the null check and the call use the same value.
        BooleanCheck defChecker = DefaultCheckers.defaultChecker;
        try {
            if (defChecker == null) {
                return checkers.check();
            }
            return defChecker.check();
        } catch (Exception e) {
            // Checked exceptions from a checker are rethrown wrapped.
            throw ExceptionWrapper.wrap(e);
        }
    }
}
