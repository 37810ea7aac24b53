/*
 * Helpers for custom watch-face background images. They build and strip timestamped "bgp_w" file
 * names, work out the screen size from the connected device or the face's resolution string, and
 * clear a face's custom background from the database and the phone's storage.
 */
package unnamed

import com.mivira.sdk.bean.face.WatchFace
import java.io.File

object WatchFaceBgpHelper {

    /**
     * Pads to at least three characters: 7 gives "007", 42 gives "042", and 1234 stays "1234".
     */
    fun formatIndex(index: Int): String =
        if (index < 10) "00$index"
        else if (index < 100) "0$index"
        else index.toString()

    fun buildBgpFileName(watchFace: WatchFace?): String {
        if (watchFace == null) return "bgp_w${formatIndex(0)}.jpg"
        val watchFaceName: String = watchFace.name
        val name = watchFaceName.uppercase()
        // The match ignores case, because the name is uppercased first. "watch12" gives
        // "<millis>_bgp_w012.jpg"; "WATCH" alone, or text after WATCH that does not parse (stack
        // trace printed), uses 0. A null face, or a name without WATCH, gets "bgp_w000.jpg" with
        // no timestamp.
        if (name.contains("WATCH")) {
            var num = 0
            if (name != "WATCH") {
                try {
                    num = name.replace("WATCH", "").toInt()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            return "${System.currentTimeMillis()}_bgp_w${formatIndex(num)}.jpg"
        }
        return "bgp_w${formatIndex(0)}.jpg"
    }

    fun stripTimestampPrefix(path: String): String {
        val file = File(path)
        val parent = file.parent
        val name = file.name
        // Removes a leading run of digits and an underscore from the file name only. For example,
        // "/d/123_bgp_w012.jpg" becomes "/d/bgp_w012" after the ".jpg" cut below.
        val tempPath = "^\\d+_".toRegex().replace(name, "")
        val newPath = File(parent, tempPath).absolutePath
        println("tempPath = $tempPath")
        println("newPath = $newPath")
        return when {
            newPath.contains(".jpg") -> newPath.substring(0, newPath.indexOf(".jpg"))
            newPath.contains("\\.") -> newPath.substring(0, newPath.indexOf("."))
            else -> newPath
        }
    }

    /**
     * Returns 40960 bytes when flashSizeMB is exactly 32, and 153600 bytes for any other value.
     */
    fun getMaxBgpSize(flashSizeMB: Int): Long =
        if (flashSizeMB == 32) 40 * 1024L else 150 * 1024L

    fun parseResolution(watchFace: WatchFace?): IntArray {
        return try {
            val resolution = watchFace?.resolution ?: throw RuntimeException()
            // "240*280" gives [240, 280]. A null face, a missing '*' or non-numeric parts are
            // caught and give [0, 0].
            val parts = Regex("[*]").split(resolution, 0)
            intArrayOf(parts[0].toInt(), parts[1].toInt())
        } catch (e: Exception) {
            intArrayOf(0, 0)
        }
    }

    data class WatchFaceResolution(val width: Int, val height: Int, val circle: Boolean)

    fun getResolutionInfo(watchFace: WatchFace?): WatchFaceResolution {
        val fatFile = RcspManager.getInstance()
        val device = fatFile.connectedDevice
        var size = intArrayOf(240, 280)
        /**
         * The device's screen size is used only when both of its dimensions are positive.
         * Otherwise the face's resolution is used, and 240×280 is the last default.
         */
        val fromDevice = if (device != null) {
            val msg = fatFile.getExternalFlashMsg(device)
            if (msg != null && msg.screenWidth > 0 && msg.screenHeight > 0)
                intArrayOf(msg.screenWidth, msg.screenHeight) else null
        } else null
        if (fromDevice != null) {
            size = fromDevice
        } else {
            val fromFace = parseResolution(watchFace)
            if (fromFace[0] > 0 && fromFace[1] > 0) size = fromFace
        }
        /**
         * The circle flag is taken before the height is raised by 2, so 240×240 reports circle
         * true with a height of 242.
         */
        val circle = size[0] == size[1]
        size[1] += 2
        return WatchFaceResolution(size[0], size[1], circle)
    }

    fun hasCustomBgp(watchFace: WatchFace): Boolean =
        isBgpPath(watchFace.customBgPathOnWatch)

    /**
     * Rejects null, the literal text "null", and any path without "/BGP".
     */
    fun isBgpPath(path: String?): Boolean =
        path != null && path != "null" && path.contains("/BGP")

    fun parseDigits(name: String): Int {
        // All digits are joined wherever they appear, so "w0a12" gives 12. A digit run too long
        // for an Int makes toInt throw.
        val digits = buildString { for (ch in name) if (ch.isDigit()) append(ch) }
        return if (digits.isEmpty()) 0 else digits.toInt()
    }

    /**
     * The phone path is read before both paths are cleared on the face. The database delete
     * requires a non-null uuid, or !! throws. A failure to delete the file is logged, not thrown.
     */
    fun deleteCustomBg(sn: String, watchFace: WatchFace) {
        val customBgPathOnPhone = watchFace.customBgPathOnPhone
        watchFace.customBgPathOnWatch = ""
        watchFace.customBgPathOnPhone = ""
        Logger.tag("DIY").log(3, "preDeleteWatchFaceCustomBg -- sn = $sn, watchFace = $watchFace")
        DatabaseProvider.getInstance().customWatchFaceDao().deleteByWatchSnAndFaceUuid(sn, watchFace.uuid!!)
        if (customBgPathOnPhone != null && customBgPathOnPhone.isNotEmpty()) {
            try {
                val file = File(customBgPathOnPhone)
                if (file.exists()) {
                    val result = file.delete()
                    Logger.tag("DIY").log(3, "APP保存的表盘背景图 = $customBgPathOnPhone, delete = $result")
                }
            } catch (e: Exception) {
                Logger.tag("DIY").log(3, "APP保存的表盘背景图 = $customBgPathOnPhone, exception = ${e.message}")
            }
        }
    }
}
