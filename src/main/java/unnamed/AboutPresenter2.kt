/*
 * Overrides checkForUpdate so it only forwards to the supplied view model's checkUpdate.
 */
package unnamed

class AboutPresenter2(
    aboutViewModel: UpdateViewModel
) : AboutPresenter(aboutViewModel) {

    override fun checkForUpdate() {
        aboutViewModel.checkUpdate()
    }

}
