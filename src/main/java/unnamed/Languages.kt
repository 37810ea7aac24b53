package unnamed

/** The app language as the settings menu shows it. */
object Languages {

    /** Name of the language in effect: "follow the system" when none is chosen. */
    @JvmStatic
    val languageNameRes: Int
        get() = LanguageNames.getNameRes(
            if (MultiLanguages.isAutoLanguage()) MultiLanguages.AUTO else MultiLanguages.getAppLanguage()
        )
}
