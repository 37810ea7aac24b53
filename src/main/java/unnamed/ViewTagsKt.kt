/*
 * Gives views a lazily created ViewTagHolder under a resource-id key so a subtree or direct
 * children can be cancelled, and stores a boolean flag under a second key.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import androidx.core.view.allViews
import androidx.core.view.children

// 用于标记和管理View的CancelTag
val VCancelTagKey = R.id.cancelTag

// 用于标记View的flag
val VFlagTagKey = R.id.flagTag

/**
 * 取消当前View下所有子View的CancelTag
 * @receiver 根View
 */
fun View.cancelChildTags() {
    // allViews covers this view and every descendant, while cancelGroupTags below covers only
    // direct children.
    allViews.forEach {
        it.getViewTagHolder().cancel()
    }
}

/**
 * 取消View下所有子View的CancelTag
 * @receiver View
 */
fun ViewGroup.cancelGroupTags() {
    children.forEach {
        it.getViewTagHolder().cancel()
    }
}

/**
 * 获取View的CancelTag，不存在时创建并保存
 * @receiver View实例
 * @return ViewTagHolder实例
 */
private fun View.getViewTagHolder(): ViewTagHolder {
    // Cancelling creates and stores a holder on views that had none.
    return getTag(VCancelTagKey) as ViewTagHolder? ?: ViewTagHolder().apply {
        setTag(VCancelTagKey, this)
    }
}

// 设置View的flag标记
fun View.setViewFlag(value: Boolean) {
    setTag(VFlagTagKey, value)
}
