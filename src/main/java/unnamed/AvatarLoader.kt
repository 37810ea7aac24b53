/*
 * Groups app-wide UI and startup helpers in one object: session-type checks, colour-to-hex
 * conversion, clickable agreement text with two links, avatar loading through Glide, starting the
 * health service according to the platform version, and handing off to a configured target
 * activity. The two span classes forward taps in the agreement text to a PolicyClickListener and
 * do nothing when it is null. The object holds no state of its own, and the session checks read
 * SessionStore.session anew on each call.
 */
package unnamed

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.github.AAChartModel.AAChartCore.AATools.AAColor
import com.jieli.component.ActivityManager
import com.jieli.healthaide.ui.service.HealthService
import com.mivira.sdk.bean.data.AppType

object AvatarLoader {
    /**
     * 协议点击回调
     */
    interface PolicyClickListener {
        fun onUserService()
        fun onPrivacyPolicy()
    }

    /**
     * 用户协议标签
     */
    class UserServiceSpan(val listener: PolicyClickListener?) : ClickableSpan() {
        override fun onClick(widget: View) {
            listener?.onUserService()
        }
    }

    /**
     * 隐私协议标签
     */
    class PrivacyPolicySpan(val listener: PolicyClickListener?) : ClickableSpan() {
        override fun onClick(widget: View) {
            listener?.onPrivacyPolicy()
        }
    }

    private fun alwaysTrue(v: View): Boolean {
        return true
    }

    fun getTopActivity(): Activity? {
        var resultObj: Activity? = null
        try {
            // Any exception from the activity manager is swallowed and reported as null, so
            // callers must handle a missing top activity.
            resultObj = ActivityManager.getInstance().topActivity
        } catch (exc: Exception) {
        }
        return resultObj
    }

    fun isWXFit(): Boolean {
        return SessionStore.session.status == AppType.WXFit.code
    }

    fun isNewWear(): Boolean {
        return SessionStore.session.status == AppType.NewWear.code
    }

    fun isNewWearUnbound(): Boolean {
        val session = SessionStore.session
        // True only for a NewWear session whose isEnabled flag is false.
        return session.status == AppType.NewWear.code && !session.isEnabled
    }

    /**
     * Sharing a chart hands its image to another app, so it is offered only while some installed
     * app accepts an image.
     */
    fun isShareEnabled(): Boolean {
        val intent = Intent(Intent.ACTION_SEND).setType("image/*")
        // The query runs on every call, so the answer follows apps installed or removed since the
        // last check.
        return MiviRaSdk.getInstance().application.packageManager.queryIntentActivities(intent, 0).isNotEmpty()
    }

    fun colorToHex(color: Int): String {
        // Only red, green and blue are passed on, so the alpha byte is dropped and a
        // half-transparent colour gives the same string as the opaque one.
        return AAColor.rgbColor(Color.red(color), Color.green(color), Color.blue(color))
    }

    fun getColorHex(context: Context, @ColorRes color: Int): String {
        val colorRes = ContextCompat.getColor(context, color)
        return colorToHex(colorRes)
    }

