/*
 * Both functions return a new TagLogger for the tag; neither caches loggers.
 */
package unnamed

/**
 * Hands out the app's tagged loggers (see [Logger]).
 */
object LogFactory {

    @JvmStatic
    fun getLogger(tag: String): Logger.TagLogger = Logger.tag(tag)

    @JvmStatic
    fun tag(tag: String): Logger.TagLogger = Logger.tag(tag)
}
