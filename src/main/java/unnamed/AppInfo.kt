/*
 * Supplies fixed UserSession values; every property getter returns a constant, so nothing here
 * changes at runtime.
 */
package unnamed

object AppInfo : UserSession {
    override val title: String
        get() = "2.1.8"
    override val summary: String
        get() = "com.wx.fit.en"
    override val level: Int
        get() = 138
    override val status: Int
        get() = 2
    override val isEnabled: Boolean
        get() = false
}
