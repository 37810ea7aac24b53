package unnamed

object ApiUrlConfig : KeyProvider {
    val webBaseUrl: String
        get() = "http://server.example/web/"
    override val serverUrl: String
        get() = "http://server.example/api/"
    override val authToken: String
        get() = "ws://server.example/ws/"
    /**
     * Built fresh on every read; the ts parameter carries the current time in milliseconds.
     */
    override val apiKey: String
        get() = webBaseUrl + "userAgree.html?ts=" + System.currentTimeMillis()
    override val apiSecret: String
        get() = webBaseUrl + "userSecret.html?ts=" + System.currentTimeMillis()
}
