/*
 * Sentinels for lock outcomes and states, plus a factory that creates an unlocked LockStateImpl by
 * default.
 */
package unnamed

internal val lockFail = Sentinel("LOCK_FAIL")

internal val unlockFail = Sentinel("UNLOCK_FAIL")

internal val locked = Sentinel("LOCKED")

internal val unlocked = Sentinel("UNLOCKED")

internal val lockedState = EmptyValue(locked)

internal val unlockedState = EmptyValue(unlocked)

internal fun createLockState(isLocked: Boolean = false): LockState = LockStateImpl(isLocked)
