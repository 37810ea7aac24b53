/*
 * Opens app pages from a fragment, each by starting ContentActivity with a fragment's canonical
 * class name and, for some pages, an argument bundle. Main, settings and detail pages come from
 * the current device type's configured classes and are skipped silently when no type or class is
 * set; every other page opens a fixed fragment class.
 */
package unnamed

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.core.os.bundleOf
import com.jieli.healthaide.ui.ContentActivity
import com.mivira.sdk.bean.device.MiviRaDeviceRecord

/**
 * Every method needs the fragment attached, as requireContext throws otherwise.
 */
class DeviceNavigator(val fragment: Fragment) {

    fun openMainPage() {
        // A null device type or page class leaves the call with no effect.
        AppSettings.currentDeviceType()?.mainPageClass?.let {
            ContentActivity.startContentActivity(fragment.requireContext(), it.canonicalName)
        }
    }

    fun openHistoryList() {
        ContentActivity.startContentActivity(fragment.requireContext(), HistoryListFragment::class.java.canonicalName)
    }

    fun select(historyRecord: MiviRaDeviceRecord) {
        // The detail fragment must read the record under the "history_record" key.
        ContentActivity.startContentActivity(
            fragment.requireContext(),
            DeviceHistoryDetailFragment::class.java.canonicalName,
            Bundle().apply { putParcelable("history_record", historyRecord) }
        )
    }

    fun openSettingsPage() {
        AppSettings.currentDeviceType()?.settingsPageClass?.let {
            ContentActivity.startContentActivity(fragment.requireContext(), it.canonicalName)
        }
    }

    /** The messaging apps whose notifications go to the watch; opened once notification access is granted. */
    fun enableNotify() {
        ContentActivity.startContentActivity(fragment.requireContext(), MessageSyncFragment::class.java.canonicalName)
    }

    /** The watch's health reminders (sedentary, drink water). */
    fun openHealth() {
        ContentActivity.startContentActivity(fragment.requireContext(), HealthReminderFragment::class.java.canonicalName)
    }

    fun openAlarm() {
        ContentActivity.startContentActivity(fragment.requireContext(), AlarmFragment::class.java.canonicalName)
    }

    fun openMore() {
        ContentActivity.startContentActivity(fragment.requireContext(), MoreFragment::class.java.canonicalName)
    }

    fun connectDevice(sn: String, mac: String) {
        // The detail page receives the serial and address under the keys "sn" and "mac".
        val bundle = bundleOf(
            "sn" to sn,
            "mac" to mac,
        )
        AppSettings.currentDeviceType()?.detailPageClass?.let {
            ContentActivity.startContentActivity(fragment.requireContext(), it.canonicalName, bundle)
        }
    }

    fun openStock() {
        ContentActivity.startContentActivity(fragment.requireContext(), StockPageFragment::class.java.canonicalName)
    }

    fun openMapNavigation() {
        ContentActivity.startContentActivity(fragment.requireContext(), MapNavigationFragment::class.java.canonicalName)
    }

    fun openWallet() {
        ContentActivity.startContentActivity(fragment.requireContext(), WalletFragment::class.java.canonicalName)
    }

    fun openCardHolder() {
        ContentActivity.startContentActivity(fragment.requireContext(), CardHolderFragment::class.java.canonicalName)
    }
}
