package unnamed

/** The Mine tab loads the avatar through AvatarLoader under this name. */
typealias ImageExtensions = AvatarLoader
