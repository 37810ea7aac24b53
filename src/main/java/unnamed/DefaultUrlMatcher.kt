package unnamed

/** Any web url. */
class DefaultUrlMatcher : UrlMatcher {
    override fun matches(url: String): Boolean {
        return url.startsWith("http://") || url.startsWith("https://")
    }
}
