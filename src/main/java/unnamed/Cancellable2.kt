/*
 * Single-method interface for anything that can be stopped through cancel().
 */
package unnamed

public interface Cancellable2 {
    public fun cancel()
}
