/*
 * Keeps the selected watch face and its crop background path as LiveData, remembers a path per
 * face uuid, and rebuilds resultData whenever either changes. selectFace and saveCustomBgPath set
 * customBgPath before calling updateHints, which reads it to pick the hint level and button
 * visibility.
 */
package unnamed

import android.view.View
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.mivira.sdk.bean.face.WatchFace
import java.io.File

/**
 * 表盘选择页面的 ViewModel
 *
 * 负责：
 * - 选中表盘状态管理
 * - 自定义背景路径（单一数据源）
 * - 背景选择/裁剪/删除结果透传
 * - 提示语和按钮可见性
 */
class DiyViewModel : ViewModel() {

    companion object {
        private val TAG = Logger.tag("DIY")

        private fun createResult(
            viewModel: DiyViewModel,
            face: WatchFace?,
            bgPath: String?
        ) = viewModel.buildResult(face, bgPath)
    }

    /** 当前选中的表盘 */
    val selectedFace = MutableLiveData<WatchFace?>()

    /**
     * Last path saved for each face uuid, read by selectFace when the face has no phone path; the
     * stored value may be null.
     */
    val customBgPaths = HashMap<String, String?>()

    /** 当前可用的自定义背景裁剪后路径（单一数据源） */
    val customBgPath = MutableLiveData<String?>()

    fun getCustomBgCropFile(sn: String): File {
        // Colons are stripped, so "AA:BB" gives the folder watch/AABB.
        val reg: Array<String> = arrayOf("watch", sn.replace(":", ""))
        val path = ImageScaler.getDirPath(
            "DiyViewModel.getCustomBgCropFile",
            AppHolder.getApplication(), reg.joinToString(File.separator)
        )
        // The name is built from the currently selected face, not from sn.
        val fileName = WatchFaceBgpHelper.buildBgpFileName(selectedFace.value)
        return File(path, fileName)
    }

    fun buildResult(selected: WatchFace?, bgPath: String?): Triple<String, String, String>? {
        if (selected == null) return null
        if (bgPath.isNullOrEmpty()) return null
        // A null face or a null or empty path gives no result; otherwise the result is resolution,
        // path, and remark or "".
        return Triple(selected.resolution, bgPath, selected.remark ?: "")
    }

    /**
     * 保存结果选中的背景路径。
     */
    fun saveCustomBgPath(watchFace: WatchFace, path: String?) {
        customBgPaths[watchFace.uuid] = path
        customBgPath.value = path
        updateHints(watchFace)
    }

    /** 移除该表盘保存的背景路径 */
    fun removeCustomBgPath(watchFace: WatchFace) {
        customBgPaths.remove(watchFace.uuid)
    }

    /** 切换选中表盘，同时恢复该表盘上次设置的背景 */
    fun selectFace(face: WatchFace?) {
        selectedFace.value = face
        // A non-empty path on the phone wins; otherwise the saved map entry is used, and a null
        // face looks up the key "".
        val newPath = face?.customBgPathOnPhone?.takeIf { it.isNotEmpty() }
            ?: customBgPaths[face?.uuid ?: ""]
        // resultData fires twice: first for the new face with the old path, then again with the
        // new path.
        customBgPath.value = newPath
        updateHints(face)
    }

    /** 按钮可见性: VISIBLE or INVISIBLE */
    val buttonVisibility = DefaultValueLiveData { View.INVISIBLE }

    /** 提示语等级: 0=未选表盘 1=未就绪且未选背景 2=已就绪 4=未就绪但已选背景 */
    val hintLevel = MutableLiveData(0)

    val resultData = MediatorLiveData<Triple<String, String, String>?>()

    init {
        resultData.addSource(selectedFace) {
            resultData.value = createResult(this, it, customBgPath.value)
        }
        resultData.addSource(customBgPath) {
            resultData.value = createResult(this, selectedFace.value, it)
        }
    }

    override fun onCleared() {
        super.onCleared()
        customBgPaths.clear()
    }

    /**
     * 更新提示语等级和按钮可见性。
     */
    fun updateHints(watchFace: WatchFace?) {
        if (watchFace == null) {
            hintLevel.value = 0
            buttonVisibility.value = View.INVISIBLE
            return
        }

        val stateOk = ParserFactory.Validator.isValidStatus(
            watchFace.localStatus
        )
        val hasBgp = WatchFaceBgpHelper.hasCustomBgp(watchFace)

        // 提示语: 未就绪
        if ((!stateOk || !hasBgp)) {
            // Choosing 4 over 1 depends on customBgPath, so it must already hold the new path.
            if (!customBgPath.value.isNullOrEmpty()) {
                // 用户已选择背景图片
                hintLevel.value = 4
            } else {
                hintLevel.value = 1
            }
        }
        // 提示语: 已就绪
        if (stateOk && hasBgp) {
            hintLevel.value = 2
        }
        // 按钮样式
        val hasBg = hasBgp || customBgPath.value.isNullOrEmpty()
        // The button is visible only when the face has no bgp and a path is chosen: hasBgp false
        // with path "a.png" gives VISIBLE.
        buttonVisibility.value = if (hasBg) View.INVISIBLE else View.VISIBLE
    }

}
