/*
 * ReconnectManager.addTask adapts the helper's ReconnectTask.ReconnectListener onto these two
 * methods.
 */
package unnamed

import android.os.Bundle
import com.mivira.sdk.bean.device.MiviRaDevice

/**
 * Outcome of connecting (or reconnecting) a recorded device. A failure carries a reason code
 * and, where known, the MAC concerned under "key_mac".
 */
interface ReconnectListener {
    fun onSuccess(device: MiviRaDevice)

    fun onFailed(reason: Int, content: Bundle?)
}
