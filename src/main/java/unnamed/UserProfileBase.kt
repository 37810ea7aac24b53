/*
 * Serves as a base for user-profile fragments: it routes menu choices to content pages and fills
 * avatar and nickname views from a user info object. The About, Google Fit and user info pages
 * come from classes supplied by AppSettings.reporter, so those entries do nothing when the
 * reporter or its class is null. Subclasses set nicknameTv and avatarView, and updateUserInfo
 * skips any view that is still null.
 */
package unnamed

import android.widget.ImageView
import android.widget.TextView
import com.jieli.healthaide.ui.ContentActivity
import com.mivira.sdk.bean.user.MiviRaUserInfo

abstract class UserProfileBase : BaseViewModelFragment() {
    var nicknameTv: TextView? = null
    var avatarView: ImageView? = null

    /**
     * Each handled menu type opens its page in ContentActivity by the fragment's canonical class
     * name; any other type is ignored.
     */
    fun onMenuItemClick(type: MenuType) {
        val bridge = AppSettings.reporter
        when (type) {
            MenuType.Rank -> {
                ContentActivity.startContentActivity(context, UserRankFragment::class.java.canonicalName)
            }

            MenuType.Information -> {
                openSdkPage()
            }

            MenuType.Setting -> {
                ContentActivity.startContentActivity(context, ExitDialogFragment::class.java.canonicalName)
            }

            MenuType.Feedback -> {
                ContentActivity.startContentActivity(context, PhotoPickerFragment::class.java.canonicalName)
            }

            MenuType.About -> {
                val clazz =
                    if (bridge != null) bridge.getAboutClass() else null
                if (clazz != null) ContentActivity.startContentActivity(context, clazz.canonicalName)
            }

            MenuType.WechatSport -> ContentActivity.startContentActivity(
                context,
                WechatSportFragment::class.java.canonicalName
            )

            MenuType.GoogleFit -> {
                val clazz =
                    if (bridge != null) bridge.getGoogleFitClass() else null
                if (clazz != null) ContentActivity.startContentActivity(context, clazz.canonicalName)
            }

            MenuType.BackgroundProtect -> ContentActivity.startContentActivity(
                context,
                BackgroundProtectFragment::class.java.canonicalName
            )

            MenuType.UsageGuideline -> {
                ContentActivity.startContentActivity(
                    context,
                    UsageGuidelineFragment::class.java.canonicalName
                )
            }

            else -> {}
        }
    }

    /**
     * Unlike onMenuItemClick, this uses requireContext(), so it throws when the fragment is not
     * attached.
     */
    fun openSdkPage() {
        val bridge = AppSettings.reporter
        val clazz =
            if (bridge != null) bridge.getUserInfoClass() else null
        if (clazz != null) ContentActivity.startContentActivity(requireContext(), clazz.canonicalName)
    }

    fun updateUserInfo(userInfo: MiviRaUserInfo) {
        Logger.tag("User").log(3, "updateUserInfo : $userInfo")
        if (avatarView != null) {
            val options = AppSettings.imageOptions
            ImageExtensions.loadAvatar(
                userInfo.headImg, this, avatarView!!, 1, options.placeholder
            )
        }
        if (nicknameTv != null) {
            nicknameTv!!.text = resolveNickName(userInfo)
        }
    }

    /**
     * Null and empty nicknames both fall back to the no_nickname string; for example, "" yields
     * that string, while "abc" is returned unchanged.
     */
    open fun resolveNickName(userInfo: MiviRaUserInfo): String {
        var nickName = userInfo.nickName
        if (nickName.isNullOrEmpty()) {
            nickName = null
        }
        if (nickName == null) {
            nickName = getString(ResourceIds2.no_nickname)
        }
        return nickName
    }

    companion object
}
