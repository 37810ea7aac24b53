/*
 * A lifecycle hook base with empty defaults for subclasses to override, holding a view model.
 */
package unnamed

import android.app.Activity

open class LauncherController(
    val launcherViewModel: PrivacyViewModel
) {
    open fun onStart() {}

    open fun onStop() {}

    open fun onActivityVisibilityChanged(activity: Activity, isVisible: Boolean) {}
}
