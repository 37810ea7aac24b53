/*
 * Validates a mobile number and a password as they are typed, and enables login only when both are
 * valid and the agreement box is checked. On tap it sends the country code, number and password to
 * a LoginViewModel. The view model's login state, observed for the view's lifetime, drives a
 * loading dialog, the navigation and an error dialog. Views are bound in onCreateView and wired in
 * onViewCreated; that order is needed because setCountryCode and the listeners touch the bound
 * views.
 */
package unnamed

import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.jieli.healthaide.ui.ContentActivity
import com.jieli.healthaide.ui.widget.CustomTextWatcher

/**
 * The other way to log in, shown in place of LoginFragment: a mobile number with a picked country
 * code, and the password. The back arrow returns to LoginFragment.
 */
class SwitchLoginFragment : CountryCodeFragment() {

    /**
     * Scoped to this fragment, so its state ends with the fragment and is not shared with
     * LoginFragment.
     */
    private lateinit var loginViewModel: LoginViewModel

    private lateinit var tvCountryCode: TextView
    private lateinit var tilMobile: TextInputLayout
    private lateinit var etMobile: TextInputEditText
    private lateinit var tilPassword: TextInputLayout
    private lateinit var etPassword: TextInputEditText
    private lateinit var btnLogin: Button
    private lateinit var agreeLayout: ReadAgreeLayoutBinding

    /**
     * Stored without the plus sign, and empty until onViewCreated sets it.
     */
    private var countryCode = ""
    /**
     * Kept so that a later state can dismiss it, and so that a repeated Idle does not open a
     * second one.
     */
    private var loadingDialog: LoadingDialog? = null

    /**
     * One watcher for both fields: each edit shows the field errors, with the same texts as
     * LoginFragment, and updates the button.
     */
    private val inputWatcher = object : CustomTextWatcher() {
        override fun afterTextChanged(s: Editable?) {
            super.afterTextChanged(s)
            // Both fields are checked on every edit to either one. So typing the first digit of
            // the number while the password is still empty shows the password-empty tip at once.
            val mobile = DensityUtils.getEditTextString(etMobile)
            val password = DensityUtils.getEditTextString(etPassword)
            // Validity is tested first, so the empty tip appears only for an empty field that also
            // fails the check.
            tilMobile.error = when {
                PaceFormatter.isMobileNumber(mobile) -> null
                mobile.isEmpty() -> getString(StringRes.tip_mobile_empty)
                else -> getString(StringRes.tip_mobile_format_error)
            }
            tilPassword.error = when {
                PaceFormatter.isValidPassword(password) -> null
                password.isEmpty() -> getString(StringRes.tip_password_empty)
                else -> getString(StringRes.tip_password_format_error)
            }
            updateLoginButton()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_switch_login, container, false)
        tvCountryCode = root.findViewById(R.id.tv_switch_country_code)
        tilMobile = root.findViewById(R.id.til_switch_mobile)
        etMobile = root.findViewById(R.id.et_switch_mobile)
        tilPassword = root.findViewById(R.id.til_switch_password)
        etPassword = root.findViewById(R.id.et_switch_password)
        btnLogin = root.findViewById(R.id.btn_switch_login)
        agreeLayout = ReadAgreeLayoutBinding.bind(root.findViewById(R.id.switch_agree_layout))
        val title = ThreeTextBinding.bind(root.findViewById(R.id.switch_title))
        // The title's third text is the label and its first text is the back action.
        title.thirdText.setText(R.string.login_switch)
        title.firstText.setOnClickListener { backToPasswordLogin() }
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loginViewModel = ViewModelProvider(this)[LoginViewModel::class.java]
        // Writes to tvCountryCode, so it can only run after onCreateView has bound that view.
        setCountryCode(getCountryCode())
        tvCountryCode.setOnClickListener { showCountryPicker() }
        etMobile.addTextChangedListener(inputWatcher)
        etPassword.addTextChangedListener(inputWatcher)
        // Ticking or clearing the agreement re-evaluates the button without waiting for a text
        // edit.
        agreeLayout.cbAgree.setOnCheckedChangeListener { _, _ -> updateLoginButton() }
        btnLogin.setOnClickListener {
            // Reads the current texts at tap time; the button is enabled only after
            // updateLoginButton has found them valid.
            loginViewModel.login(
                countryCode,
                DensityUtils.getEditTextString(etMobile),
                DensityUtils.getEditTextString(etPassword)
            )
        }
        AvatarLoader.setAgreementSpan(agreeLayout.agreeText, requireContext(), object : AvatarLoader.PolicyClickListener {
            override fun onPrivacyPolicy() {
                WebFragment.open(requireContext(), getString(StringRes.privacy_policy), ServiceLocator.timeSource.apiSecret)
            }

            override fun onUserService() {
                WebFragment.open(requireContext(), getString(StringRes.user_agreement), ServiceLocator.timeSource.apiKey)
            }
        })
        // Observing with the view's lifecycle drops the observer when the view is destroyed. A new
        // observer receives the last state again.
        loginViewModel.getLoginState().observe(viewLifecycleOwner) { state -> onLoginState(state) }
        // The watcher has not fired yet, so the starting enabled state is set here.
        updateLoginButton()
    }

