/*
 * Runs the password login screen. Two text watchers check the mobile number and the password on
 * each edit, show or clear the field errors, and call updateLoginButton, which enables login only
 * for valid fields and a ticked agreement box. onCreateView must run first because it sets binding
 * and the two edit fields that onViewCreated and the watchers use. A login tap hands the fields to
 * LoginViewModel, and the observed login state drives a loading dialog, navigation onward or an
 * error dialog.
 */
package unnamed

import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.jieli.component.utils.PreferencesHelper
import com.jieli.healthaide.ui.ContentActivity
import com.jieli.healthaide.ui.widget.CustomTextWatcher

class LoginFragment : BaseViewModelFragment() {

    private lateinit var binding: FragmentLoginViewBinding

    private lateinit var loginViewModel: LoginViewModel

    private lateinit var etUsername: TextInputEditText
    private lateinit var etPassword: TextInputEditText

    private var loadingDialog: LoadingDialog? = null

    private val usernameWatcher = object : CustomTextWatcher() {
        override fun afterTextChanged(s: Editable?) {
            super.afterTextChanged(s)
            // Returns early while the fragment is detached, so no preference write, error update
            // or button update happens then.
            val context = context ?: return
            val text = s ?: return
            val name = text.toString()
            val valid = PaceFormatter.isMobileNumber(name)
            // The trimmed text is stored even when it is empty or invalid, so each edit overwrites
            // the cached value.
            PreferencesHelper.putStringValue(context, "KEY_CACHE_MOBILE", name.trim())
            if (valid) {
                showLayoutError(binding.tilUsername, null)
            } else {
                // An empty field gets the empty-field tip; any other invalid text gets the format
                // tip.
                val desc = if (name.isEmpty()) {
                    getString(StringRes.tip_mobile_empty)
                } else {
                    getString(StringRes.tip_mobile_format_error)
                }
                showLayoutError(binding.tilUsername, desc)
            }
            updateLoginButton()
        }
    }

