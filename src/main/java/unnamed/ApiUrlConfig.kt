package unnamed

object ApiUrlConfig : KeyProvider {
    /** The server's root; the system property healthaide.server.url overrides it (runs and tests point it at a local server). */
    private val root: String get() = System.getProperty("healthaide.server.url") ?: "http://server.example/"
    val webBaseUrl: String
        get() = root + "web/"
    override val serverUrl: String
        get() = root + "api/"
    override val authToken: String
        get() = root.replaceFirst("http", "ws") + "ws/"
    /**
     * Built fresh on every read; the ts parameter carries the current time in milliseconds.
     */
    override val apiKey: String
        get() = webBaseUrl + "userAgree.html?ts=" + System.currentTimeMillis()
    override val apiSecret: String
        get() = webBaseUrl + "userSecret.html?ts=" + System.currentTimeMillis()
}
