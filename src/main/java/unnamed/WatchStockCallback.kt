/*
 * Builds stock-related custom commands for a watch and handles the watch's custom-command replies.
 * Each builder in the companion puts a fixed 0xFF, 0x21 prefix and a sub-command byte in front of
 * any payload and passes the bytes to CommandBuilder.buildCustomCmd. onCustomCmdReceived logs the
 * incoming bytes and picks a branch by the byte at index 1. The list and page branches call the
 * open hooks handleStockList and enterStockPage, which do nothing unless a subclass overrides
 * them.
 */
package unnamed

import android.bluetooth.BluetoothDevice
import android.util.Log
import com.jieli.jl_rcsp.model.base.BaseParameter
import com.jieli.jl_rcsp.model.base.CommandBase
import com.jieli.jl_rcsp.model.base.CommonResponse
import com.jieli.jl_rcsp.model.command.custom.CustomCmd
import com.jieli.jl_rcsp.model.parameter.CustomParam
import com.jieli.jl_rcsp.util.CommandBuilder
import kotlin.text.Charsets.UTF_8

open class WatchStockCallback : BaseCustomCommand(commandType) {
    companion object {
        val stockCommandId = byteArrayOf(0x21)

        /**
         * Passed to the BaseCustomCommand constructor, so this handler is registered with the id
         * byte defined just above.
         */
        val commandType = CommandConfig(1, stockCommandId)

        fun buildAddStockCmd(stockCode: String): CommandBase<BaseParameter, CommonResponse> {
            val codeData = stockCode.toByteArray(UTF_8)
            val length = codeData.size
            // The layout is four header bytes, then the UTF-8 code; for example, "600519" gives 6
            // bytes, a 10-byte array and data[3] = 6.
            val data = ByteArray(4 + length)
            data[0] = 0xFF.toByte()
            data[1] = 0x21.toByte()
            data[2] = 1.toByte()
            data[3] = length.toByte()
            System.arraycopy(codeData, 0, data, 4, length)
            return CommandBuilder.buildCustomCmd(data)
        }

        fun buildQueryStockCmd(): CommandBase<BaseParameter, CommonResponse> {
            // The query carries no payload, only the prefix and sub-command 0.
            val data = byteArrayOf(0xFF.toByte(), 0x21.toByte(), 0)
            return CommandBuilder.buildCustomCmd(data)
        }

        fun buildUpdateStockCmd(
            stockCode: String,
            companyName: String,
            currentPrice: String,
            diffPrice: String,
            diffRate: String
        ): CommandBase<BaseParameter, CommonResponse> {
            val data = byteArrayOf(0xFF.toByte(), 0x21.toByte(), 0x02.toByte())
            val bytes = CommandConfig.buildBytes(
                data, listOf(
                    stockCode,
                    companyName,
                    currentPrice,
                    diffPrice,
                    diffRate
                )
            )
            AppLog.logger().log(
                Log.DEBUG,
                "向手表更新股票 : code=$stockCode, name=$companyName, currentPrice=$currentPrice, diffPrice=$diffPrice, diffRate=$diffRate, bytes=${HexUtils.toHex(bytes)}"
            )
            return CommandBuilder.buildCustomCmd(bytes)
        }
    }

    override fun onCustomCmdReceived(
        device: BluetoothDevice,
        customCmd: CustomCmd
    ) {
        val param = customCmd.param as CustomParam
        val data = param.paramData
        AppLog.logger().log(Log.ERROR, "股票 : ${HexUtils.toHex(data)}")
        // A payload too short for the byte being read ends handling without any action, here and
        // in each branch below.
        val subCmdId = data.getOrNull(1) ?: return
        when (subCmdId.toInt()) {
            0 -> {
                val size = data.getOrNull(2)?.toInt() ?: return
                val codeList = ArrayList<String>()
                // Entries start right after the count byte; each read returns the entry's bytes
                // and the offset of the next entry.
                var offset = 3
                for (i in 0 until size) {
                    try {
                        CommandConfig.readLengthPrefixed(data, offset).let {
                            val code = String(it.first, UTF_8)
                            codeList.add(code)
                            offset = it.second
                        }
                    } catch (e: Exception) {
                        AppLog.logger().log(Log.DEBUG, "解析异常 : ${e.message}")
                        break
                    }
                }
                AppLog.logger().log(Log.DEBUG, "查询到手表上的股票列表 : $codeList")
                handleStockList(codeList)
            }
            1 -> {
                val resultCode = data.getOrNull(2)?.toInt() ?: return
                AppLog.logger().log(Log.DEBUG, "从手表删除股票 : ${resultCode == 0}")
            }
            2 -> {
                val resultCode = data.getOrNull(2)?.toInt() ?: return
                AppLog.logger().log(Log.DEBUG, "向手表更新股票 : ${resultCode == 0}")
            }
            3 -> {
                val resultCode = data.getOrNull(2) ?: return
                // Only a zero result triggers enterStockPage; any other value is ignored without
                // logging.
                if (resultCode.toInt() == 0) {
                    AppLog.logger().log(Log.DEBUG, "手表进入股票页面")
                    enterStockPage()
                }
            }
        }
    }

    open fun handleStockList(codeList: List<String>) {}

    open fun enterStockPage() {}
}
