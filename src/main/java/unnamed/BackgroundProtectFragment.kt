/*
 * Screen with two buttons that send the user to system pages for this app: the request to exempt
 * it from battery optimisation and its app details page. The battery button is refreshed on every
 * resume, so its label and enabled state follow what the user chose there.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.PowerManager
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment

/**
 * Background protection: explains why the app must keep running, and opens the system pages that
 * allow it (turn off battery optimisation for the app; the app's settings for auto start).
 */
class BackgroundProtectFragment : Fragment() {

    /**
     * Set in onViewCreated, which runs before onResume reads it.
     */
    private lateinit var batteryButton: Button

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_background_protect, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binds the included title bar; back finishes the hosting activity instead of popping the
        // fragment.
        val titleBar = LayoutTitleIbBinding.bind(view.findViewById(R.id.title_bar))
        titleBar.tvTitle.setText(R.string.background_protect)
        titleBar.ibBack.setOnClickListener { activity?.finish() }
        batteryButton = view.findViewById(R.id.background_protect_battery_btn)
        batteryButton.setOnClickListener { requestIgnoreBatteryOptimizations() }
        view.findViewById<View>(R.id.background_protect_settings_btn).setOnClickListener { openAppSettings() }
    }

    override fun onResume() {
        super.onResume()
        // Back from the system page: show whether the app is now exempt.
        val ignoring = isIgnoringBatteryOptimizations()
        batteryButton.setText(if (ignoring) R.string.background_protect_battery_done else R.string.background_protect_battery)
        // Disabled once the app is exempt, since there is nothing more to ask.
        batteryButton.isEnabled = !ignoring
    }

    private fun isIgnoringBatteryOptimizations(): Boolean {
        val powerManager = requireContext().getSystemService(Context.POWER_SERVICE) as PowerManager
        // Asks the system power service about this app's package name.
        return powerManager.isIgnoringBatteryOptimizations(requireContext().packageName)
    }

    /**
     * Lint flags this request action; the suppression keeps the direct request.
     */
    @SuppressLint("BatteryLife")
    private fun requestIgnoreBatteryOptimizations() {
        val intent = Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)
        // The package URI tells the system page which app to act on.
        intent.data = Uri.parse("package:" + requireContext().packageName)
        startSettings(intent)
    }

    private fun openAppSettings() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        intent.data = Uri.parse("package:" + requireContext().packageName)
        startSettings(intent)
    }

    private fun startSettings(intent: Intent) {
        // On a device with no activity for the intent, the exception is logged and the screen
        // stays as it is.
        try {
            startActivity(intent)
        } catch (e: Exception) {
            Logger.tag("BackgroundProtect").log(6, "open settings failed : $e")
        }
    }
}
