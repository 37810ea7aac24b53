/*
 * Returns true for each url string that the implementation accepts.
 */
package unnamed

/**
 * Checks whether a decoded QR url belongs to the third-party app picked for it.
 */
interface UrlMatcher {
    fun matches(url: String): Boolean
}
