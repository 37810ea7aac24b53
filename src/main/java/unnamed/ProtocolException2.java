/*
 * Checked exception that carries only a message text.
 */
package unnamed;

public class ProtocolException2 extends Exception {
    private static final long serialVersionUID = -8500822088036526862L;

    public ProtocolException2(String message) {
        super(message);
    }
}
