/*
 * Version screen driven by UpdateViewModel. The check button asks the view model for the upgrade
 * config. Its state LiveData then moves the UI through three phases: Prepare offers the dialog,
 * Download shows progress text, and Stop hides the progress and shows a toast on failure. Its file
 * LiveData hands the finished APK to the presenter to install. The presenter is created from
 * SettingsHolder.scheduler with this same view model instance, so both work on one set of
 * LiveData.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.jieli.jl_dialog.Jl_Dialog

/**
 * About the app: its version and the update check. A newer version on the server is offered in a
 * dialog; accepting it downloads the APK (UpdateViewModel) and hands it to the installer.
 */
class AboutFragment : Fragment() {

    private lateinit var viewModel: UpdateViewModel
    private lateinit var presenter: AboutPresenter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_about, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model is scoped to this fragment, and the factory is given the application so
        // that it can build the view model.
        viewModel = ViewModelProvider(
            this,
            ViewModelProvider.AndroidViewModelFactory(requireActivity().application)
        )[UpdateViewModel::class.java]
        // scheduler is forced non-null. If SettingsHolder has no scheduler yet, this throws
        // NullPointerException while the view is being set up.
        presenter = SettingsHolder.scheduler!!.createAboutPresenter(viewModel)

        val titleBar = LayoutTitleIbBinding.bind(view.findViewById(R.id.title_bar))
        titleBar.tvTitle.setText(R.string.about)
        titleBar.ibBack.setOnClickListener { activity?.finish() }
        view.findViewById<TextView>(R.id.about_version_tv).text =
            getString(R.string.about_version, SessionStore.session.title)

        val checkButton = view.findViewById<Button>(R.id.about_check_update_btn)
        val progressTv = view.findViewById<TextView>(R.id.about_progress_tv)
        checkButton.setOnClickListener { viewModel.requestUpgradeConfig() }
        // The observers use viewLifecycleOwner, so they stop with the view and are not added twice
        // when the view is recreated.
        viewModel.stateLiveData.observe(viewLifecycleOwner) { state ->
            state ?: return@observe
            when (state.state) {
                // Each phase only changes what is shown on screen. The actual work is started by
                // the button, the dialog or the file observer.
                UpgradePhase.Prepare -> showNewVersionDialog(state)
                UpgradePhase.Download -> {
                    progressTv.visibility = View.VISIBLE
                    // toInt drops any fraction, so a progress of 42.9 shows as 42.
                    progressTv.text = getString(R.string.about_downloading, state.progress.toInt())
                }
                UpgradePhase.Stop -> {
                    progressTv.visibility = View.GONE
                    // Stop ends every run. Only a Failed result shows the error; any other result
                    // just hides the progress text.
                    if (state.result == TaskResult.Failed) {
                        ToastUtils.showToast(requireContext(), state.error?.message)
                    }
                }
                null -> {}
            }
        }
        viewModel.fileLiveData.observe(viewLifecycleOwner) { file ->
            file ?: return@observe
            presenter.installApk(file)
        }
    }

    private fun showNewVersionDialog(state: UpgradeState) {
        // Prevents stacked dialogs when Prepare is delivered again, for example when the view is
        // recreated and LiveData replays its last value to the new observer.
        if (childFragmentManager.findFragmentByTag("new_version_dialog") != null) return
        Jl_Dialog.Builder()
            .cancel(false)
            .title(getString(R.string.about_check_update))
            .content(getString(R.string.about_new_version, state.config?.apkVersion.orEmpty()))
            .left(getString(R.string.cancel))
            .right(getString(R.string.confirm))
            .leftClickListener { _: View, dialog: DialogFragment? ->
                dialog?.dismissAllowingStateLoss()
            }
            .rightClickListener { _: View, dialog: DialogFragment? ->
                dialog?.dismissAllowingStateLoss()
                // Accepting goes through the presenter, not the view model. The downloaded file
                // then comes back through fileLiveData, and the observer above passes it to
                // installApk.
                presenter.checkForUpdate()
            }
            .build()
            .show(childFragmentManager, "new_version_dialog")
    }
}
