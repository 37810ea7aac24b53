package com.mivira.sdk.bean.sport.jieli

import com.jieli.jl_rcsp.task.smallfile.QueryFileTask

import unnamed.ExtraBundleException

/**
 * The app's side of one workout session: sport type, map use, the session id (a packed time),
 * status (0 stopped / 1 started / 2 paused / 3 resumed / 4 ended or failed), start and stop
 * times, the failure that ended it, the watch's record file to upload, and how often the
 * real-time data is polled.
 */
class SportsInfoProxy {
    var type: Int = 0
    var useMap: Boolean = false
    var id: Int = 0
    var status: Int = 0
    var startTime: Long = 0L
    var stopTime: Long = 0L
    var errorInfo: ExtraBundleException? = null

    private var recordFile: QueryFileTask.File? = null
    private val readRealDataInterval: Long = 1000L

    val file: QueryFileTask.File?
        get() = recordFile

    fun setFile(file: QueryFileTask.File?) {
        recordFile = file
    }

    fun getReadRealDataInterval(): Long = readRealDataInterval

    override fun toString(): String =
        "SportsInfoProxy{type=$type, id=$id, status=$status, startTime=$startTime, stopTime=$stopTime, file=$recordFile}"
}