    fun setAgreementSpan(
            textView: TextView, context: Context,
            clickListener: PolicyClickListener?
    ) {
        val userService = context.getString(R.string.user_service_name)
        val privacyPolicy = context.getString(R.string.privacy_policy_name)
        // Both names are formatted into the sentence so that their positions can be found with
        // indexOf below.
        val agreement = context.getString(
                R.string.str_format_accept_label,
                userService,
                privacyPolicy
        )
        try {
            val color = ContextCompat.getColor(context, R.color.c)
            val sp = SpannableString(agreement)

            // Spans cover the first occurrence of each name; if a name is not found, indexOf gives
            // -1, setSpan throws, and the catch block shows the plain sentence instead.
            var startIndex = agreement.indexOf(userService, 0)
            var endIndex = startIndex + userService.length
            //设置用户协议点击事件
            sp.setSpan(UserServiceSpan(clickListener), startIndex, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            // 设置颜色
            sp.setSpan(ForegroundColorSpan(color), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            startIndex = agreement.indexOf(privacyPolicy, 0)
            endIndex = startIndex + privacyPolicy.length
            //设置隐私政策点击事件
            sp.setSpan(PrivacyPolicySpan(clickListener), startIndex, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            // 设置颜色
            sp.setSpan(ForegroundColorSpan(color), startIndex, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

            textView.text = sp
            // Returning true consumes the long press, so the text view does no default long-click
            // handling on the linked text.
            textView.setOnLongClickListener { alwaysTrue(it) }
            // LinkMovementMethod is what routes taps to the ClickableSpans; without it the links
            // are coloured but never fire.
            textView.movementMethod = LinkMovementMethod.getInstance()
        } catch (e: Exception) {
            AppLogger.tag("Span").log(Log.ERROR, "setSpanEx userAgreement : " + e.message)
            textView.text = agreement
        }
    }

    fun loadAvatar(
        headImgUrl: String?, fragment: Fragment,
        imageView: ImageView,  avatarStyle: Int,
        avatar: Int,
        ) {
        // A 10 dp corner radius is converted to pixels for the current screen density and used
        // only by style 1.
        val radiusPx = DensityUtil.dpToPx(10f).toInt()
        val options: RequestOptions

        // 1: 圆角，2: 圆形，其他: 不变换
        when (avatarStyle) {
            1 -> {
                options = RequestOptions.bitmapTransform(RoundedCorners(radiusPx))
            }
            2 -> {
                options = RequestOptions.circleCropTransform()
            }
            else -> {
                options = RequestOptions.noTransformation()
            }
        }
        // Glide is bound to the fragment's lifecycle, and the image is decoded at 192 by 192
        // pixels before the chosen transformation is applied.
        Glide.with(fragment)
            .run {
                // A null or blank URL falls back to the avatar resource itself, which is also the
                // placeholder shown while a URL is loading.
                if (null != headImgUrl && !headImgUrl.isBlank()) {
                    load(headImgUrl)
                } else {
                    load(avatar)
                }
            }
            .override(192)
            .placeholder(avatar)
            .apply(options)
            .into(imageView)
    }

    fun startHealthService(caller: String, context: Context, bundle: Bundle?) {
        AppLogger.tag("DebugHealthService").log(Log.DEBUG, caller + " startHealthService with " + bundle)
        val intent = Intent(context, HealthService::class.java)
        if (bundle != null) intent.putExtras(bundle)
        // On Android 14 and later, the service starts only when the foreground-location permission
        // and at least one of fine or coarse location are granted; otherwise nothing starts and
        // only the log line records the three flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            //Android 14以上
            val fLocationPermit = PermissionChecks.check(context, Manifest.permission.FOREGROUND_SERVICE_LOCATION)
            val aLocationPermit = PermissionChecks.check(context, Manifest.permission.ACCESS_FINE_LOCATION)
            val coarseLocationPermit = PermissionChecks.check(context, Manifest.permission.ACCESS_COARSE_LOCATION)
            // fineLocationPermit is true when either fine or coarse location is granted.
            val fineLocationPermit = aLocationPermit || coarseLocationPermit
            AppLogger.tag("DebugHealthService").log(Log.DEBUG, "Android 14前台服务定位权限 : " + fLocationPermit + ", FineLocation = " + aLocationPermit + ", CoarseLocation = " + coarseLocationPermit)
            if (fLocationPermit && fineLocationPermit) {
                ContextCompat.startForegroundService(context, intent)
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //Android 8.0以上
            AppLogger.tag("DebugHealthService").log(Log.DEBUG, "Android 8 startForegroundService")
            ContextCompat.startForegroundService(context, intent)
        } else {
            AppLogger.tag("DebugHealthService").log(Log.DEBUG, "Android 7- startService")
            // startForegroundService exists only from Android 8, so older versions start the
            // service as a plain service.
            context.startService(intent)
        }
    }

    /**
     * 启动目标界面并关闭当前界面
     */
    fun openMainActivity(activity: Activity?) {
    	if (activity == null) return
        val reporter = AppSettings.reporter
        // If the reporter or its class is null, no activity is started, but the current activity
        // is still finished below.
        val cls = reporter?.getTargetClass8()
        if (cls != null) {
            val intent = Intent(activity, cls)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            activity.startActivity(intent)
        }
        activity.finish()
    }

}
