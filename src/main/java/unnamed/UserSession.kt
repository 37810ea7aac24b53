/*
 * Maps generic property names to app facts through the accessor methods, each in two spellings:
 * level is read as the version code, summary as the package name and isEnabled as the account
 * flag.
 */
package unnamed

/**
 * What the app says about itself (see AppInfo): version name, package name, version code,
 * app type code (AppType.code) and whether the account features are enabled.
 */
interface UserSession {
    val title: String
    val summary: String
    val level: Int
    val status: Int
    val isEnabled: Boolean

    /** The same values under the names their readers use. */
    fun getVersionCode(): Int = level
    fun versionCode(): Int = level
    fun getPackageName(): String = summary
    fun packageName(): String = summary
    fun isAccountEnabled(): Boolean = isEnabled

    /** The signed-in account's id (AuthManager's cid); 0 when no account is signed in. */
    fun getUserId(): Int = AuthManager.getCid()
}
