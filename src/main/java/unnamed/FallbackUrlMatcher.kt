/*
 * Accepts text holding any non-whitespace character; empty or blank text fails.
 */
package unnamed

/** Codes with no known url form: any decoded text is accepted. */
class FallbackUrlMatcher : UrlMatcher {
    override fun matches(url: String): Boolean {
        return url.isNotBlank()
    }
}
