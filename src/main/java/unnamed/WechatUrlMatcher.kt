/*
 * UrlMatcher that accepts a URL only when it starts with a fixed https prefix, compared
 * case-sensitively.
 */
package unnamed

class WechatUrlMatcher : UrlMatcher {

    override fun matches(url: String): Boolean {
        return url.startsWith("https://u.wechat.com", false)
    }
}
