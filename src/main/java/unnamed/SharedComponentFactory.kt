/*
 * Hands out fixed component choices. AboutPresenter2 and LauncherController each wrap the given
 * view model in a new instance. The share diff and the navigator are returned as the same
 * instances on every call.
 */
package unnamed

import com.mivira.fit.share.AbstractShareDiff
import com.mivira.fit.share.ShareDiffNo

object SharedComponentFactory : ComponentFactory {

    override fun createAboutPresenter(aboutViewModel: UpdateViewModel): AboutPresenter {
        return AboutPresenter2(aboutViewModel)
    }

    override fun getShareDiff(): AbstractShareDiff {
        return ShareDiffNo.INSTANCE
    }

    override fun createLauncherPresenter(launcherViewModel: PrivacyViewModel): LauncherController {
        return LauncherController(launcherViewModel)
    }

    override fun createNavigator(): LaunchHandler {
        return HomeNavigator
    }
}
