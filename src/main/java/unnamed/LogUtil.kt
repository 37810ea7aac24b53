/*
 * Three entry points into Logger; each call builds a fresh TagLogger.
 */
package unnamed

/**
 * The app's log under the names some classes use: a tagged logger, or the default one.
 */
object LogUtil {

    @JvmStatic
    fun tag(tag: String): Logger.TagLogger = Logger.tag(tag)

    @JvmStatic
    fun createTag(tag: String): Logger.TagLogger = Logger.tag(tag)

    /**
     * A new logger under DEFAULT_TAG on every read.
     */
    @JvmStatic
    val logger: Logger.TagLogger
        get() = Logger.tag(Logger.DEFAULT_TAG)
}