    override fun setCountryCode(countryCode: String) {
        this.countryCode = countryCode
        // For example, "86" is shown as +86.
        tvCountryCode.text = "+$countryCode"
    }

    /**
     * The same handling as LoginFragment: Idle shows the loading dialog, Empty opens the home
     * screen, Success the configured first page, Error the failure dialog.
     */
    private fun onLoginState(state: ResultState?) {
        if (state == null) return
        // Any state but Idle first closes a pending loading dialog, so Success, Empty and Error
        // never leave it open behind them.
        if (state !is ResultState.Idle) {
            loadingDialog?.dismissAllowingStateLoss()
            loadingDialog = null
        }
        when (state) {
            is ResultState.Idle -> {
                val loading = loadingDialog ?: LoadingDialog().also { loadingDialog = it }
                // isShow prevents showing the same dialog twice when Idle arrives again.
                if (!loading.isShow) loading.show(childFragmentManager, LoadingDialog::class.java.canonicalName)
            }

            is ResultState.Empty -> AvatarLoader.openMainActivity(requireActivity())
            is ResultState.Success -> {
                val klass = AppSettings.reporter?.getTargetClass7()
                // With no reporter or no target class, no page opens, but the activity still
                // finishes.
                if (klass != null) {
                    ContentActivity.startContentActivity(requireContext(), klass.canonicalName)
                }
                activity?.finish()
            }

            is ResultState.Error -> {
                // The message comes from the error state, and tapping confirm only dismisses the
                // dialog.
                TipsDialog.Builder()
                    .setTitle(getString(StringRes.login_error_title))
                    .setContent(state.message)
                    .setWidthRate(0.85f)
                    .setCancel(true)
                    .setConfirmColor(ContextCompat.getColor(requireContext(), ColorIds.primary_color))
                    .setConfirmText(getString(StringRes.confirm))
                    .setConfirmListener { _, dialog -> dialog.dismissAllowingStateLoss() }
                    .build()
                    .show(childFragmentManager, LOGIN_FAILED_TIP_FRAGMENT_TAG)
            }

            else -> {}
        }
    }

    private fun updateLoginButton() {
        btnLogin.isEnabled = PaceFormatter.isMobileNumber(DensityUtils.getEditTextString(etMobile)) &&
            PaceFormatter.isValidPassword(DensityUtils.getEditTextString(etPassword)) &&
            agreeLayout.cbAgree.isChecked
    }

    private fun backToPasswordLogin() {
        // Outside a BaseActivity the back action does nothing.
        val delegate = activity as? BaseActivity ?: return
        delegate.replaceFragment(ResIds.container, LoginFragment::class.java.canonicalName)
    }

    companion object {
        private const val LOGIN_FAILED_TIP_FRAGMENT_TAG = "switch_login_failed_tip"
    }
}