    private val passwordWatcher: TextWatcher = object : CustomTextWatcher() {
        override fun afterTextChanged(s: Editable?) {
            super.afterTextChanged(s)
            // Unlike the username watcher it needs no context and caches nothing.
            val text = s ?: return
            val password = text.toString()
            val valid = isPasswordValid(password)
            if (valid) {
                showLayoutError(binding.tilPassword, null)
            } else {
                val desc = if (password.isEmpty()) {
                    getString(StringRes.tip_password_empty)
                } else {
                    getString(StringRes.tip_password_format_error)
                }
                showLayoutError(binding.tilPassword, desc)
            }
            updateLoginButton()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentLoginViewBinding.inflate(inflater, container, false)
        etUsername = binding.etUsername
        etPassword = binding.etPassword
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The fragment is the owner, so the view model is scoped to this fragment rather than to
        // the activity.
        loginViewModel = ViewModelProvider(this)[LoginViewModel::class.java]

        etUsername.addTextChangedListener(usernameWatcher)
        etPassword.addTextChangedListener(passwordWatcher)

        binding.btnLogin.setOnClickListener(this::onLoginClick)
        binding.tvRegister.setOnClickListener(this::onRegisterClick)
        binding.tvSwitchLogin.setOnClickListener(this::onSwitchLoginClick)

        binding.tvForgetPassword.setOnClickListener(this::onForgotPasswordClick)
        // The watchers are already attached, so setting the cached account runs the username
        // watcher: it validates the text, stores it again and updates the button.
        etUsername.setText(loginViewModel.getCachedAccount())
        val isVivo = Build.BRAND.equals("VIVO", ignoreCase = true)
        // INVISIBLE rather than GONE keeps the help view's space in the layout on that brand.
        binding.viewAccountHelp.visibility = if (isVivo) View.INVISIBLE else View.VISIBLE
        binding.viewAccountHelp.setOnClickListener(this::onAccountHelpClick)
        loginViewModel.getLoginState().observe(viewLifecycleOwner) { state ->
            if (state == null) return@observe
            // 取消加载dialog
            if (state is ResultState.Empty
                || state is ResultState.Loading
                || state is ResultState.Error
                || state is ResultState.Success
            ) {
                // Empty, Loading, Error and Success all dismiss the dialog and drop the reference,
                // so the next Idle builds a fresh one; Idle is the only state that shows it.
                loadingDialog?.dismissAllowingStateLoss()
                loadingDialog = null
            }
            when (state) {
                is ResultState.Idle -> {
                    // 显示加载弹窗
                    val loading = loadingDialog ?: LoadingDialog().also {
                        // Reuses a dialog still held from an earlier Idle; otherwise it creates
                        // one and stores it for the later dismissal.
                        loadingDialog = it
                    }
                    loading.show(childFragmentManager, LoadingDialog::class.java.canonicalName)
                }

                is ResultState.Empty -> AvatarLoader.openMainActivity(requireActivity())
                is ResultState.Success -> {
                    // Opens the page class the reporter supplies, if there is one, and finishes
                    // the activity in either case.
                    val klass = AppSettings.reporter?.getTargetClass7()
                    if (klass != null) {
                        ContentActivity.startContentActivity(requireContext(), klass.canonicalName)
                    }
                    activity?.finish()
                }

                is ResultState.Error -> {
                    val primaryColor =
                        ContextCompat.getColor(requireActivity(), ColorIds.primary_color)
                    // A new error dialog is built for each Error state, showing the state's
                    // message, and the confirm button only dismisses it.
                    val tipsDialog = TipsDialog.Builder()
                        .setTitle(requireContext().getString(StringRes.login_error_title))
                        .setContent(state.message)
                        .setWidthRate(0.85f)
                        .setCancel(true)
                        .setConfirmColor(primaryColor)
                        .setConfirmText(requireActivity().getString(StringRes.confirm))
                        .setConfirmListener { _, dialog -> dialog.dismissAllowingStateLoss() }
                        .build()
                    if (!tipsDialog.isShow) {
                        tipsDialog.show(
                            childFragmentManager, LOGIN_BY_PASSWORD_FAILED_TIP_FRAGMENT_TAG
                        )
                    }
                }

                else -> {}
            }
        }
        // Sets the button state from the current fields and checkbox before the user changes
        // anything.
        updateLoginButton()
        // 协议声明span
        AvatarLoader.setAgreementSpan(
            binding.readAgreeLayout.agreeText,
            requireContext(),
            object : AvatarLoader.PolicyClickListener {
                override fun onPrivacyPolicy() {
                    // The privacy page passes ServiceLocator.timeSource.apiSecret as its third
                    // argument, and the user agreement below passes apiKey.
                    WebFragment.Companion.open(
                        requireContext(),
                        getString(StringRes.privacy_policy),
                        ServiceLocator.timeSource.apiSecret
                    )
                }

                override fun onUserService() {
                    WebFragment.Companion.open(
                        requireContext(),
                        getString(StringRes.user_agreement),
                        ServiceLocator.timeSource.apiKey
                    )
                }
            })

        // Ticking or unticking the agreement box re-evaluates the login button.
        binding.readAgreeLayout.cbAgree.setOnCheckedChangeListener(this::onAgreeCheckChanged)
    }

    /**
     * 密码是否合法
     *
     * 6-12位
     * @param password
     * @return true：合法
     */
    private fun isPasswordValid(password: String?): Boolean {
        // Blank means empty or whitespace only; beyond that only length counts, so six spaces
        // fail, "a b c " (6 chars) passes, and "abcde" (5) or any 13-character text fails.
        if (password == null || password.isBlank()) return false
        val length = password.length
        return length in 6..12
    }

    /**
     * A null error clears the message shown under the field.
     */
    private fun showLayoutError(layout: TextInputLayout?, error: String?) {
        layout ?: return
        layout.error = error
    }

    /**
     * Taps reach this only while the button is enabled, which updateLoginButton allows only for a
     * valid number, a valid password and a ticked agreement box.
     */
    private fun onLoginClick(view: View) {
        val account = DensityUtils.getEditTextString(binding.etUsername)
        val password = DensityUtils.getEditTextString(binding.etPassword)
        loginViewModel.login("", account, password)
    }

    private fun onRegisterClick(view: View) {
        openRegisterPage()
    }

    private fun onSwitchLoginClick(view: View) {
        navigateToSwitchPage()
    }

    private fun onForgotPasswordClick(view: View) {
        openResetPasswordPage()
    }

    private fun onAccountHelpClick(view: View) {
        // The view model handles the help request; this fragment only forwards the tap.
        loginViewModel.requestAccountHelp()
    }

    private fun onAgreeCheckChanged(v: CompoundButton, isChecked: Boolean) {
        updateLoginButton()
    }

    private fun openRegisterPage() {
        // Does nothing while the fragment is detached, because there is no context to start the
        // page from.
        val context = context ?: return
        ContentActivity.startContentActivity(
            context, RegisterFragment::class.java.canonicalName
        )
    }

    private fun openResetPasswordPage() {
        val context = context ?: return
        ContentActivity.startContentActivity(
            context, ResetPasswordFragment::class.java.canonicalName
        )
    }

    /**
     * The checkbox is read only when both fields are valid. Example: a valid number with "abc123"
     * and the box unticked gives false, and ticking the box gives true.
     */
    private fun updateLoginButton() {
        val account = DensityUtils.getEditTextString(binding.etUsername)
        val password = DensityUtils.getEditTextString(binding.etPassword)
        val valid = PaceFormatter.isMobileNumber(account) && isPasswordValid(password)
        var canEnabled = valid
        if (valid) canEnabled = binding.readAgreeLayout.cbAgree.isChecked
        binding.btnLogin.isEnabled = canEnabled
    }

    private fun navigateToSwitchPage() {
        // Does nothing unless the host activity is a BaseActivity.
        val delegate = activity as? BaseActivity ?: return
        delegate.replaceFragment(
            ResIds.container,
            SwitchLoginFragment::class.java.canonicalName
        )
    }

    companion object {
        /**
         * Tag for the login error dialog in childFragmentManager.
         */
        private const val LOGIN_BY_PASSWORD_FAILED_TIP_FRAGMENT_TAG = "login_by_password_failed_tip"
    }
}
