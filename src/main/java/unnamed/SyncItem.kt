/*
 * Maps a sync item name to the command sent to the watch; the name doubles as its log text.
 */
package unnamed

import com.jieli.jl_rcsp.model.base.CommandBase

/**
 * One request of a real-time sync (CommandSender.syncData), named as the sync logs it: "睡眠数据"
 * asks the watch for its sleep status (SleepStatusReceiver), "手表电量" for its battery level
 * (BatteryReportCmd).
 */
class SyncItem(val name: String) {

    /**
     * A new command is built on each read. Any name other than SLEEP or BATTERY throws
     * IllegalArgumentException when read, not when the item is constructed.
     */
    val command: CommandBase<*, *>
        get() = when (name) {
            SLEEP -> SleepStatusReceiver.buildQueryCmd()
            BATTERY -> BatteryReportCmd.build()
            else -> throw IllegalArgumentException("unknown sync item : $name")
        }

    override fun toString(): String = name

    companion object {
        const val SLEEP = "睡眠数据"
        const val BATTERY = "手表电量"
    }
}
