/*
 * Holds local, server-grouped and DIY watch face lists together.
 */
package com.mivira.sdk.bean.face

import java.util.ArrayList

class WatchFaceRepoData(
    val localList: ArrayList<WatchFace>,
    val serverGroupList: ArrayList<WatchFaceStyleGroup>,
    val diyList: ArrayList<WatchFace>
) {
    /**
     * Starts empty; nothing in this class fills it from serverGroupList.
     */
    val flattenServerList = arrayListOf<WatchFace>()

    override fun toString(): String {
        return "WatchFaceRepoData(localList=$localList, serverGroupList=$serverGroupList, diyList=$diyList, flattenServerList=$flattenServerList)"
    }
}
