/*
 * Source of the build-specific parts: each method returns one component, the presenters built
 * around the view model passed in, so shared code depends only on this interface.
 */
package unnamed

import com.mivira.fit.share.AbstractShareDiff

/**
 * Supplies the parts that differ between builds of the app: the about-page presenter, the share
 * variant, the launcher's controller and the navigator that opens the home screen.
 */
interface ComponentFactory {

    fun createAboutPresenter(aboutViewModel: UpdateViewModel): AboutPresenter

    fun getShareDiff(): AbstractShareDiff

    fun createLauncherPresenter(launcherViewModel: PrivacyViewModel): LauncherController

    fun createNavigator(): LaunchHandler
}
