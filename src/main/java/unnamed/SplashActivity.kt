/*
 * On launch, either shows the privacy dialog or starts the SDKs, then reacts to PrivacyViewModel's
 * two LiveData. The agreement flag lives in the "launcher" shared preferences, and once it is set,
 * later launches call initSdks straight away. Both observers are attached before initSdks runs, so
 * any result the view model posts during start-up reaches them.
 */
package unnamed

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.jieli.healthaide.ui.login.LoginActivity

/**
 * The launcher: asks once for the privacy agreement, then hands over to PrivacyViewModel, whose
 * launcher controller checks the saved login and opens the home screen or logs in by device id.
 */
class SplashActivity : AppCompatActivity() {

    private lateinit var viewModel: PrivacyViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        // Scoped to this activity, so the view model survives a rotation while the activity is
        // recreated.
        viewModel = ViewModelProvider(this)[PrivacyViewModel::class.java]
        // The controller posts the login state here; a saved login opens the home screen.
        viewModel.privacyAgreed.observe(this) { loggedIn -> viewModel.handlePrivacyDialog(this, loggedIn) }
        // A first login opens the profile page; a returning user goes to the home screen.
        viewModel.navigationLiveData.observe(this) { state ->
            when (state) {
                is ResultState.Success -> viewModel.navigateToHome(this)
                is ResultState.Empty -> AvatarLoader.openMainActivity(this)
                // A failed login by device id opens the password login.
                is ResultState.Error -> LoginLauncher.startPageAndFinish(this, LoginActivity::class.java)
                else -> {}
            }
        }
        val prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE)
        // A missing flag counts as not agreed, so a first launch always shows the dialog.
        if (prefs.getBoolean(KEY_PRIVACY_AGREED, false)) {
            viewModel.initSdks()
        } else {
            showPrivacyDialog()
        }
    }

    private fun showPrivacyDialog() {
        // The inflated dialog body is used as a TextView for the agreement text and its two link
        // callbacks.
        val message = layoutInflater.inflate(R.layout.dialog_privacy, null) as TextView
        AvatarLoader.setAgreementSpan(message, this, object : AvatarLoader.PolicyClickListener {
            override fun onUserService() {
                // Both links open WebFragment with a title string and a value from ApiUrlConfig,
                // as they stand.
                WebFragment.open(this@SplashActivity, getString(R.string.user_service_name), ApiUrlConfig.apiKey)
            }

            override fun onPrivacyPolicy() {
                WebFragment.open(this@SplashActivity, getString(R.string.privacy_policy_name), ApiUrlConfig.apiSecret)
            }
        })
        // Not cancelable, so only the agree and disagree buttons close the dialog, and disagreeing
        // finishes the activity.
        AlertDialog.Builder(this)
            .setTitle(R.string.privacy_dialog_title)
            .setView(message)
            .setCancelable(false)
            .setPositiveButton(R.string.privacy_agree) { _, _ ->
                getSharedPreferences(PREFS_NAME, MODE_PRIVATE).edit().putBoolean(KEY_PRIVACY_AGREED, true).apply()
                // The flag is saved before initSdks, so the dialog is not shown again even if
                // start-up goes wrong.
                viewModel.initSdks()
            }
            .setNegativeButton(R.string.privacy_disagree) { _, _ -> finish() }
            .show()
    }

    override fun onDestroy() {
        // Runs on every destroy, including one caused by rotation, while the view model itself is
        // kept.
        viewModel.clearHelperState()
        super.onDestroy()
    }

    companion object {
        private const val PREFS_NAME = "launcher"
        private const val KEY_PRIVACY_AGREED = "privacy_agreed"
    }
}
