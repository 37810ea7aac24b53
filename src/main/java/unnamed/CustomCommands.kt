/*
 * Builds custom byte-array commands for the firmware through CommandBuilder.buildCustomCmd, each
 * payload starting with 0xFF. Custom commands that arrive from the firmware reach onCustomCmd and
 * are ignored. The builders keep no state, so they can be called in any order.
 */
package unnamed

import android.bluetooth.BluetoothDevice
import com.jieli.jl_rcsp.model.base.BaseParameter
import com.jieli.jl_rcsp.model.base.CommandBase
import com.jieli.jl_rcsp.model.base.CommonResponse
import com.jieli.jl_rcsp.model.command.custom.CustomCmd
import com.jieli.jl_rcsp.util.CommandBuilder

/**
 * 固件端自定义的命令
 */
object CustomCommands : BaseCustomCommand(BaseCustomCommand.CommandKind.CUSTOM) {

    // 根据固件端定义的自定义命令构建命令数据

    @JvmStatic
    fun buildDefaultCmd(): CommandBase<BaseParameter, CommonResponse> {
        // TODO  根据自定义命令定义, 添加参数
        val cmd = byteArrayOf(0xFF.toByte(), RestoreFactoryCallback.RESET_PAYLOAD[0])
        return CommandBuilder.buildCustomCmd(cmd)
    }

    @JvmStatic
    fun buildCmd (a:Int,b:Int): CommandBase<BaseParameter, CommonResponse> {
        // TODO  根据自定义命令定义, 添加参数
        val cmd = byteArrayOf()
        return CommandBuilder.buildCustomCmd(cmd)
    }


    @JvmStatic
    fun buildContactCmd (contact: String): CommandBase<BaseParameter, CommonResponse> {
        // The contact is sent as its UTF-8 bytes, so with multi-byte characters the length counts
        // bytes, not characters.
        val msg = contact.toByteArray(Charsets.UTF_8)

        var contentCount = msg.size

        // The layout is 0xFF, 0x0E, one length byte, then the text; for "abc" this gives the six
        // bytes FF 0E 03 61 62 63.
        val cmd = ByteArray(3 + contentCount)

        cmd[0] = 0xff.toByte()
        cmd[1] = 0x0e.toByte()
        cmd[2] = contentCount.toByte()

        System.arraycopy(msg, 0, cmd, 3, contentCount)
        return CommandBuilder.buildCustomCmd(cmd)
    }

    // 固件发送过来的自定义命令: 不做处理
    override fun onCustomCmd(device: BluetoothDevice,customCmd: CustomCmd) {
    }

    // 根据固件端定义的自定义命令构建示例命令
    // buildCustomCmd 需要传输一个 ByteArray, 该 ByteArray 按照约定或协议包含自定义命令的内容
    fun buildSimpleCmd (op : Byte  ): CommandBase<BaseParameter, CommonResponse> {
        // Produces a three-byte payload: 0xFF, 0x22, then the op code the caller passes in.
        return CommandBuilder.buildCustomCmd(byteArrayOf(0xFF.toByte(),0x22,op))
    }
}
