/*
 * Keeps the app language in the LocaleUtils prefs and matches locales for the language page and
 * the watch. setAppLanguage and resetToSystem write or remove the tag. Only if that write succeeds
 * do they update the JVM default and notify localeProvider. isSameLanguage decides what counts as
 * a match, and watchIndex turns a locale into the watch's number.
 */
package unnamed

import android.content.Context
import java.util.Locale

/**
 * The languages the app offers and the switch between them. The choice is kept where LocaleUtils
 * reads it (prefs LocaleUtils.PREFS_NAME / KEY_LANGUAGE, a BCP 47 tag); AUTO (no tag stored) follows
 * the system. Each change is reported to AppSettings.localeProvider.
 */
object MultiLanguages {

    /** "Follow the system": stored as no tag. */
    @JvmField
    val AUTO: Locale = Locale("")

    /** The rows of the language page, AUTO first; the rest in the order the watch numbers them. */
    @JvmField
    val LOCALES: List<Locale> = listOf(
        AUTO,
        Locale.SIMPLIFIED_CHINESE,
        Locale.ENGLISH,
        Locale.TRADITIONAL_CHINESE,
        Locale.JAPANESE,
        Locale.KOREAN,
        Locale.GERMAN,
        Locale.FRENCH,
        Locale("es"),
        Locale("ru"),
    )

    @JvmStatic
    fun isAutoLanguage(): Boolean = !LocaleUtils.isAppLocaleSet()

    @JvmStatic
    fun getAppLanguage(): Locale = LocaleUtils.getAppLanguage()

    /**
     * Same language and, when both name one, the same script or country (zh-CN vs zh-TW differ).
     */
    @JvmStatic
    fun isSameLanguage(a: Locale, b: Locale): Boolean {
        if (a.language != b.language) return false
        // Outside Chinese the country is ignored, so en-US and en-GB match.
        if (a.language != "zh") return true
        return chineseVariant(a) == chineseVariant(b)
    }

    /**
     * Script wins over country. With no script, TW, HK and MO count as traditional; anything else,
     * plain zh included, counts as simplified.
     */
    private fun chineseVariant(locale: Locale): String = when {
        locale.script == "Hant" -> "Hant"
        locale.script == "Hans" -> "Hans"
        locale.country == "TW" || locale.country == "HK" || locale.country == "MO" -> "Hant"
        else -> "Hans"
    }

    /** The watch's number of a language (its place in LOCALES after AUTO), or null if not listed. */
    @JvmStatic
    fun watchIndex(locale: Locale): Int? {
        // Skips AUTO and takes the first match: ENGLISH at index 2 gives 1, and zh-HK matches
        // TRADITIONAL_CHINESE at 3, giving 2.
        val index = LOCALES.indexOfFirst { it != AUTO && isSameLanguage(it, locale) }
        return if (index < 0) null else index - 1
    }

    /** Stores locale as the app language; true once stored. */
    @JvmStatic
    fun setAppLanguage(context: Context, locale: Locale): Boolean {
        // Read before the write, so the listener gets the language being replaced.
        val old = getAppLanguage()
        // commit writes synchronously and reports success; on failure neither the default locale
        // nor the listener is touched.
        val saved = prefs(context).edit().putString(LocaleUtils.KEY_LANGUAGE, locale.toLanguageTag()).commit()
        if (saved) {
            Locale.setDefault(locale)
            AppSettings.localeProvider.onLocaleChanged(old, locale)
        }
        return saved
    }

    /** Forgets the stored language, so the app follows the system again; true once removed. */
    @JvmStatic
    fun resetToSystem(context: Context): Boolean {
        // Same order as setAppLanguage: the old language is read first, then the tag is removed.
        val old = getAppLanguage()
        val saved = prefs(context).edit().remove(LocaleUtils.KEY_LANGUAGE).commit()
        if (saved) {
            // After removal the JVM default becomes the system locale rather than AUTO.
            val system = LocaleUtils.getSystemLocale()
            Locale.setDefault(system)
            AppSettings.localeProvider.onLocaleReverted(old, system)
        }
        return saved
    }

    private fun prefs(context: Context) =
        context.getSharedPreferences(LocaleUtils.PREFS_NAME, Context.MODE_PRIVATE)
}
