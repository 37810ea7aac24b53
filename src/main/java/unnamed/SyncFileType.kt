package unnamed

/**
 * Which file on the watch a watch-face operation handles: the face itself or its custom
 * background picture.
 */
enum class FileType {
    WatchFaceFile,
    BgPicFile
}
