/*
 * Builds Jl_Dialog instances for fragment screens and shows them on the fragment's child fragment
 * manager, plus one jump to the system app-details screen. The four confirmation helpers differ
 * only in the title and message resources they pass to showConfirmation, which owns the button
 * layout; showMessage is the single-button variant.
 */
package unnamed

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.fragment.app.Fragment
import com.jieli.jl_dialog.Jl_Dialog
import com.jieli.jl_dialog.interfaces.OnViewClickListener

/**
 * The dialogs and system screens the device pages open. The two-button dialogs put Cancel on the
 * left (it closes the dialog) and Confirm on the right; the confirm listener closes the dialog
 * itself.
 */
object FragmentHelper {

    /** Opens the system page of this app's details, where its permissions are granted. */
    fun openAppSettings(fragment: Fragment, newTask: Boolean) {
        // A detached fragment has no context, so the call does nothing instead of throwing.
        val context = fragment.context ?: return
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.packageName))
        // With newTask set, the settings screen is started in a new task rather than in the
        // caller's.
        if (newTask) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /** Asks to confirm restoring the watch's factory settings. */
    fun showDialog(fragment: Fragment, onConfirm: OnViewClickListener) {
        showConfirmation(fragment, R.string.restore_factory_title, R.string.restore_factory_confirm, onConfirm)
    }

    /** Asks to confirm deleting the selected watch. */
    fun showConfirmDialog(fragment: Fragment, onConfirm: OnViewClickListener) {
        showConfirmation(fragment, R.string.delete_device_title, R.string.delete_device_confirm, onConfirm)
    }

    /** Asks to confirm a firmware update the watch requires. */
    fun showConfirm(fragment: Fragment, onConfirm: OnViewClickListener) {
        showConfirmation(fragment, R.string.force_upgrade_title, R.string.force_upgrade_confirm, onConfirm)
    }

    /** Shows the message of messageRes with Cancel and Confirm. */
    fun showMessageDialog(fragment: Fragment, messageRes: Int, onConfirm: OnViewClickListener) {
        showConfirmation(fragment, R.string.dialog_tips_title, messageRes, onConfirm)
    }

    /** Shows message with a single button that closes it. */
    fun showMessage(fragment: Fragment, message: String) {
        // getString and childFragmentManager throw when the fragment is not added, so in that case
        // the dialog is skipped without notice.
        if (!fragment.isAdded) return
        Jl_Dialog.Builder()
            .title(fragment.getString(R.string.dialog_tips_title))
            .content(message)
            .width(0.8f)
            .right(fragment.getString(R.string.confirm))
            .rightClickListener { _, dialog -> dialog.dismiss() }
            .build()
            .show(fragment.childFragmentManager, "FragmentHelper.message")
    }

    private fun showConfirmation(fragment: Fragment, titleRes: Int, messageRes: Int, onConfirm: OnViewClickListener) {
        // Same guard as showMessage: while the fragment is not added, nothing is shown and
        // onConfirm is never called.
        if (!fragment.isAdded) return
        Jl_Dialog.Builder()
            .title(fragment.getString(titleRes))
            .content(fragment.getString(messageRes))
            .width(0.8f)
            .left(fragment.getString(R.string.cancel))
            .leftClickListener { _, dialog -> dialog.dismiss() }
            .right(fragment.getString(R.string.confirm))
            .rightClickListener(onConfirm)
            .build()
            .show(fragment.childFragmentManager, "FragmentHelper.confirm")
    }
}
