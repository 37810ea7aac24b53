/*
 * Forwards sign-in queries to AuthManager under the names callers use; it keeps no state of its
 * own.
 */
package unnamed

/**
 * The signed-in account as the health data and ranking code ask for it (see AuthManager).
 */
object LoginManager {

    /** first: whether an account is signed in; second: its cid. */
    @JvmStatic
    fun getLoginState(): Pair<Boolean, Int> = AuthManager.getLoginState()

    /**
     * Same as getLoginState, under a second name.
     */
    @JvmStatic
    fun loginState(): Pair<Boolean, Int> = AuthManager.getLoginState()

    /** Runs action with the signed-in account's id; without one it is skipped and logged. */
    @JvmStatic
    fun withUserId(name: String, action: (Int) -> kotlin.Unit) = AuthManager.runIfAuthorized(name, action)
}
