/*
 * Marker interface with no members, covariant in its result type R.
 */
package unnamed

public interface CallableBase<out R>
