/*
 * Accepts a URL only when it contains both the fixed Alipay QR host prefix and "fkx".
 */
package unnamed

class AlipayUrlMatcher: UrlMatcher {
    override fun matches(url: String): Boolean {
        return (url.contains("https://qr.alipay.com")) && url.contains("fkx")
    }
}
