package unnamed

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.jieli.healthaide.ui.ContentActivity
import com.mivira.sdk.bean.device.MiviRaDeviceRecord

class DeviceNavigator(val fragment: Fragment) {

    /**
     * Does nothing when no device type is selected or the type has no main page.
     */
    fun openMainPage() {
        AppSettings.currentDeviceType()?.mainPageClass?.let {
            ContentActivity.n(fragment.requireContext(), it.canonicalName)
        }
    }

    fun openHistoryList() {
        ContentActivity.n(fragment.requireContext(), HistoryListFragment::class.java.canonicalName)
    }

    fun openHistoryDetail(historyRecord: MiviRaDeviceRecord) {
        ContentActivity.o(
            fragment.requireContext(),
            DeviceHistoryDetailFragment::class.java.canonicalName,
            Bundle().apply { putParcelable("history_record", historyRecord) }
        )
    }

    fun openSettingsPage() {
        AppSettings.currentDeviceType()?.settingsPageClass?.let {
            ContentActivity.n(fragment.requireContext(), it.canonicalName)
        }
    }

    fun openMorePage() {
        ContentActivity.n(fragment.requireContext(), MoreFragment::class.java.canonicalName)
    }

    /**
     * The detail page receives the serial number and MAC under the keys "sn" and "mac"; nothing
     * opens without a current device type.
     */
    fun openDetailPage(sn: String, mac: String) {
        val bundle = bundleOf(
            "sn" to sn,
            "mac" to mac,
        )
        AppSettings.currentDeviceType()?.detailPageClass?.let {
            ContentActivity.o(fragment.requireContext(), it.canonicalName, bundle)
        }
    }
}
