/*
 * A mutable snapshot whose fields are all open to writes. A fresh one has no phase, config, result
 * or error, and progress 0; toString lists config last.
 */
package unnamed

import com.jieli.jl_bt_ota.model.base.BaseError
import com.mivira.sdk.bean.upgrade.UpgradeConfig

/**
 * Where the app update stands: its phase, the newer version found (config), the download's
 * progress in percent, and once stopped its result and error.
 */
class UpgradeState {
    var state: UpgradePhase? = null
    var config: UpgradeConfig? = null
    var progress: Float = 0f
    var result: TaskResult? = null
    var error: BaseError? = null

    override fun toString(): String =
        "UpgradeState(state=$state, progress=$progress, result=$result, error=$error, config=$config)"
}
