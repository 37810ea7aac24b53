/*
 * Inflates the page, builds the UpgradeViewModel from the sn and mac arguments, and lets two
 * LiveData drive the view: one fills the version text, the other maps each OtaStatus to the state
 * text, the progress bar and the one button. The button advances through otaPrepare until a result
 * is shown and then closes the activity; the version is asked for after both observers are
 * attached.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

/**
 * The watch type's detail page (DeviceNavigator.connectDevice, with the watch's "sn" and "mac"):
 * the firmware update. A tap checks the server for new watch or 4G-module firmware, the next
 * downloads it and updates the watch ([UpgradeViewModel]); the page shows the progress and the
 * result.
 */
class FirmwareUpgradeFragment : Fragment() {

    /**
     * Set in onViewCreated; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: UpgradeViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_firmware_upgrade, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val titleBar = LayoutTitleIbBinding.bind(view.findViewById(R.id.title_bar))
        titleBar.tvTitle.setText(R.string.card_ota)
        titleBar.ibBack.setOnClickListener { activity?.finish() }
        val args = requireArguments()
        // A missing sn or mac becomes an empty string; the fragment owns the ViewModel, so it
        // outlives a configuration change.
        viewModel = ViewModelProvider(this, UpgradeViewModel.Factory(args.getString("sn").orEmpty(), args.getString("mac").orEmpty()))
            .get(UpgradeViewModel::class.java)
        val versionText = view.findViewById<TextView>(R.id.firmware_version)
        viewModel.firmwareVersionTextLiveData.observe(viewLifecycleOwner) {
            versionText.text = getString(R.string.firmware_current_version, it)
        }
        viewModel.stateLiveData.observe(viewLifecycleOwner) { show(view, it) }
        // Once a result is shown the update is over: the button closes the page.
        view.findViewById<Button>(R.id.firmware_upgrade_btn).setOnClickListener {
            // The value is read at tap time, so any other state, including none yet, calls
            // otaPrepare.
            if (viewModel.stateLiveData.value is OtaStatus.OtaEvent) activity?.finish() else viewModel.otaPrepare()
        }
        viewModel.requestFirmwareVersion()
    }

    private fun show(view: View, state: OtaStatus) {
        val stateText = view.findViewById<TextView>(R.id.firmware_state)
        val progressBar = view.findViewById<ProgressBar>(R.id.firmware_progress)
        val button = view.findViewById<Button>(R.id.firmware_upgrade_btn)
        // Every state starts with the button enabled; only the download and update states disable
        // it.
        button.isEnabled = true
        when (state) {
            is OtaStatus.Idle -> {
                // Only a Success result shows the latest-version text; any other result clears the
                // text.
                stateText.text = if (state.result == TaskResult.Success) getString(R.string.firmware_latest) else ""
                button.setText(R.string.firmware_check)
            }
            is OtaStatus.Prepare -> {
                val config = viewModel.resolveUpgradeConfig(state)
                // With no resolved config the version shown is the empty string.
                stateText.text = getString(R.string.firmware_new_version, config?.apkVersion.orEmpty())
                button.setText(R.string.firmware_update)
            }
            is OtaStatus.Download -> {
                // The same whole-number progress drives both the text and the bar.
                stateText.text = getString(R.string.firmware_downloading, state.progress.toInt())
                progressBar.progress = state.progress.toInt()
                button.isEnabled = false
            }
            is OtaStatus.Upgrade, is OtaStatus.OtaState -> {
                // Both states show 0 until another state sets a progress.
                stateText.text = getString(R.string.firmware_updating, 0)
                progressBar.progress = 0
                button.isEnabled = false
            }
            is OtaStatus.OtaProgress -> {
                stateText.text = getString(R.string.firmware_updating, state.progress.toInt())
                progressBar.progress = state.progress.toInt()
                button.isEnabled = false
            }
            is OtaStatus.OtaEvent -> {
                // Failure shows its own message when present, otherwise the generic tip; any value
                // besides Success or Failure counts as cancelled.
                stateText.text = when (val result = state.stopDesc) {
                    is Result2.Success -> getString(R.string.firmware_done)
                    is Result2.Failure -> result.errMsg ?: getString(R.string.upgrade_failure_tip)
                    else -> getString(R.string.firmware_cancelled)
                }
                // In this state a tap on the button finishes the activity instead of calling
                // otaPrepare.
                button.setText(R.string.app_confirm)
            }
        }
    }
}
