package unnamed

/** The watch's battery status report (04 00 level): BatteryChangeListener keeps the level. */
typealias StatusCmdReceiver = BatteryChangeListener
