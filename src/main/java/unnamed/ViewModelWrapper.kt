/*
 * Concrete LoginLauncher built on a PrivacyViewModel, adding no members.
 */
package unnamed

class ViewModelWrapper(viewModel: PrivacyViewModel) : LoginLauncher(viewModel)
