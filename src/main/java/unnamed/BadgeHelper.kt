/*
 * Creates Material badge drawables in the app's badge style and attaches them to or detaches them
 * from an anchor view. Both attach and detach put the BadgeUtils call inside a global layout
 * listener that removes itself after its first run, and then request layout. The badge work
 * therefore happens once, during the next layout pass, when the view's size is known.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewTreeObserver
import androidx.core.content.ContextCompat
import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.badge.BadgeUtils

object BadgeHelper {
    /**
     * 获取红点
     */
    fun create(context: Context): BadgeDrawable {
        var badgeDrawable = BadgeDrawable.create(context)
        badgeDrawable.badgeGravity = BadgeDrawable.TOP_END
        // 5dp is converted to pixels, truncated to Int and negated, which shifts the badge from
        // its top-end position.
        badgeDrawable.horizontalOffset = -DensityUtil.dp2px(5f).toInt()
        //设置消息提示背景色
        badgeDrawable.backgroundColor = ContextCompat.getColor(
            context,
            ColorIds.badge_background
        )
        return badgeDrawable
    }

    @SuppressLint("UnsafeOptInUsageError")
    fun attach(badgeDrawable: BadgeDrawable, view: View) {
        view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Add the badge to the anchor
                BadgeUtils.attachBadgeDrawable(
                    badgeDrawable, view
                )
                // Remove the listener so it runs only once
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
        // Forces a layout pass so the one-shot listener fires even if the view is already laid
        // out.
        view.requestLayout()
    }

    @SuppressLint("UnsafeOptInUsageError")
    fun detach(badgeDrawable: BadgeDrawable, view: View) {
        view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                BadgeUtils.detachBadgeDrawable(badgeDrawable, view)
                // Remove the listener so it runs only once
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
        view.requestLayout()
    }
}
