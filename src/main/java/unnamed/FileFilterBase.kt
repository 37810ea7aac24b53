/*
 * Subclasses supply both FileFilter.accept and an integer priority.
 */
package unnamed

import java.io.FileFilter

/**
 * A file filter that also carries a priority, so filters can be ordered.
 */
abstract class FileFilterBase : FileFilter {
    abstract fun getPriority(): Int
}
