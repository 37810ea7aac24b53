/*
 * Answers the watch's camera request with one result byte, chosen from the camera permission and
 * whether any activity is on top, and records whether the camera may be used.
 */
package unnamed

import android.Manifest
import android.bluetooth.BluetoothDevice
import android.content.pm.PackageManager
import android.util.Log
import androidx.core.content.ContextCompat
import com.jieli.component.ActivityManager
import com.jieli.jl_rcsp.model.command.custom.CustomCmd

/**
 * The watch's remote-camera command (FF 03): the app answers whether it can take the photo —
 * 0 OK, 1 app in background, 2 no camera permission (see PhotoCommandHandler.describeResult).
 */
class CameraCmdReceiver : PhotoCommandHandler() {

    override fun onCommand(device: BluetoothDevice, customCmd: CustomCmd) {
        super.onCommand(device, customCmd)
        val app = MiviRaSdk.getInstance().application
        val result: Byte = when {
            // The permission is checked first, so without it the answer is 2 even when the app is
            // also in the background.
            ContextCompat.checkSelfPermission(app, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED -> 2
            ActivityManager.getInstance().topActivity == null -> 1
            else -> 0
        }
        // cameraActive is true only for result 0 and is reset to false by any other answer.
        WatchManager2.cameraActive = result.toInt() == 0
        Logger.tag("DebugCapture").log(Log.DEBUG, "拍照命令响应 : ${describeStatus(result)}")
        WatchManager2.uploadPhotoResponse(result)
    }

    companion object {
        /** Name of a camera result code. */
        @JvmStatic
        fun describeStatus(action: Byte): String = describeResult(action)

        /** The answer frame for a result code, as hex text (FF 03 xx). */
        @JvmStatic
        fun describeType(action: Byte): String = "FF 03 %02X".format(action)
    }
}
