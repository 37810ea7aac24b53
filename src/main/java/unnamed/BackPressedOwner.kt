package unnamed

import androidx.activity.OnBackPressedDispatcher

/** 具备按键能力的对象 */
interface BackPressedOwner : ActivityOwner {
    /** 获取按键调逻辑处理器(按键调度器) */
    val onBackPressedDispatcher: OnBackPressedDispatcher
}
