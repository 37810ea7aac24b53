/*
 * Picks out payment URLs by a fixed HTTPS prefix; any other URL does not match.
 */
package unnamed

/** UnionPay (bank card) payment codes. */
class BankCardUrlMatcher : UrlMatcher {
    override fun matches(url: String): Boolean {
        return url.startsWith("https://qr.95516.com")
    }
}
