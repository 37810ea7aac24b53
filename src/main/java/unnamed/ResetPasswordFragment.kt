/*
 * Provides a screen where the user enters an account, a verification code and a password twice,
 * then asks ResetPasswordViewModel to reset the password. A text watcher enables the submit button
 * only while all four inputs pass InputValidator. The view model's integer state drives a loading
 * dialog. On success it runs a ResetStrategy chosen in onCreate from the "key_type" argument,
 * which either logs out or goes back. The binding is created in onCreateView and must exist before
 * onViewCreated and the watcher use it.
 */
package unnamed

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.jieli.healthaide.ui.widget.CustomTextWatcher
import com.mivira.sdk.bean.user.MiviRaUserInfo

class ResetPasswordFragment : CountryCodeFragment() {

    /**
     * Default strategy: on success it pops back through the activity's back dispatcher and does
     * nothing if the fragment is detached.
     */
    private val backStrategy: ResetStrategy = object : ResetStrategy {
        override val titleResId: Int
            get() = R.string.init_psw

        override fun performAction() {
            activity?.onBackPressedDispatcher?.onBackPressed()
        }
    }

    private val logoutStrategy: ResetStrategy = LogoutStrategy()
    /**
     * Assigned in onCreate, before onViewCreated reads its title, so it is always set once the
     * view exists.
     */
    private lateinit var resetStrategy: ResetStrategy
    private lateinit var resetPasswordBinding: TextInputFormBinding
    private lateinit var mViewModel: ResetPasswordViewModel
    private var loadingDialog: LoadingDialog? = null

