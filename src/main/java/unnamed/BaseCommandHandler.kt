/*
 * Custom-command receiver that adds the reminder switch states and a config subclass for such
 * receivers.
 */
package unnamed

/**
 * A custom-command receiver (see [BaseCustomCommand]) with the on/off/all-day/time-window state
 * the watch's reminder settings use.
 */
open class BaseCommandHandler(config: BaseCustomCommand.CommandConfig? = null) : BaseCustomCommand(config) {

    class CommandConfig(type: Int, keyword: ByteArray) : BaseCustomCommand.CommandConfig(type, keyword)

    /** A reminder setting's state, as its status byte on the watch. */
    enum class SwitchState(val value: Byte) {
        Close(0),
        AllDay(1),
        CustomTime(2);

        companion object {
            @JvmStatic
            fun fromValue(value: Byte): SwitchState? = entries.firstOrNull { it.value == value }
        }
    }
}
