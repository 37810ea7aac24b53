/*
 * Matches any URL containing "wxp" or "wechatpay", case-sensitively.
 */
package unnamed

class WechatPayUrlFilter : UrlMatcher {

    override fun matches(url: String): Boolean {
        return url.contains("wxp") || url.contains("wechatpay")
    }
}
