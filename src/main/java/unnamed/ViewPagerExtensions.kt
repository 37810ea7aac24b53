/*
 * Each call adds one more page-change callback that stays registered, so after two calls both
 * actions run on every selection.
 */
package unnamed

import androidx.viewpager2.widget.ViewPager2
import kotlin.Unit

/** Calls [action] with the position of each newly selected page. */
fun ViewPager2.onPageSelected(action: (Int) -> Unit) {
    registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            action(position)
        }
    })
}
