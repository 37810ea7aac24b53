/*
 * Maps a locale to its display-name string by testing the cases in a fixed order.
 */
package unnamed

import java.util.Locale

/** The string resource naming each language of MultiLanguages.LOCALES, in that language. */
object LanguageNames {

    @JvmStatic
    fun getNameRes(locale: Locale): Int = when {
        locale == MultiLanguages.AUTO -> R.string.language_follow_system
        // This test comes before the plain "zh" branch, which matches every Chinese locale,
        // Traditional ones included; any unlisted language, such as Italian, falls through to
        // English.
        MultiLanguages.isSameLanguage(locale, Locale.TRADITIONAL_CHINESE) -> R.string.language_zh_tw
        locale.language == "zh" -> R.string.language_zh_cn
        locale.language == "ja" -> R.string.language_ja
        locale.language == "ko" -> R.string.language_ko
        locale.language == "de" -> R.string.language_de
        locale.language == "fr" -> R.string.language_fr
        locale.language == "es" -> R.string.language_es
        locale.language == "ru" -> R.string.language_ru
        else -> R.string.language_en
    }
}
