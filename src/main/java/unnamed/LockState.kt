/*
 * Hides a held-or-free flag behind an interface with no members.
 */
package unnamed

/** The state of a lock: held or free ([createLockState] makes one). */
interface LockState

internal class LockStateImpl(val isLocked: Boolean) : LockState
