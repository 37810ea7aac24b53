/*
 * Static entry to the tagged log. It keeps one default-tag logger and hands it out under three
 * names, while any other tag gets a logger made on each call.
 */
package unnamed

/**
 * The app's log (see [Logger]) under a tag or the default one; as the app's UserSession it
 * answers with AppInfo.
 */
object AppLogger : UserSession by AppInfo {

    /**
     * Made once, so getInstance, getLogger and the logger property all return this same object.
     */
    private val defaultLogger = Logger.tag(Logger.DEFAULT_TAG)

    @JvmStatic
    fun tag(tag: String): Logger.TagLogger = Logger.tag(tag)

    @JvmStatic
    fun getInstance(): Logger.TagLogger = defaultLogger

    @JvmStatic
    fun getLogger(): Logger.TagLogger = defaultLogger

    /**
     * The same logger as getLogger(), for callers that read it as a property.
     */
    @get:JvmName("defaultLogger")
    val logger: Logger.TagLogger
        get() = defaultLogger
}
