/*
 * Account settings screen backed by UserInfoViewModel and the SDK's saved user info. The current
 * number is read once from userCache when the view is created. A change request sends the trimmed
 * number and SMS code to the view model. When the state observer sees the server accept it, it
 * rewrites the label from the input field. Deleting the account and logging out each go through a
 * confirmation dialog before calling the view model, and logging out also calls SessionLogout with
 * the application context.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.jieli.jl_dialog.Jl_Dialog

/**
 * Account and security: shows the mobile number and lets the user change it (new number + SMS
 * code), delete the account or log out. Deleting and logging out end the session on this phone.
 */
class AccountSecurityFragment : Fragment() {

    private lateinit var userInfoViewModel: UserInfoViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_account_security, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model is scoped to this fragment, so its state LiveData lasts only as long as
        // the fragment does.
        userInfoViewModel = ViewModelProvider(this).get(UserInfoViewModel::class.java)
        val titleBar = LayoutTitleIbBinding.bind(view.findViewById(R.id.title_bar))
        titleBar.tvTitle.setText(R.string.menu_item_account_security)
        titleBar.ibBack.setOnClickListener { activity?.finish() }

        val mobileTv = view.findViewById<TextView>(R.id.account_mobile_tv)
        // If no user info is saved, the ?. call passes null, and showMobile prints the label with
        // an empty number.
        showMobile(mobileTv, MiviRaSdk.getInstance().userCache().getSavedUserInfo()?.mobile)

        val newMobileEt = view.findViewById<EditText>(R.id.account_new_mobile_et)
        val smsCodeEt = view.findViewById<EditText>(R.id.account_sms_code_et)
        view.findViewById<View>(R.id.account_change_mobile_btn).setOnClickListener {
            val mobile = newMobileEt.text.toString().trim()
            val code = smsCodeEt.text.toString().trim()
            // Both fields have to be non-empty after trimming. Otherwise the tap does nothing and
            // shows no message.
            if (mobile.isEmpty() || code.isEmpty()) return@setOnClickListener
            userInfoViewModel.changeMobile(mobile, code)
        }
        // 1: the server took the new number.
        userInfoViewModel.stateLiveData.observe(viewLifecycleOwner) { state ->
            if (state == 1) {
                ToastUtils.showToast(requireContext(), R.string.account_mobile_changed)
                // The label is read from the input field when the state arrives, not from the
                // number that was sent. Editing the field while waiting therefore changes what is
                // shown.
                showMobile(mobileTv, newMobileEt.text.toString().trim())
            }
        }
        view.findViewById<View>(R.id.account_delete_btn).setOnClickListener { showDeleteDialog() }
        view.findViewById<View>(R.id.account_logout_btn).setOnClickListener { showLogoutDialog() }
    }

    private fun showMobile(mobileTv: TextView, mobile: String?) {
        // The label and number are joined with two spaces, so a null number gives the label
        // followed by those two spaces.
        mobileTv.text = getString(R.string.account_mobile) + "  " + mobile.orEmpty()
    }

    private fun showDeleteDialog() {
        Jl_Dialog.Builder()
            .cancel(true)
            .title(getString(R.string.account_delete))
            .content(getString(R.string.account_delete_prompt))
            .left(getString(R.string.cancel))
            .right(getString(R.string.confirm))
            .leftClickListener { _: View, dialog: DialogFragment? -> dialog?.dismissAllowingStateLoss() }
            .rightClickListener { _: View, dialog: DialogFragment? ->
                dialog?.dismissAllowingStateLoss()
                // dismissAllowingStateLoss closes the dialog even if the fragment's state has
                // already been saved, and the deletion request is sent after it.
                userInfoViewModel.deleteAccount()
            }
            .build()
            .show(childFragmentManager, "delete_account_dialog")
    }

    private fun showLogoutDialog() {
        Jl_Dialog.Builder()
            .cancel(true)
            .title(getString(R.string.sign_out_title))
            .content(getString(R.string.sign_out_prompt))
            .left(getString(R.string.cancel))
            .right(getString(R.string.confirm))
            .leftClickListener { _: View, dialog: DialogFragment? -> dialog?.dismissAllowingStateLoss() }
            .rightClickListener { _: View, dialog: DialogFragment? ->
                dialog?.dismissAllowingStateLoss()
                // The view model is told first, then SessionLogout is called with the application
                // context rather than this fragment's context.
                userInfoViewModel.logout()
                SessionLogout.logout(requireContext().applicationContext)
            }
            .build()
            .show(childFragmentManager, "exit_dialog")
    }
}
