package unnamed

/** The watch's built-in watch-face list (23 count ids...): BuiltInFaceCommand caches it per device. */
typealias DataCmdReceiver = BuiltInFaceCommand
