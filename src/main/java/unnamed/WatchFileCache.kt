/*
 * Holds watch info and FAT file lists in a singleton that lives for the whole process. The setters
 * replace each list's contents wholesale. findWatchInfo matches a FatFile to a WatchInfo by path,
 * and filterWatchFiles keeps files whose names mention watch.
 */
package unnamed

import com.jieli.jl_fatfs.model.FatFile
import com.mivira.sdk.bean.face.WatchInfo

/**
 * 表盘文件缓存
 */
object WatchFileCache {
    val watchInfoList = ArrayList<WatchInfo>()
    private val fatFileList = ArrayList<FatFile>()

    fun setWatchInfoList(list: ArrayList<WatchInfo>) {
        watchInfoList.clear()
        watchInfoList.addAll(list)
    }

    fun setFatFileList(list: ArrayList<FatFile>) {
        fatFileList.clear()
        fatFileList.addAll(list)
    }

    /**
     * Returns the first WatchInfo whose watchFile path equals the file's path. A null file, a null
     * path, an empty list or no match all give null.
     */
    fun findWatchInfo(dialFile: FatFile?): WatchInfo? {
        var newWatchInfo: WatchInfo? = null
        if (dialFile != null && watchInfoList.isNotEmpty()) {
            for (watchInfo in watchInfoList) {
                if (dialFile.path != null) {
                    if (dialFile.path == watchInfo.watchFile.path) {
                        newWatchInfo = watchInfo
                        break
                    }
                }
            }
        }
        return newWatchInfo
    }

    /**
     *过滤文件
     */
    fun filterWatchFiles(fileList: ArrayList<FatFile>?): ArrayList<FatFile> {
        // The match is case sensitive and tests only "WATCH" and "watch", so "WATCH_1" is kept but
        // "Watch_1" is dropped. A null or empty input returns a new empty list.
        if (null == fileList || fileList.isEmpty()) return arrayListOf()
        val list = ArrayList<FatFile>()
        for (fatFile in fileList) {
            val name = fatFile.name
            if (null == name) continue
            if (name.isNotEmpty() && (name.contains("WATCH") || name.contains("watch"))) {
                list.add(fatFile)
            }
        }
        return list
    }

    /**
     * Locks on the WatchFileCache object while it clears the list.
     */
    @Synchronized
    fun clearWatchInfoList() {
        watchInfoList.clear()
    }
}
