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
}
