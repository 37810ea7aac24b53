/*
 * Maps sport type numbers to SportDataConverter instances and maps status codes to log names. It
 * also tracks one process-wide sport state. Writes to sportState are synchronized on the object,
 * and reads go through the volatile field without taking the lock.
 */
package unnamed

/**
 * 运动调试工具
 */
object SportDebugHelper {

    val logTag = Logger.tag("SportDebug")

    /**
     * 根据运动类型创建配置
     */
    fun createModule(type: Int): SportDataConverter {
        // Types 1 to 38 each build a new converter. Any other value, including 0 or a negative
        // number, gets DefaultBuffer, the same as type 1.
        return when (type) {
            1 -> DefaultBuffer()
            2 -> SportsDataAdapter()
            3 -> RunningDataConverter()
            4 -> SportModule4()
            5 -> SportModule5()
            6 -> SportModule6()
            7 -> SevenItemLayout()
            8 -> SportModule8()
            9 -> FixedSizeBuffer()
            10 -> SportModule10()
            11 -> Type11Request()
            12 -> ItemType12()
            13 -> SportModule13()
            14 -> Type14Request()
            15 -> SportModule15()
            16 -> SportModule16()
            17 -> SportModule17()
            18 -> SportModule18()
            19 -> SportModule19()
            20 -> SportModule20()
            21 -> SportModule21()
            22 -> DefaultErrorHandler()
            23 -> SportModule23()
            24 -> SportModule24()
            25 -> PriorityTask()
            26 -> Code26()
            27 -> ConstantTag()
            28 -> SportModule28()
            29 -> SportModule29()
            30 -> ThirtySecondTimeout()
            31 -> DefaultFaceVM()
            32 -> SportModule32()
            33 -> ConstantCodeTask()
            34 -> CommandCode34()
            35 -> SportModule35()
            36 -> SportModule36()
            37 -> SportModule37()
            38 -> StatusCommand()
            else -> DefaultBuffer()
        }
    }

    fun isSportType(type: Int): Boolean {
        return when (type) {
            // Lists 22 types. The other 16 types from 1 to 38 (1, 2, 4, 6–10, 14, 17, 18, 20–22,
            // 33, 34) return false, although createModule still builds converters for them.
            3, 5, 11, 12, 13, 15, 16, 19, 23, 24, 25, 26, 27, 29, 28, 30, 31, 32, 35, 36, 37, 38 -> true
            else -> false
        }
    }

    // ============================ 运动状态管理 ============================
    /** 0 表示未运动 */
    @Volatile
    private var sportState: Int = 0

    /** 是否为运动状态 */
    fun isSportActive(): Boolean {
        // Any non-zero state counts as active, including 2 (pause) and 4 (failed) as stateName
        // names them.
        return sportState != 0
    }

    @Synchronized
    fun setSportState(state: Int) {
        sportState = state
    }

    @Synchronized
    fun resetSportState() {
        sportState = 0
    }

    /** 运动状态码映射 */
    fun stateName(state: Int): String {
        // Codes not listed keep their number in the name, so 7 gives unknown-7.
        return when (state) {
            0 -> "stop"
            1 -> "begin"
            2 -> "pause"
            3 -> "resume"
            4 -> "failed"
            else -> "unknown-$state"
        }
    }

    /** 同步状态码映射 */
    fun syncName(state: Int): String {
        // Only 0x00 and 0x01 have names, so 2 gives sync_unknown_2.
        return when (state) {
            0x00 -> "sync_pause"
            0x01 -> "sync_motion"
            else -> "sync_unknown_$state"
        }
    }

    /**
     * Forwards the mode to the storage's status listener and leaves sportState unchanged.
     */
    fun setMotionMode(mode: Int) {
        ServiceLocator.storage.onStatusChanged(mode)
    }
}
