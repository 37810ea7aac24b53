/*
 * Keeps one device's watch-face catalogue in a single LiveData of WatchFaceRepoData (local,
 * flattened server, grouped server and DIY lists), plus a map of WatchInfo keyed by uuid. The
 * methods change those lists in place and then publish the same object again. Local watches arrive
 * through onLocaleWatchChanged, server groups through setServerStyleGroups and server details
 * through mergeWatchFaceDetails. Apply, select and remove change localStatus on faces and status
 * on WatchInfo entries, where 3 marks the selected entry and 2 an unselected one. Some methods
 * publish with setValue, which must run on the main thread; others use postValue, which can be
 * called from any thread.
 */
package unnamed

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.mivira.sdk.bean.device.MiviRaDeviceRecord
import com.mivira.sdk.bean.face.WatchFace
import com.mivira.sdk.bean.face.WatchFaceRepoData
import com.mivira.sdk.bean.face.WatchFaceStyleGroup
import com.mivira.sdk.bean.face.WatchInfo

/**
 * 表盘仓库
 */
class WatchFaceRepo(

    // 记录
    var record: MiviRaDeviceRecord,
) {

    // 是否已经加载
    private var loaded: Boolean = false

    // 表盘的数据集合
    private val repoState = MutableLiveData(WatchFaceRepoData(ArrayList(), ArrayList(), ArrayList()))

    // 刷新计数
    private val refreshCounter = MutableLiveData(0)

    // 本地手表
    private var watchInfoMap = HashMap<String, WatchInfo>()

    // 是否拉取过本地手表
    private var localSynced: Boolean = false

    // 是否拉取过服务器手表
    private var serverSynced: Boolean = false

    // 是否有watch0
    private var hasWatch0: Boolean = false

    /**
     * 清理本地表盘
     */
    fun clearLocalWatchFaces() {

        if (FeatureFlags.isEnabled()) {
            localSynced = false
        } else {
            localSynced = false
        }

        // 重置所有表盘的本地状态，清理本地表盘
        val repoData = getRepoData()

        (repoData.localList + repoData.flattenServerList + repoData.diyList).forEach { watchFace ->
            watchFace.localStatus = 1
        }

        // Only localList is emptied. Server and DIY faces stay listed, with their localStatus
        // reset to 1 by the loop above.
        repoData.localList.clear()
        // getServerSynced reports false until mergeWatchFaceDetails or a later call sets it again.
        serverSynced = false
        repoState.value = repoData
    }

    /**
     * 清理服务器表盘
     */
    fun clearServerWatchFaces() {
        val repoData = getRepoData()
        repoData.serverGroupList.clear()
        repoData.flattenServerList.clear()
        // The DIY list is cleared together with the server lists, so it has to be supplied again
        // through setDiyWatchFaces.
        repoData.diyList.clear()

        serverSynced = false

        repoState.value = repoData
    }

    /**
     * 是否已经合并过服务器属性
     */
    fun getServerSynced(): Boolean {
        return serverSynced
    }

    /**
     * 是否拉取过本地手表
     */
    fun getLocalSynced(): Boolean {
        return localSynced
    }

    /**
     * 删除本地表盘
     */
    fun removeLocalWatchFace(watchInfo: WatchInfo, watchFace: WatchFace) {

        watchInfoMap.remove(watchInfo.uuid)

        val repoData = getRepoData()

        // Removal from localList depends on WatchFace.equals. Even when no matching face is in the
        // list, the face object is still marked 1.
        watchFace.localStatus = 1
        repoData.localList.remove(watchFace)

        repoState.value = repoData
    }

    /**
     * 更新编辑的表盘
     */
    fun setDiyWatchFaces(list: List<WatchFace>?) {
        val repoData = getRepoData()
        repoData.diyList.clear()
        // A null or empty list leaves diyList empty rather than keeping the previous entries.
        if (list.isNullOrEmpty().not()) {
            repoData.diyList.addAll(list!!)
        }
        repoState.postValue(repoData)
    }

    fun notifyRepoChanged() {
        repoState.postValue(getRepoData())
    }

    /**
     * 本地表盘生效
     */
    fun applyWatchFace(watchInfo: WatchInfo, watchFace: WatchFace) {

        // 获取表盘的数据集合
        val repoData = getRepoData()

        // 取消其他选中的表盘
        repoData.localList
            .firstOrNull { it.uuid != watchFace.uuid && it.localStatus == 3 }
            ?.apply {
                // 更新表盘的状态，非生效的表盘
                localStatus = 2
            }

        // 更新表盘到本地列表
        if (repoData.localList.contains(watchFace).not()) {
            // Above, only the first other face with localStatus 3 is demoted. Below, only the
            // first WatchInfo with status 3 is demoted. This method sets neither
            // watchFace.localStatus nor watchInfo.status itself.
            repoData.localList.add(watchFace)
        }

        // 取消其他手表的状态
        watchInfoMap.values.firstOrNull { it.status == 3 }?.let { tempWatch ->
            // 非生效的表盘
            tempWatch.status = 2
        }

        // 更新手表信息
        watchInfoMap[watchInfo.uuid] = watchInfo

        // 更新状态
        repoState.value = repoData
    }

    /**
     * 服务器拉取详情，并合并相同的表盘属性
     */
    fun mergeWatchFaceDetails(list: List<WatchFace>?) {

        // An empty or null list returns early and leaves serverSynced as it was.
        if (list.isNullOrEmpty()) return

        // The value returned by WatchFaceFactory.resolveWatchFace is only logged here. Any merging
        // happens inside that call, which is given this repo.
        list!!.forEach { watchFace ->
            val generateWatchFace: WatchFace = WatchFaceFactory.resolveWatchFace(this, watchFace)
            logger.u(Log.DEBUG, "--合并表盘详情-- : detail = $watchFace, generated = $generateWatchFace")
        }

        this.serverSynced = true
        // Posting the current value notifies observers even though the data object is the same
        // one.
        this.repoState.postValue(this.repoState.value)
    }

    /**
     * 手表信息更新
     * 手表本地列表, 显示的就是表盘
     */
    fun onLocaleWatchChanged(list: List<WatchInfo>?) {

        logger.u(Log.DEBUG, "onLocaleWatchChanged : $list")

        // An empty or null list changes nothing, including localSynced and hasWatch0.
        if (list.isNullOrEmpty()) return

        // 需要更新的repo
        val repoUpdated = getRepoData()

        // 是否存在watch0
        hasWatch0 = list.firstOrNull { (it.name ?: "").equals("watch0", true) } != null

        // 新的本地表盘列表
        val newList = ArrayList<WatchFace>()

        // Entries without a uuid and entries named watch0 (case-insensitive) do not become faces.
        // hasWatch0 was already computed from names alone.
        list.forEach { watchInfo ->

            // 忽略watch0表盘
            if (!watchInfo.uuid.isNullOrEmpty() && !"watch0".equals(watchInfo.name, true)) {

                // 创建本地表盘
                val localWatchFace = WatchFaceFactory.createFromInfo(this, watchInfo)

                // 去重
                if (newList.contains(localWatchFace).not()) {
                    // Duplicate detection relies on WatchFace.equals.
                    newList.add(localWatchFace)
                }

            }
        }

        // The list is sorted before it is compared and stored, so localList always keeps
        // COMPARATOR order.
        newList.sortWith(WatchFace.COMPARATOR)

        var needUpdated = false

        // true : 发生过拉取，比较表盘是否产生了变化
        if (localSynced) {
            // Only uuid sets are compared. For example, old {a,b} and new {b,a} count as
            // unchanged, while new {a,c} triggers an update. Changes in other fields or in order
            // are ignored.
            val oldUuidSet = HashSet(repoUpdated.localList.map { it.uuid })
            val tempUuidSet = HashSet(newList.map { it.uuid })
            needUpdated = oldUuidSet != tempUuidSet
        }
        // false : 第一次拉取
        else {
            needUpdated = true
        }

        if (needUpdated) {

            // On a change the map is rebuilt from the whole input list, so watch0 entries are
            // keyed as well, unlike the face list.
            watchInfoMap.clear()

            // 表盘更新了, 需要更新对应手表的数据
            list.forEach { watchInfo -> watchInfoMap[watchInfo.uuid] = watchInfo }

            // 表盘更新了，保存数据
            repoUpdated.localList.clear()
            repoUpdated.localList.addAll(newList)
        }

        // 修改本地同步标记
        localSynced = true

        // The first call after localSynced was reset always publishes; later calls publish only
        // when the uuid set changed.
        if (needUpdated) {
            repoState.postValue(repoUpdated)
        }
    }

    /**
     * 服务器分组表盘
     */
    fun setServerStyleGroups(styleGroups: List<WatchFaceStyleGroup>) {

        // 每次都全量同步
        val repoData = getRepoData()

        // Every call replaces both server lists in full, with new group objects whose faces are
        // passed through resolveWatchFace.
        val newList = ArrayList<WatchFaceStyleGroup>()
        styleGroups.forEach {

            // 创建新的分组
            val newStyleGroups = WatchFaceStyleGroup().also { styleGroup ->

                // 创建新的表盘列表
                val newWatchFaces = ArrayList<WatchFace>()

                // 转换对应的表盘
                val watchFaces = it.watchFaces
                watchFaces.forEach { watchFace -> newWatchFaces.add(WatchFaceFactory.resolveWatchFace(this, watchFace)) }

                styleGroup.style = it.style
                styleGroup.styleName = it.styleName
                styleGroup.watchFaces = newWatchFaces
            }

            newList.add(newStyleGroups)
        }

        // 全量更新, 服务器列表表盘，分组类型的
        repoData.serverGroupList.clear()
        repoData.serverGroupList.addAll(newList)

        // 全量更新 服务器列表表盘，扁平化
        repoData.flattenServerList.clear()
        // The flattened list keeps group order and then face order inside each group. A face that
        // appears in two groups appears twice.
        val tempList = ArrayList<WatchFace>()
        newList.forEach { watchFaceStyleGroup -> tempList.addAll(watchFaceStyleGroup.watchFaces) }
        repoData.flattenServerList.addAll(tempList)

        repoState.postValue(repoData)
    }

    /**
     * 选中的表盘
     */
    fun selectWatchFace(watchFace: WatchFace) {

        // Demotes only the first local face marked 3. The chosen face is set to 3 even if it is
        // not in localList.
        val repoData = getRepoData()

        // 取消其他选中的表盘
        repoData.localList.firstOrNull { it.localStatus == 3 }?.let { tmp ->
            tmp.localStatus = 2
        }

        // 选中的表盘
        watchFace.apply { localStatus = 3 }

        val watchFaceUuid = watchFace.uuid

        // 手表的状态
        watchInfoMap.forEach { entry ->
            val watch = entry.value
            // Each WatchInfo whose key equals the face uuid becomes 3 and every other one becomes
            // 2. For example, with keys {a,b}, selecting a gives a=3 and b=2.
            if (entry.key == watchFaceUuid) {
                watch.status = 3
            } else {
                watch.status = 2
            }
        }
        repoState.value = repoData
    }

    fun findWatchFaceByUuid(watchFaceUuid: String?): WatchFace? {

        if (watchFaceUuid.isNullOrEmpty()) return null

        val repoData = getRepoData()

        // Lists are searched in this order and the first hit wins, so a uuid present both locally
        // and on the server returns the local object. The return inside forEach leaves the whole
        // function.
        listOf(

            // 本地的列表
            repoData.localList,
            // 扁平化的服务器列表
            repoData.flattenServerList,
            // 自定义的列表
            repoData.diyList

        ).forEach { watchFaces ->
            watchFaces.firstOrNull { it.uuid == watchFaceUuid }?.let { return it }
        }

        return null
    }

    /**
     * 获取设备序列号
     */
    fun getDeviceSn(): String {
        return record.device.sn
    }

    fun getRepoState(): MutableLiveData<WatchFaceRepoData> {
        return repoState
    }

    fun getRepoData(): WatchFaceRepoData {
        // The fallback object is not stored in repoState. Changes made to it persist only when a
        // caller publishes it, as the mutating methods here do.
        return repoState.value ?: WatchFaceRepoData(ArrayList(), ArrayList(), ArrayList())
    }


    /**
     * Returns the internal map itself, so changes made by callers affect the repo's state.
     */
    fun getWatchInfoMap(): HashMap<String, WatchInfo> {
        return watchInfoMap
    }

    fun getLoaded(): Boolean {
        return this.loaded
    }

    fun getHasWatch0(): Boolean {
        return hasWatch0
    }

    fun setLoaded(loaded: Boolean) {
        this.loaded = loaded
    }

    companion object {

        private val logger: Logger2.Logger = tag("WatchFaceRepo")

        /**
         * Held in the companion object, so every repo and caller shares the same empty LiveData.
         */
        private val emptyRepo = MutableLiveData(
           WatchFaceRepoData(ArrayList(), ArrayList(), ArrayList())
        )

        /**
         * 空数据
         */
        fun getEmptyRepo(): MutableLiveData<WatchFaceRepoData> {
            return emptyRepo
        }
    }

    fun getRefreshCounter(): MutableLiveData<Int> {
        return this.refreshCounter
    }

    fun incrementRefreshCounter() {
        // A null value counts as 0. setValue requires the main thread.
        val tempValue = this.refreshCounter.value ?: 0
        this.refreshCounter.value = tempValue + 1
    }

}
