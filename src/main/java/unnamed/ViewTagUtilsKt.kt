package unnamed

import android.view.View

// 将 lifecycleOwner 作为 tag 保存到 View 上
internal fun View.bindLifecycleOwner(lifecycleOwner: ActivityOwner) =
    setTag(ViewTreeIds.lifecycleOwner, lifecycleOwner)
