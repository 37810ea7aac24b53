/*
 * Evaluates a boolean check. When the shared volatile defaultChecker is set it is used instead of
 * the argument, which must still be non-null. The field is read once into a local, and any
 * exception is rethrown unchecked through Exceptions.propagate.
 */
package unnamed;

import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.BooleanSupplier;

public final class DefaultCheckers {
    public static volatile BooleanSupplier defaultChecker;

    public static boolean checkWith(BooleanSupplier checkers) {
        if (checkers == null) {
            throw new NullPointerException("defaultChecker == null");
        }

        BooleanSupplier defChecker = DefaultCheckers.defaultChecker;
        try {
            if (defChecker == null) {
                return checkers.getAsBoolean();
            }
            return defChecker.getAsBoolean();
        } catch (Exception e) {
            throw Exceptions.propagate(e);
        }
    }
}
