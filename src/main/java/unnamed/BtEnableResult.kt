/*
 * Logs whether the user turned Bluetooth on from the system prompt; a refusal is only logged, and
 * nothing is retried or shown.
 */
package unnamed

import android.app.Activity
import android.util.Log
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

/**
 * Result of the system "turn on Bluetooth" screen started by the device pages. The pages follow
 * the Bluetooth state through the Bluetooth callbacks, so the result is only logged.
 */
object BtEnableResult : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        Logger.tag("Permission").log(Log.DEBUG, "开启蓝牙 : ${result.resultCode == Activity.RESULT_OK}")
    }
}