    /**
     * Shared by all four inputs, so editing any one of them re-checks every field.
     */
    private val passwordWatcher: TextWatcher = object : CustomTextWatcher() {
        override fun afterTextChanged(s: Editable?) {
            super.afterTextChanged(s)
            val account = DensityUtil.getText(resetPasswordBinding.includeFooter.etAccount) ?: ""
            val code = DensityUtil.getText(resetPasswordBinding.includeFooter.etCode) ?: ""
            val oldPassword = DensityUtil.getText(resetPasswordBinding.etFirstProp) ?: ""
            val newPassword = DensityUtil.getText(resetPasswordBinding.etSecondProp) ?: ""
            // All four checks must pass. For example, a valid account and code with one password
            // field empty leaves the button disabled.
            val isValid = (
                InputValidator.isValidCode(code) &&
                    InputValidator.isValidAccount(account) &&
                    InputValidator.isValidPassword(oldPassword) &&
                    InputValidator.isValidPassword(newPassword)
                )
            resetPasswordBinding.btnBottomProp.setEnabled(isValid)
        }

        // Hides the mismatch hint that onResetClicked shows as soon as the user starts editing any
        // field again.
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            super.beforeTextChanged(s, start, count, after)
            resetPasswordBinding.tvSHint.setVisibility(View.GONE)
        }
    }

    interface ResetStrategy {
        val titleResId: Int

        fun performAction()
    }

    private class LogoutStrategy : ResetStrategy {
        override val titleResId: Int
            get() = R.string.logout

        override fun performAction() {
            UserAccountManager.logout()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only key_type 1 selects logout. A missing argument bundle or any other value falls back
        // to going back.
        resetStrategy =
            if ((arguments?.getInt("key_type", 0) ?: 0) == 1) logoutStrategy else backStrategy
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        resetPasswordBinding =
            TextInputFormBinding.inflate(inflater, container, false)
        // Watchers are attached before any text is set, so filling the account in onViewCreated
        // also runs the validity check.
        resetPasswordBinding.includeFooter.etCode.addTextChangedListener(passwordWatcher)
        resetPasswordBinding.includeFooter.etAccount.addTextChangedListener(passwordWatcher)
        resetPasswordBinding.etSecondProp.addTextChangedListener(passwordWatcher)
        resetPasswordBinding.etFirstProp.addTextChangedListener(passwordWatcher)
        // The title's back text finishes the whole activity, while backStrategy only performs a
        // back press.
        resetPasswordBinding.includeTitle.firstText.setOnClickListener { v: View -> this.onBackClicked(v) }
        resetPasswordBinding.includeFooter.ivClear.setOnClickListener { v: View -> this.onClearClicked(v) }
        return resetPasswordBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mViewModel = ViewModelProvider(this).get(ResetPasswordViewModel::class.java)
        resetPasswordBinding.includeTitle.thirdText.setText(resetStrategy.titleResId)
        // Pre-fills the account with the saved user's mobile number when one is stored and leaves
        // it empty otherwise.
        val userInfo: MiviRaUserInfo? = MiviRaSdk.getInstance().getHealthStore().getSavedUserInfo()
        if (userInfo != null) {
            resetPasswordBinding.includeFooter.etAccount.setText(userInfo.getMobile())
        }
        val data = mViewModel.state
        data.observe(getViewLifecycleOwner()) { state ->
            if (state == null) {
                return@observe
            }
            // 3 shows the loading dialog; 0, 2 and 4 dismiss it, 4 then runs the reset strategy
            when (state) {
                4 -> {
                    dismissLoadingDialog()
                    resetStrategy.performAction()
                }
                0, 2 -> dismissLoadingDialog()
                3 -> {
                    // The dialog is created lazily and reused. The isShow check stops a second
                    // state 3 from showing it twice.
                    var loadingDialog1 = this.loadingDialog
                    if (loadingDialog1 == null) {
                        loadingDialog1 = LoadingDialog()
                        this.loadingDialog = loadingDialog1
                    }
                    if (loadingDialog1.isShow()) return@observe
                    loadingDialog1.show(
                        getChildFragmentManager(),
                        LoadingDialog::class.java.canonicalName
                    )
                }
            }
        }
        resetPasswordBinding.btnBottomProp.setOnClickListener { v: View -> this.onResetClicked(v) }
        // Displays the code from CountryCodeFragment through the override below, which adds a
        // leading "+".
        setCountryCode(getCountryCode())
        resetPasswordBinding.includeFooter.tvCountryCode.setOnClickListener { v: View -> this.onCountryClicked(v) }
    }

    public override fun setCountryCode(countryCode: String) {
        resetPasswordBinding.includeFooter.tvCountryCode.setText("+$countryCode")
    }

    private fun onBackClicked(view: View?) {
        val activity: Activity? = getActivity()
        if (activity == null) return
        activity.finish()
    }

    private fun onClearClicked(view: View?) {
        resetPasswordBinding.includeFooter.etAccount.setText(null)
    }

    private fun onResetClicked(view: View?) {
        val oldPassword = DensityUtil.getText(resetPasswordBinding.etFirstProp) ?: ""
        val newPassword = DensityUtil.getText(resetPasswordBinding.etSecondProp) ?: ""
        // Both password fields must be equal. If they differ, the hint is shown and no request is
        // sent.
        if (!TextUtils.equals(oldPassword, newPassword)) {
            resetPasswordBinding.tvSHint.setVisibility(View.VISIBLE)
            return
        }
        val account = DensityUtil.getText(resetPasswordBinding.includeFooter.etAccount) ?: ""
        val code = DensityUtil.getText(resetPasswordBinding.includeFooter.etCode) ?: ""
        // Only the first password is sent, since the check above makes it equal to the second.
        mViewModel.resetPassword(account, oldPassword, code)
    }

    private fun onCountryClicked(view: View?) {
        showCountryPicker()
    }

    /**
     * Clearing the field lets the next state 3 build a new dialog. Dismissing with state loss
     * avoids failing when state is already saved.
     */
    private fun dismissLoadingDialog() {
        val loadingDialog = this.loadingDialog
        if (loadingDialog != null) {
            loadingDialog.dismissAllowingStateLoss()
            this.loadingDialog = null
        }
    }

    companion object
}
