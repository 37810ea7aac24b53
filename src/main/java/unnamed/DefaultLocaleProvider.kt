/*
 * Writes an INFO line under the "Language" tag for both callbacks, showing the old and new locale.
 */
package unnamed

import android.util.Log
import java.util.Locale

/**
 * Records each change of the app language, and each return to an earlier one, in the log.
 */
object DefaultLocaleProvider : LocaleChangeListener {
    /**
     * One tagged logger, made when the object is first used, serves both callbacks.
     */
    private val tree = AppLogger.tag("Language")

    override fun onLocaleChanged(oldLocale: Locale, newLocale: Locale) {
        tree.log(Log.INFO, "app language changed : $oldLocale -> $newLocale")
    }

    override fun onLocaleReverted(oldLocale: Locale, newLocale: Locale) {
        tree.log(Log.INFO, "app language reverted : $oldLocale -> $newLocale")
    }
}
