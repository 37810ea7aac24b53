/*
 * Helpers around the Bluetooth SDK. They check the connected device's phone status, pull a serial
 * string out of BLE scan advertisement bytes, and log history-record callback results.
 */
package unnamed

import android.util.Log
import com.jieli.bluetooth_connect.bean.ble.BleScanMessage
import com.jieli.bluetooth_connect.bean.history.HistoryRecord
import com.jieli.bluetooth_connect.interfaces.callback.OnHistoryRecordCallback

object JieLiUtil {
    val log: Logger2.Logger = Logger.tag("JieLiUtil");

    fun isPhoneConnected(): Boolean {
        // Returns true only when device info exists and its phoneStatus is 1; a null info gives
        // false.
        return RcspManager.getInstance().getDeviceInfo(SdkHolder.getInstance().getConnectedDevice())?.phoneStatus == 1;

    }

     fun parseSn(bleMessage: BleScanMessage): String? {
         return try {
             val rawData = bleMessage.rawData ?: return null
             val length = rawData.size
             // 截取特殊厂商数据，解析jl的sn
             if (length > 17 && rawData[17] > 0 && rawData[17] + 18 < length) {
                 // 截取sn数据
                 val misc = ByteArray(rawData[17].toInt())
                 // Byte 17 holds the serial length n, and the n bytes from index 18 are copied.
                 // For example, n=5 copies indices 18 to 22, and the check n+18 < size keeps the
                 // copy inside the array.
                 System.arraycopy(rawData, 18, misc, 0, rawData[17].toInt())
                 // 判断sn标识0x68
                 if (misc[0] == 0x68.toByte()) misc.toText() else null
             } else {
                 null
             }
         } catch (e: Exception) {
             // Any exception while parsing is logged at debug level and turned into null.
             log.logThrowable(Log.DEBUG, "解析sn异常", e)
             null
         }
    }

    /**
     * Open so callers can subclass it; it logs each failure code or success record under the given
     * name.
     */
    open class HistoryRecordLogger(private val name: String) :
        OnHistoryRecordCallback {
        override fun onFailed(code: Int, msg: String?) {
            log.log(
                Log.DEBUG,
                name + " 失败 : " + code + " : " + msg
            )
        }

        override fun onSuccess(data: HistoryRecord?) {
            log.log(
                Log.DEBUG,
                name + " 成功 : " + data
            )
        }
    }
}
