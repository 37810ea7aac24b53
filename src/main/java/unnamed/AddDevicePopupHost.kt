/*
 * Keeps one add-device dropdown per activity. The first showAddDevicePopWindow call inflates it,
 * and later calls toggle it. Each of its two entries dismisses the popup before opening its page
 * through the page registry in AppSettings. updateDevicePopup and onDestroy dismiss it so it does
 * not outlive the page or the activity.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.jieli.healthaide.ui.ContentActivity

/**
 * An activity that offers the add-device popup: "Add device" opens the Bluetooth add-device page
 * (route slot 9) and "Scan QR code" the QR scan page (route slot 13), each in ContentActivity.
 * Two back presses within a second close the app.
 */
abstract class AddDevicePopupHost : DoubleBackExitActivity() {

    /**
     * Null until the popup is first asked for, then built once and reused, so its click listeners
     * are wired only once.
     */
    private var addDevicePopup: PopupWindow? = null

    /**
     * Shows the popup under anchor; a second tap while it is showing closes it.
     */
    fun showAddDevicePopWindow(anchor: View) {
        val popup = addDevicePopup ?: createAddDevicePopup().also { addDevicePopup = it }
        if (popup.isShowing) {
            popup.dismiss()
            return
        }
        popup.showAsDropDown(anchor)
    }

    private fun createAddDevicePopup(): PopupWindow {
        val content = layoutInflater.inflate(R.layout.popup_add_device, null)
        // The last argument makes the window focusable, so it takes touches and the back key while
        // shown; with isOutsideTouchable a tap outside it also closes it.
        val popup = PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popup.isOutsideTouchable = true
        content.findViewById<View>(R.id.add_device_entry).setOnClickListener {
            popup.dismiss()
            showAddDevice()
        }
        content.findViewById<View>(R.id.scan_qr_entry).setOnClickListener {
            popup.dismiss()
            startScan()
        }
        return popup
    }

    /**
     * Called when the device page comes into view: a popup opened over the previous page closes.
     */
    fun updateDevicePopup() {
        addDevicePopup?.dismiss()
    }

    /** Opens the Bluetooth add-device page; nothing opens while no page registry is set. */
    fun showAddDevice() {
        AppSettings.reporter?.getTargetClass9()?.let {
            ContentActivity.startContentActivity(this, it.canonicalName)
        }
    }

    /** Opens the QR-code scan page; nothing opens while no page registry is set. */
    fun startScan() {
        AppSettings.reporter?.getTargetClass13()?.let {
            ContentActivity.startContentActivity(this, it.canonicalName)
        }
    }

    override fun onDestroy() {
        // Dismissed before super so the popup's window is not left attached to the destroyed
        // activity.
        addDevicePopup?.dismiss()
        super.onDestroy()
    }
}
