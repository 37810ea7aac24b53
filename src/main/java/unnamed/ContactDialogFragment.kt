/*
 * Shows a centred, untitled contact-entry dialog with cancel and confirm buttons and hands the
 * typed text to a ContactPickListener. onCreateView styles the dialog window before inflating
 * dialog_contact. onViewCreated then binds the EditText and both buttons, so the lateinit fields
 * and click handlers are ready only after that call. Confirm rejects empty text with a toast and
 * otherwise passes the text on. Neither button dismisses the dialog itself.
 */
package unnamed

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.EditText
import androidx.core.content.ContextCompat

/**
 * The listener is passed through the constructor, so it is not restored if the system recreates
 * this fragment from saved state: the recreated dialog (made through the no-argument constructor)
 * has none, and its buttons then call nothing.
 */
class ContactDialogFragment(private val listener: ContactPickListener? = null) : BaseDialogFragment() {
    private lateinit var contactEt: EditText
    private lateinit var cancelBtn: Button
    private lateinit var sureBtn: Button
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Window styling runs only when the dialog and its window are non-null.
        dialog?.run {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            window?.run {
                setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(requireContext(), R.color.dialog_bg)))
                decorView.rootView.setBackgroundColor(Color.TRANSPARENT)
                attributes = attributes.apply {
                    gravity = Gravity.CENTER
                    dimAmount = .5f
                    // The width is 90% of getScreenWidth(), so a 1080 px screen gives 972 px. The
                    // height follows the content.
                    width = (getScreenWidth() * .9f).toInt()
                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                }
            }
        }
        return inflater.inflate(R.layout.dialog_contact, container, false)
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        contactEt = view.findViewById(R.id.et_contact)
        cancelBtn = view.findViewById(R.id.btn_cancel)
        sureBtn = view.findViewById(R.id.btn_sure)
        cancelBtn.setOnClickListener(::onCancelClick)
        sureBtn.setOnClickListener(::onSureClick)
    }

    private fun onCancelClick(view: View?) {
        listener?.onCancel()
    }

    private fun onSureClick(view: View?) {
        (contactEt.text?.toString() ?: "").run {
            // Null text becomes the empty string, so a blank field shows the toast and skips the
            // listener. Whitespace-only text is not empty and is passed on.
            if (isEmpty()) {
                ToastUtils.showToast(requireContext(), R.string.contact_empty_tip)
                return
            }
            listener?.onContactPicked(this)
        }
    }

    interface ContactPickListener {
        fun onContactPicked(contact: String)
        fun onCancel()
    }
}
