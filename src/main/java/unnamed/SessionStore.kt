/*
 * Reads the session from ServiceLocator.logger on every access, so a replacement there is seen at
 * once. reset simply delegates to AuthManager.clear.
 */
package unnamed

/**
 * The app's current session as registered in ServiceLocator (AppInfo unless replaced): its app
 * type code and whether the account features are enabled.
 */
object SessionStore {

    val session: UserSession
        get() = ServiceLocator.logger

    /** Forgets the signed-in account (token and account id, AuthManager). */
    fun reset() = AuthManager.clear()
}
