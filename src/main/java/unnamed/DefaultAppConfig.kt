/*
 * Supplies AppConfigSource with a fixed logo drawable, a launcher controller made per view model,
 * and no sounds.
 */
package unnamed

/**
 * The app's notifications carry its launcher foreground drawable; the launcher checks the login
 * through LoginLauncher (by way of ViewModelWrapper).
 */
object DefaultAppConfig : AppConfigSource {
    override val logoRes: Int
        get() = R.drawable.ic_launcher_foreground

    /**
     * Each call wraps the given view model in a new ViewModelWrapper.
     */
    override fun create(viewModel: PrivacyViewModel): LauncherController = ViewModelWrapper(viewModel)

    /** The app ships no countdown sounds (CountdownFragment's sound pool stays unset). */
    override fun load(): IntArray? = null
}
