/*
 * Declares members only, with no defaults: logoRes must be a drawable resource id, and each caller
 * passes its own PrivacyViewModel to create.
 */
package unnamed

import androidx.annotation.DrawableRes

/**
 * App-wide choices: the logo drawn in the app's notifications, the controller that runs
 * the launcher's privacy and login steps for a PrivacyViewModel, and the workout countdown's sounds.
 */
interface AppConfigSource {
    @get:DrawableRes
    val logoRes: Int

    fun create(viewModel: PrivacyViewModel): LauncherController

    /** The sounds played with the countdown frames (3, 2, 1, start) before a workout; null: a silent countdown. */
    fun load(): IntArray?
}
