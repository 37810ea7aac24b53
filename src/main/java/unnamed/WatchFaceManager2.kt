/*
 * Runs watch-face operations for one device record. Each public method builds a task from the
 * shared watchManager, the given record and data, and the current callback, then calls its run
 * method directly. queryWatchFaces first checks the device and reports an empty failed result
 * through the callback when a check fails. Reassigning callback affects only tasks created
 * afterwards.
 */
package unnamed

import android.bluetooth.BluetoothDevice
import com.mivira.sdk.bean.device.MiviRaDeviceRecord
import com.mivira.sdk.bean.face.WatchFace
import com.mivira.sdk.bean.face.WatchInfo

/**
 * 表盘管理器
 *
 * 负责表盘的查询、上传和删除等操作。
 */
class WatchFaceManager2 {
  /** 杰理表盘的manager */
  private val watchManager = WatchManager.getInstance()

  /**
   * Each task receives this reference at construction.
   */
  var callback: WatchFaceCallback? = null

  fun sendWatchFile(record: MiviRaDeviceRecord, watchFace: WatchFace, path: String) {
    val task = SendWatchFileTask(watchManager, record, watchFace, path, callback)
    task.run()
  }

  fun insertWatchFile(record: MiviRaDeviceRecord, watchFace: WatchFace, filePath: String) {
    LogHelper.logDebug(TAG, "JieLiWatchFace", "insertWatchFile filePath = $filePath")
    val task = WatchFaceInserter(watchManager, record, watchFace, filePath, callback)
    task.run()
  }

  fun queryWatchFaces(record: MiviRaDeviceRecord, repo: WatchFaceRepo) {
    val sn = record.device.sn
    val btDevice: BluetoothDevice? = record.connectedDev
    // Three checks run in order: no BluetoothDevice on the record, SdkHolder reporting it
    // disconnected, and watchManager reporting the watch system not ready. Each check, on failure,
    // passes an empty list and false to the callback and returns before WatchFaceListLoader is
    // built.
    if (btDevice == null) {
      LogHelper.logError(TAG, "JieLiWatchFace", "此设备没有BluetoothDevice")
      if (callback != null) {
        callback!!.onGetWatchFaceList(record, ArrayList<WatchInfo>(), false)
      }
      return
    }

    LogHelper.logDebug(TAG, "JieLiWatchFace", "杰理查询表盘 : $sn, btDevice = $btDevice")
    val isConnected: Boolean = SdkHolder.getInstance().isDeviceConnected(btDevice)
    if (!isConnected) {
      LogHelper.logDebug(TAG, "JieLiWatchFace", "此设备没有连接, 不执行查询")
      if (callback != null) {
        callback!!.onGetWatchFaceList(record, ArrayList<WatchInfo>(), false)
      }
      return
    }
    val systemOk: Boolean = watchManager.isWatchSystemOk()
    if (!systemOk) {
      LogHelper.logDebug(TAG, "JieLiWatchFace", "此设备系统未初始化完成, 不执行查询")
      callback?.onGetWatchFaceList(record, ArrayList<WatchInfo>(), false)
      return
    }
    TAG.log(3, "表盘流程启动")
    val task = WatchFaceListLoader(record, repo, callback)
    task.run()
  }

  fun syncWatchFace(
    record: MiviRaDeviceRecord,
    repo: WatchFaceRepo,
    watchFace: WatchFace
  ) {
    // Although the method is named syncWatchFace, it builds and runs a DeleteWatchFaceTask.
    val syncWatchFace = DeleteWatchFaceTask(watchManager, record, repo, watchFace, callback)
    syncWatchFace.run()
  }

  fun deleteWatchFace(
    record: MiviRaDeviceRecord,
    repo: WatchFaceRepo,
    watchFace: WatchFace
  ) {
    // Although the method is named deleteWatchFace, it runs a WatchFaceBgTask, which takes no
    // watchManager.
    val task = WatchFaceBgTask(record, repo, watchFace, callback)
    task.run()
  }

  companion object {
    val TAG: Logger2.Logger = Logger.tag("JieLiWatchFace")

    /**
     * Returns true only when both infos are non-null, the current one has a watch file and both
     * file paths are equal. For example, two infos whose files share a path give true, and a null
     * current info gives false.
     */
    fun isSameWatchInfo(lastWatch: WatchInfo?, currentWatch: WatchInfo?): Boolean {
      return (currentWatch != null && lastWatch != null && currentWatch.getWatchFile() != null
          && currentWatch.getWatchFile()!!.getPath() == lastWatch.getWatchFile()!!.getPath())
    }

  }
}
