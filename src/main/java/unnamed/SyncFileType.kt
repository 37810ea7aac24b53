package unnamed

/** The watch-face operations' name for the first commit's BgPicType (the face file or its background picture). */
typealias FileType = BgPicType
