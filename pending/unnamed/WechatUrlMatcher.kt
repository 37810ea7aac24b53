package unnamed

class WechatUrlMatcher : UrlMatcher {

    override fun matches(url: String): Boolean {
        // The result depends only on the URL prefix.
        return StringUtils2.startsWith(url, "https://u.wechat.com", false)
    }
}
