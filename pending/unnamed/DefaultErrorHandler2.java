/*
 * Singleton error handler that passes each error event unchanged to ErrorEvents.handle.
 */
package unnamed;

public final class DefaultErrorHandler2 extends ErrorHandler {
    public static final ErrorHandler instance = new DefaultErrorHandler2();

    @Override
    public void handleError(ErrorEvent e) {
        ErrorEvents.handle(e);
    }
}
