/*
 * Drives the privacy-consent step before the main screen opens. Consent choices, start and stop
 * are forwarded to a LauncherController obtained from AppSettings. initSdks sets up the app and
 * map SDKs and marks the privacy prompt shown and agreed before starting that controller.
 * navigateToHome opens the configured target screen.
 */
package unnamed

import android.app.Activity
import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.amap.api.location.AMapLocationClient
import com.amap.api.navi.NaviSetting
import com.amap.api.services.core.ServiceSettings
import com.jieli.healthaide.ui.ContentActivity

class PrivacyViewModel(application: Application
) : AndroidViewModelBase(application) {

    val privacyAgreed = MutableLiveData<Boolean>()

    private val agreementHelper: LauncherController = AppSettings.getControllerFactory().create(this)

    val navigationLiveData = MutableLiveData<ResultState>()

    fun handlePrivacyDialog(activity: Activity, isAgree: Boolean) {
        agreementHelper.onActivityVisibilityChanged(activity, isAgree)
    }

    fun clearHelperState() {
        agreementHelper.onStop()
    }

    /**
     * The activity is finished even when no target class is configured, in which case nothing new
     * is started.
     */
    fun navigateToHome(activity: Activity) {
        val launchConfig = AppSettings.reporter
        val initActivity = launchConfig?.getTargetClass7()
        if (initActivity != null) {
            ContentActivity.startContentActivity(activity, initActivity.canonicalName)
        }
        activity.finish()
    }

    fun initSdks() {
        val app: Application = getApplication()

        SdkInitializer.init(app, "YOUR_APP_ID", false)

        UiAppProxy.init(app)

        // 定位sdk初始化
        AMapLocationClient.updatePrivacyShow(app, true, true)
        AMapLocationClient.updatePrivacyAgree(app, true)

        // 地图sdk初始化
        NaviSetting.updatePrivacyShow(app, true, true)
        NaviSetting.updatePrivacyAgree(app, true)
        ServiceSettings.updatePrivacyShow(app, true, true)
        ServiceSettings.updatePrivacyAgree(app, true)

        // The controller starts only after every SDK call above has run.
        agreementHelper.onStart()
    }
}
