package unnamed

/** The watch's reply to a language setting (10 result value): LanguageSetHandler reads it. */
typealias ReplyCmdReceiver = LanguageSetHandler
