/*
 * A DialogFragment that shows the reconnect layout and forwards cancel-button clicks to an
 * optional CancelListener. newInstance stores the cancellable flag in the arguments, and onCreate
 * applies it. The showing flag blocks repeated adds: show sets it before committing, and only
 * onDismiss clears it, so calling show again before dismissal does nothing.
 */
package unnamed

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

class ReconnectDialog : DialogFragment() {
    private var showing = false
    private var cancellable = true
    private var cancelListener: CancelListener? = null
    val isShow: Boolean
        get() = showing

    fun setOnCancelListener(listener: CancelListener?) {
        cancelListener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments the dialog stays cancellable, which is the field's default.
        arguments?.also { cancellable = it.getBoolean(KEY_CANCELLABLE) }
        isCancelable = cancellable
    }

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.layout_reconnect, group, false);
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.also { dialog ->
            dialog.window?.also {
                it.setBackgroundDrawable(
                    ResourcesCompat.getDrawable(
                        this@ReconnectDialog.resources,
                        R.drawable.ic_bg,
                        activity?.theme
                    )
                )
            }
        }
        view.findViewById<View>(R.id.cancel_btn).setOnClickListener { v -> onCancelClicked(this, v) }
    }

    private fun onCancelClicked(dialog: ReconnectDialog, view: View) {
        // The click does not dismiss the dialog here; only the listener reacts, and nothing
        // happens if none is set.
        dialog.cancelListener?.onCancel()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Clearing the flag here is what lets show run again after dismissal.
        showing = false
    }

    override fun show(manager: FragmentManager, tag: String?) {
        if (showing) {
            return
        }
        showing = true
        // Appending this instance's hash gives each dialog its own tag, e.g. tag "reconnect"
        // becomes "reconnect-12345"; a null tag becomes "null-" plus the hash.
        val tagVal: String = tag + "-" + hashCode()
        val prevFragment: Fragment? = manager.findFragmentByTag(tagVal)
        val transaction: FragmentTransaction = manager.beginTransaction()
        // If a fragment already exists under the tag it is removed before this dialog is added.
        prevFragment?.also { transaction.remove(prevFragment) }
        transaction.add(this, tagVal)
        // commit runs asynchronously and throws IllegalStateException if the host has already
        // saved its state, so show must be called before that point.
        transaction.commit()
    }

    interface CancelListener {
        fun onCancel()
    }

    companion object {
        private const val KEY_CANCELLABLE = "key_cancellable"
        fun newInstance(cancellable: Boolean): ReconnectDialog {
            val fragment = ReconnectDialog()
            val args = Bundle().apply { putBoolean(KEY_CANCELLABLE, cancellable) }
            fragment.arguments = args
            return fragment
        }
    }
}
