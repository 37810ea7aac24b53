package unnamed

/** A reminder setting's state (sedentary, drink water), as sent to and read from the watch. */
typealias SettingStatus = BaseCommandHandler.SwitchState
