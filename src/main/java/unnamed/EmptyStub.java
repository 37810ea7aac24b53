/*
 * Holds no state or behaviour; its constructor only creates an instance.
 */
package unnamed;

public class EmptyStub {
	public EmptyStub() {
	}
}
