/*
 * Registration screen that collects a phone number, a password and an SMS code together with a
 * country code and agreement to the terms, then calls RegisterViewModel.register. Two LiveData
 * observers drive the UI: registerState controls the loading dialog and where the user goes next,
 * and smsState controls the send-code button and the same loading dialog. The binding names do not
 * match what the fields hold: emailInput is validated as the phone number, nameInput as the
 * password and phoneInput as the SMS code. CountryCodeHelper is initialised in onCreateView and
 * released in onDestroyView.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.ViewModelProvider
import com.jieli.healthaide.ui.ContentActivity
import com.jieli.jl_rcsp.util.JL_Log
import com.mivira.util.countrycode.PickActivity

class RegisterFragment : BaseViewModelFragment() {

    companion object {

    }

    private lateinit var registerViewModel: RegisterViewModel
    private lateinit var smsCodeViewModel: SmsCodeViewModel
    private lateinit var mFragmentBinding: ContactFormBinding
    /**
     * Both observers share this dialog, and it is set back to null after dismissal, so the next
     * show creates a new instance.
     */
    private var loadingDialog: LoadingDialog? = null
    /**
     * Starts empty, is filled in onCreateView from the SDK user provider and is replaced by the
     * picker result. It is sent with both the SMS request and the registration.
     */
    private var countryCode: String = ""


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        registerViewModel = ViewModelProvider(this).get(RegisterViewModel::class.java)
        smsCodeViewModel = ViewModelProvider(this).get(SmsCodeViewModel::class.java)
        try {
            // If initialisation fails, the error is only printed and the screen is still built;
            // later lookups then depend on what the helper holds.
            CountryCodeHelper.init(requireContext())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        countryCode = MiviRaSdk.getInstance().userProvider.countryCode

        mFragmentBinding = ContactFormBinding.inflate(inflater, container, false)
        mFragmentBinding.inset.thirdText.setText(ResourceIds2.register_title)
        // The first header text works as a back button, and handleViewClick finishes the activity
        // when it is tapped.
        mFragmentBinding.inset.firstText.setOnClickListener(clickListener)
        mFragmentBinding.button.setOnClickListener(clickListener)
        bindClearListeners()
        observeSmsState()
        return mFragmentBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This pairs with the init call in onCreateView, so each created view releases the helper
        // once.
        CountryCodeHelper.release()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // State 0 shows the loading dialog, 1 opens the main activity, and 3 shows a toast, opens
        // the reporter's target page if one exists and finishes. State 2 only closes the dialog.
        registerViewModel.registerState.observe(viewLifecycleOwner) {
            if (it == null) {
                return@observe
            }
            // every state after the request has started closes the loading dialog
            when (it) {
                1, 2, 3 -> {
                    loadingDialog?.dismissAllowingStateLoss()
                    loadingDialog = null
                }
            }
            when (it) {
                0 -> {
                    if (loadingDialog == null) {
                        loadingDialog = LoadingDialog()
                    }
                    // The isShow check stops a repeated state 0 from showing the same dialog a
                    // second time.
                    if (!loadingDialog!!.isShow) {
                        loadingDialog!!.show(
                            childFragmentManager,
                            LoadingDialog::class.java.canonicalName
                        )
                    }
                }
                1 -> {
                    AvatarLoader.openMainActivity(requireActivity())
                }
                3 -> {
                    ToastUtils.showLong(requireContext(), ResourceIds2.register_result_tips)
                    val targetClass = AppSettings.reporter?.getTargetClass7()
                    if (targetClass != null) {
                        ContentActivity.startContentActivity(requireContext(), targetClass.canonicalName)
                    }
                    activity?.finish()
                }
            }
        }
        AvatarLoader.setAgreementSpan(
            mFragmentBinding.footer.agreeText,
            requireContext(),
            object : AvatarLoader.PolicyClickListener {
                override fun onPrivacyPolicy() {
                    // Both agreement links read ServiceLocator.timeSource; the privacy link passes
                    // its apiSecret and the user-service link passes its apiKey to
                    // WebFragment.open.
                    val appConfig = ServiceLocator.timeSource
                    WebFragment.open(
                        requireContext(),
                        getString(ResourceIds2.privacy_policy),
                        appConfig.apiSecret
                    )
                }

                override fun onUserService() {
                    val appConfig = ServiceLocator.timeSource
                    WebFragment.open(
                        requireContext(),
                        getString(ResourceIds2.user_agreement),
                        appConfig.apiKey
                    )
                }
            }
        )

        // For example, a stored code "86" is displayed as "+86".
        showCountryCode(countryCode)
        mFragmentBinding.textView.setOnClickListener {
            onCountryPickerClick(it)
        }

    }

    private fun onCountryPickerClick(view: View) {
        openCountryPicker()
    }

    private val clickListener = View.OnClickListener {

        handleViewClick(it)

    }

    /**
     * The launcher is registered while the fragment is being constructed, as the Activity Result
     * API requires registration before the fragment is created. A cancelled result, missing data
     * or an unknown country leaves the current code unchanged; a known country's code is saved to
     * the user provider and shown.
     */
    private val countryPickerLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(PassThroughContract()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val data = result.data
                if (data == null) {
                    return@registerForActivityResult
                }
                val country = data.getStringExtra("country")
                val country1 = CountryCodeHelper.find(country)
                if (country1 == null) {
                    return@registerForActivityResult
                }
                countryCode = country1.code.toString()
                MiviRaSdk.getInstance().userProvider.saveCountryCode(countryCode)
                showCountryCode(countryCode)
            }


        }

    private fun openCountryPicker() {
        val intent = Intent(requireContext(), PickActivity::class.java)
        countryPickerLauncher.launch(intent)
    }

    private fun handleViewClick(view: View) {
        // Views are compared by identity against the binding's own instances.
        if (view === mFragmentBinding.inset.firstText) {
            if (activity != null) {
                requireActivity().finish()
            }
        } else if (view === mFragmentBinding.button) {
            val email = DensityUtil.textOf(mFragmentBinding.emailInput) ?: ""
            // Each field is checked on its own and shows its own error, so the user sees every
            // problem at once instead of only the first.
            val accountError = !PaceFormatter.isValidPhone(email)
            if (accountError) {
                showInputError(mFragmentBinding.emailInput, getString(
                    ResourceIds2.hint_input_phone_number
                ))
            }else{
                mFragmentBinding.emailInput.setError(null, null)
            }
            val nickname = DensityUtil.textOf(mFragmentBinding.nameInput) ?: ""
            // The value named nickname comes from nameInput and is validated as a password.
            val nicknameError = !PaceFormatter.isValidPassword(nickname)
            if (nicknameError) {
                showInputError(
                    mFragmentBinding.nameInput,
                    getString(ResourceIds2.input_password_tips)
                )
            }else{
                mFragmentBinding.nameInput.setError(null, null)
            }
            val pwd = DensityUtil.textOf(mFragmentBinding.phoneInput) ?: ""
            val pwdError = (!PaceFormatter.isValidSmsCode(pwd));

            if (pwdError) {
                // An empty SMS code and a malformed one get different messages.
                if (pwd.isEmpty()){
                    showInputError(mFragmentBinding.phoneInput, getString(ResourceIds2.sms_code_tips_empty));
                }else{
                    showInputError(mFragmentBinding.phoneInput, getString(ResourceIds2.sms_code_tips_format_err));
                }
            }else{
                mFragmentBinding.phoneInput.setError(null, null)
            }
            // Any failed field stops the submission here; otherwise all three error markers are
            // cleared.
            if (accountError || nicknameError || pwdError) {
                return
            } else {
                mFragmentBinding.emailInput.setError(null, null)
                mFragmentBinding.nameInput.setError(null, null)
                mFragmentBinding.phoneInput.setError(null, null)
            }
            // The agreement checkbox is checked only after the fields pass. If the fragment is
            // detached, it returns without showing the toast.
            if (!mFragmentBinding.footer.agreeCheck.isChecked) {
                val context = getContext() ?: return
                ToastUtils.showShort(context, ResourceIds2.agree_terms_tips)
                return
            }

            // The outcome comes back through the registerState observer in onViewCreated.
            registerViewModel.register(countryCode, email, nickname, pwd)

        }
    }

    fun bindClearListeners() {
        // Tapping profileImg clears the phone-number field.
        mFragmentBinding.profileImg.setOnClickListener { view ->
            clearPhoneInput(view)
        }
    }

    private fun clearPhoneInput(view: View?) {
        mFragmentBinding.emailInput.setText("")
    }

    /**
     * The number is checked before any request is made, so an invalid one only produces a toast. A
     * valid one starts the request whose progress comes back through smsState.
     */
    fun sendSmsCode() {
        val phoneNumber = DensityUtil.textOf(mFragmentBinding.emailInput) ?: ""
        if (!PaceFormatter.isValidPhone(phoneNumber)) {
            ToastUtils.showLong(requireContext(), ResourceIds2.phone_format_err_tips)
            return
        }
        smsCodeViewModel.requestSmsCode(countryCode, phoneNumber)
    }

    fun showCountryCode(countryCode: String) {
        val code = "+$countryCode"
        mFragmentBinding.textView.setText(code)
    }


    fun observeSmsState() {

        // The eye view clears the SMS code field, and the back view triggers sending a code.
        mFragmentBinding.eye.setOnClickListener { view ->
            clearSmsCodeInput(view)
        }

        mFragmentBinding.back.setOnClickListener { view ->
            onSendSmsClick(view)
        }

        smsCodeViewModel.smsState.observe(viewLifecycleOwner) { state ->
            if (state == null) {
                return@observe
            }
            when (state.state) {
                // State 0 restores the enabled "get code" button.
                0 -> {
                    mFragmentBinding.back.text = getString(ResourceIds2.get_sms_code)
                    mFragmentBinding.back.setTextColor(resources.getColor(ColorIds.text_enabled))
                    mFragmentBinding.back.setEnabled(true)
                }
                // While counting down the button is disabled; for example, a time of 42 becomes
                // "42s" inside the resend text.
                1 -> {
                    mFragmentBinding.back.setTextColor(resources.getColor(ColorIds.text_disabled))
                    mFragmentBinding.back.setEnabled(false)
                    val timeFormat = "${state.time}s"
                    JL_Log.d("sms", "-onCountDown- timeFormat = $timeFormat")
                    val format = getString(ResourceIds2.resend_sms_code, timeFormat)
                    mFragmentBinding.back.text = format
                }
                // State 2 shows the shared loading dialog, and states 3 and 4 both close it.
                2 -> {
                    if (loadingDialog == null) {
                        loadingDialog = LoadingDialog()
                    }
                    if (!loadingDialog!!.isShow) {
                        loadingDialog!!.show(
                            childFragmentManager,
                            LoadingDialog::class.java.canonicalName
                        )
                    }
                }
                3 -> {
                    loadingDialog?.dismissAllowingStateLoss()
                    loadingDialog = null
                }

                4 -> {
                    loadingDialog?.dismissAllowingStateLoss()
                    loadingDialog = null
                }
            }
        }

    }

    private fun onSendSmsClick(view: View?) {
        sendSmsCode()
    }

    private fun clearSmsCodeInput(view: View?) {
        mFragmentBinding.phoneInput.setText("")
    }

    /**
     * A null field is ignored, and a null message passed to setError clears the error.
     */
    fun showInputError(text: EditText?, s: String?) {
        if (text == null) {
            return
        }
        text.setError(s)
    }


}
