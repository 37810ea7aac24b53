/*
 * Exposes itself through a static getInstance for Java callers and always hands back the
 * AuthManager object as the user session.
 */
package unnamed

/**
 * Holds the user's session for the tasks that need a signed-in account (the sport-record upload):
 * the account AuthManager keeps.
 */
object SessionHolder {

    @JvmStatic
    fun getInstance(): SessionHolder = this

    fun getUserSession(): AuthManager? = AuthManager
}
