/*
 * Base fragment that requests Bluetooth and location permissions and, once all are granted and
 * location service is on, calls onPermissionsReady(true). onViewCreated creates the view model and
 * marks ConnectFlowState active; onDestroyView clears that flag and drops queued handler work.
 * connectDevice passes the chosen device to ConnectDeviceFragment in a new content screen.
 */
package unnamed

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.jieli.healthaide.ui.ContentActivity
import com.mivira.sdk.bean.connect.ScanDevice
import com.permissionx.guolindev.dialog.DefaultDialog

abstract class BlePermissionFragment : BaseFragment() {
    /**
     * Null until onViewCreated, the only place it is set; subclasses can read it but not replace
     * it.
     */
    var viewModel: DeviceViewModel? = null
        private set
    val logger: Logger = LogFactory.getLogger("Permission")
    val handler = Handler(Looper.getMainLooper())
    /**
     * Registered in a field initializer, so registration happens before the fragment is created,
     * as the Activity Result API requires. Results go to BtEnableResult.
     */
    val btEnableLauncher: androidx.activity.result.ActivityResultLauncher<Intent> =
        registerForActivityResult(androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(), BtEnableResult)

    // 权限已授予且检查通过后回调
    open fun onPermissionsReady(granted: Boolean) {}

    /**
     * Used when permissions are granted but location service is off. Shows the simple-type dialog
     * in location mode, cancelable, tagged with the dialog class name.
     */
    fun showOpenServiceDialog() {
        val dialog = PermissionDialogFragment.newInstance(PermissionDialogFragment.TYPE_SIMPLE)
        dialog.setLocationMode(true)
        dialog.setCancelable(true)
        dialog.show(childFragmentManager, PermissionDialogFragment::class.java.canonicalName)
    }

    /**
     * If the scan result has no scan message, ScanMessageFactory builds one from the device. When
     * the fragment has no activity, nothing starts. Otherwise the new screen starts before the
     * current activity finishes.
     */
    open fun connectDevice(scanDevice: ScanDevice) {
        val device = scanDevice.device
        val bleScanMessage = scanDevice.bleScanMessage
        val message = bleScanMessage ?: ScanMessageFactory.create(device)
        val bundle = Bundle()
        bundle.putParcelable("connect_dev", device)
        bundle.putSerializable("connect_ble_msg", message)
        val activity = activity
        if (activity != null) {
            ContentActivity.startContentActivity(activity, ConnectDeviceFragment::class.java.canonicalName, bundle)
            activity.finish()
        }
    }

    /**
     * Returns early if the fragment is not attached. On API 31 and above the list holds
     * BLUETOOTH_SCAN, BLUETOOTH_CONNECT and both location permissions, with Bluetooth texts. Below
     * 31, for example API 30, it holds only the two location permissions, with location texts.
     */
    fun checkPermissions() {
        if (context == null) {
            return
        }
        val positiveText = getString(R.string.app_confirm)
        val negativeText = getString(R.string.cancel)
        var explainRes = R.string.permission_explain_location
        var forwardRes = R.string.permission_forward_location
        val permissions = ArrayList<String>()
        if (Build.VERSION.SDK_INT >= 31) {
            permissions.add("android.permission.BLUETOOTH_SCAN")
            permissions.add("android.permission.BLUETOOTH_CONNECT")
            explainRes = R.string.permission_explain_bluetooth
            forwardRes = R.string.permission_forward_bluetooth
        }
        permissions.add("android.permission.ACCESS_FINE_LOCATION")
        permissions.add("android.permission.ACCESS_COARSE_LOCATION")
        val explainMessage = getString(explainRes)
        // The format argument is the app label string, which is itself formatted with the app
        // name.
        val forwardMessage = getString(forwardRes, getString(R.string.permission_app_label, getString(R.string.app_name)))
        PermissionRequester(this).buildPermissionRequest(permissions).explainReasonBeforeRequest()
            .onExplainRequestReason { scope, deniedList ->
                logger.log(Log.DEBUG, "添加设备 onExplainRequestReason : $deniedList")
                // requireContext throws if the fragment is detached by the time the dialog is
                // needed.
                val context = requireContext()
                scope.showRequestReasonDialog(DefaultDialog(context, deniedList, explainMessage, positiveText, negativeText, -1, -1))
            }
            .onForwardToSettings { scope, deniedList ->
                logger.log(Log.DEBUG, "添加设备 onForwardToSettings : $deniedList")
                val context = requireContext()
                scope.showForwardToSettingsDialog(DefaultDialog(context, deniedList, forwardMessage, positiveText, negativeText, -1, -1))
            }
            .request { allGranted, grantedList, deniedList ->
                logger.log(Log.DEBUG, "添加设备 requestCallback : $allGranted : $grantedList : $deniedList")
                // If any permission is denied, nothing further happens here and onPermissionsReady
                // is not called.
                if (allGranted) {
                    if (!PermissionChecks.isLocationServiceEnabled(context)) {
                        showOpenServiceDialog()
                    } else {
                        PermissionHelper.onLocationPermissionGranted()
                        onPermissionsReady(true)
                    }
                }
            }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        ConnectFlowState.setActive(false)
        // Passing null removes every pending callback and message, so none runs after the view is
        // gone.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(this).get(DeviceViewModel::class.java)
        ConnectFlowState.setActive(true)
    }
}
