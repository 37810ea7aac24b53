package unnamed

import androidx.annotation.DrawableRes

/**
 * App-wide choices: the logo drawn in the app's notifications, and the controller that runs
 * the launcher's privacy and login steps for a PrivacyViewModel.
 */
interface AppConfigSource {
    @get:DrawableRes
    val logoRes: Int

    fun create(viewModel: PrivacyViewModel): LauncherController
}
