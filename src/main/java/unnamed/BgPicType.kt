/*
 * Distinguishes a watch face file from a background picture file.
 */
package unnamed

enum class BgPicType {
    WatchFaceFile, BgPicFile
}
