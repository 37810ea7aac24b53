/*
 * Builds navigation frames for a device as custom commands. Every frame starts with a fixed
 * three-byte header. The info command adds turn data and an encoded road name to make a frame of
 * variable length, while the start and stop commands send only the header with a different third
 * byte. Each builder logs the frame bytes, or the failure, before CommandBuilder wraps the frame.
 */
package unnamed

import com.jieli.jl_rcsp.model.base.BaseParameter
import com.jieli.jl_rcsp.model.base.CommandBase
import com.jieli.jl_rcsp.model.base.CommonResponse
import com.jieli.jl_rcsp.util.CommandBuilder

import java.util.Arrays

/**
 * 高德导航命令
 */
class GaodeNaviCommands protected constructor() : BaseCustomCommand() {

    companion object CommandFactory {
        val DEFAULT_KIND = BaseCustomCommand.CommandKind.DEFAULT

        /**
         * 导航信息
         */
        fun buildNaviInfoCommand(
            turnType: Byte,
            distanceToTurn: Int,
            timeToTurn: Int,
            nextRoadName: String,
        ): CommandBase<BaseParameter, CommonResponse> {
            return try {
                val roadNameBytes = nextRoadName.toByteArray(CharsetHolder.charset)
                val roadNameLength = roadNameBytes.size
                // Frame layout: bytes 0–2 are the header, byte 3 is the turn type, bytes 4–5 and
                // 6–7 are the first two bytes of intToBytes for distance and time, bytes 8–9 are
                // the name length, and the name follows. A road name that encodes to 6 bytes gives
                // a 16-byte frame with the name at indices 10–15.
                val byteArray = ByteArray(10 + roadNameLength).apply {
                    this[0] = 0xFF.toByte()
                    this[1] = 0x1B
                    this[2] = 0x2
                    this[3] = turnType
                    System.arraycopy(ByteUtils.intToBytes(distanceToTurn), 0, this, 4, 2)
                    System.arraycopy(ByteUtils.intToBytes(timeToTurn), 0, this, 6, 2)
                    System.arraycopy(ByteUtils.intToBytes(roadNameLength), 0, this, 8, 2)
                    System.arraycopy(roadNameBytes, 0, this, 10, roadNameLength)
                }
                Logger.forTag("GaodeNaviDebug").log(4, "cmdNaviInfo : ${Arrays.toString(byteArray)}")
                CommandBuilder.buildCustomCmd(byteArray)
            } catch (e: Exception) {
                Logger.forTag("GaodeNaviDebug").log(6, "cmdNaviInfo ex : ${e.message}")
                // Any exception while building the frame falls back to the same three bytes that
                // the stop command sends.
                CommandBuilder.buildCustomCmd(byteArrayOf(0xFF.toByte(), 0x1B, 0x0))
            }
        }

        /**
         * 开始
         */
        fun buildStartNaviCommand(): CommandBase<BaseParameter, CommonResponse> {
            val byteArray = byteArrayOf(0xFF.toByte(), 0x1B, 0x1)
            Logger.forTag("GaodeNaviDebug").log(4, "cmdStartNavi : ${Arrays.toString(byteArray)}")
            return CommandBuilder.buildCustomCmd(byteArray)
        }

        /**
         * 结束
         */
        fun buildStopNaviCommand(): CommandBase<BaseParameter, CommonResponse> {
            val byteArray = byteArrayOf(0xFF.toByte(), 0x1B, 0x0)
            Logger.forTag("GaodeNaviDebug").log(4, "cmdStopNavi : ${Arrays.toString(byteArray)}")
            return CommandBuilder.buildCustomCmd(byteArray)
        }

    }
}
