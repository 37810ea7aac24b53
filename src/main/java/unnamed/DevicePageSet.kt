package unnamed

import androidx.fragment.app.Fragment

/**
 * The pages of one device type: its main page, its settings page and the detail page opened with a
 * device's sn and mac (DeviceNavigator.connectDevice; the watch's is the firmware update). A type
 * without one of them leaves it null.
 */
class DevicePageSet(
    val mainPageClass: Class<out Fragment>?,
    val settingsPageClass: Class<out Fragment>?,
    val detailPageClass: Class<out Fragment>?,
)
