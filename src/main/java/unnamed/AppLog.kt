/*
 * Gives Java and Kotlin callers static access to the tagged log; tag() makes a logger for any tag,
 * and tree() and logger() return one under the default tag.
 */
package unnamed

/**
 * Entry to the app's tagged log (see [unnamed.Logger]); tree() and logger() write under the
 * default tag.
 */
object AppLog {

    interface Logger : unnamed.Logger

    @JvmStatic
    fun tag(tag: String): unnamed.Logger.TagLogger = unnamed.Logger.tag(tag)

    @JvmStatic
    fun tree(): unnamed.Logger.TagLogger = unnamed.Logger.tag(unnamed.Logger.DEFAULT_TAG)

    @JvmStatic
    fun logger(): unnamed.Logger.TagLogger = unnamed.Logger.tag(unnamed.Logger.DEFAULT_TAG)
}
