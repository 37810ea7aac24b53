/*
 * Applies a language chosen in the app over the system one. wrapContext must run first, from
 * attachBaseContext: it records the context that the getters later read the stored tag from, and
 * wraps the base context with the stored locale. Until then, isAppLocaleSet is false and
 * getAppLocale returns the system locale.
 */
package unnamed

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.LocaleList
import java.util.Locale

/**
 * The app's own language. It is kept in the shared preferences file PREFS_NAME under
 * KEY_LANGUAGE as a BCP 47 tag; with no tag stored the app follows the system language.
 */
object LocaleUtils {
    const val PREFS_NAME = "app_language"
    const val KEY_LANGUAGE = "key_language"

    /**
     * The context given to wrapContext, kept to read the stored language later.
     */
    @Volatile
    private var context: Context? = null

    /**
     * Called from attachBaseContext: returns base unchanged when the app follows the system,
     * otherwise a context whose resources use the stored language (also made the JVM default).
     */
    @JvmStatic
    fun wrapContext(base: Context): Context {
        // Kept before the tag check, so the getters work even when the app follows the system.
        context = base
        val tag = storedTag(base) ?: return base
        val locale = Locale.forLanguageTag(tag)
        // The JVM default also drives formatting done outside resources, such as dates and
        // numbers.
        Locale.setDefault(locale)
        // A copy, so the base context's configuration is left as it was.
        val config = Configuration(base.resources.configuration)
        config.setLocales(LocaleList(locale))
        // A new context with the locale applied; base itself keeps its old locale.
        return base.createConfigurationContext(config)
    }

    @JvmStatic
    fun isAppLocaleSet(): Boolean {
        val ctx = context ?: return false
        return storedTag(ctx) != null
    }

    /**
     * The stored language, or the system's when none is stored.
     */
    @JvmStatic
    fun getAppLocale(): Locale {
        // Having no context yet and having no stored tag both fall back to the system locale.
        val tag = context?.let { storedTag(it) } ?: return getSystemLocale()
        // For example, the tag "zh-CN" gives language zh with country CN.
        return Locale.forLanguageTag(tag)
    }

    /**
     * The language the app shows, whether chosen in the app or taken from the system.
     */
    @JvmStatic
    fun getAppLanguage(): Locale = getAppLocale()

    /** The watch's number of a language (FF 10), or null when the watch has none for it. */
    @JvmStatic
    fun languageIndex(locale: Locale): Int? = MultiLanguages.watchIndex(locale)

    /**
     * Resources.getSystem ignores the app's override, so this is the device's first language even
     * after wrapContext applied another one.
     */
    @JvmStatic
    fun getSystemLocale(): Locale = Resources.getSystem().configuration.locales.get(0)

    private fun storedTag(ctx: Context): String? {
        val tag = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .getString(KEY_LANGUAGE, null)
        // A stored empty tag is treated like no tag.
        return if (tag.isNullOrEmpty()) null else tag
    }
}
