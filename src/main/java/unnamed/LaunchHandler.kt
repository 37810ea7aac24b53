package unnamed

/** The navigators' name for the first commit's Launcher. */
typealias LaunchHandler = Launcher
