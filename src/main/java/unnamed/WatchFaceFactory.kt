/*
 * Produces `WatchFace` objects by merging a repository's local and server lists with data reported
 * by the watch. `resolveWatchFace` uses the local status to decide whether to keep the incoming
 * face or swap in the matching local one. `createFromInfo` finds or creates a face for a
 * `WatchInfo`, then overwrites its status, file and background paths. It also clears the
 * phone-side background record when the watch reports no custom background.
 */
package unnamed

import com.mivira.sdk.bean.face.WatchFace
import com.mivira.sdk.bean.face.WatchFaceFile
import com.mivira.sdk.bean.face.WatchInfo

object WatchFaceFactory {

    fun resolveWatchFace(repo: WatchFaceRepo, watchFace: WatchFace): WatchFace {
        val status = watchFace.getLocalStatus()
        // Statuses 2 or 3 return the incoming face unchanged. Statuses 0 or 1 look for a local
        // face with the same uuid. Any other value also returns the incoming face.
        val isNeedOverwrite = status == 2 ||
                status == 3
        val isWaiting2Change = status == 1 ||
                status == 0
        return if (isNeedOverwrite) {
            watchFace
        } else if (isWaiting2Change) {
            val localMatch = repo.getRepoData().localList
                .firstOrNull { it.getUuid() == watchFace.getUuid() }
            // This inner `return` leaves the function directly. With status 1 and a uuid match,
            // the result is the local instance carrying the incoming face's name, URLs and other
            // descriptive fields.
            return if (localMatch != null) {
                copyFaceFields(localMatch, watchFace)
                localMatch
            } else {
                watchFace
            }
        } else {
            watchFace
        }
    }

    fun createFromInfo(repo: WatchFaceRepo, watchInfo: WatchInfo): WatchFace {
        val uuid: String = watchInfo.getUuid()
        // Faces with a null uuid never match.
        val isMatched = { e: WatchFace -> e.getUuid() != null && e.getUuid() == uuid }
        val data = repo.getRepoData()
        // Searches the local list first, then the flattened server list, and only then builds a
        // new face holding just the uuid and name.
        var target = data.localList.firstOrNull(isMatched)
        if (target == null) {
            target = data.flattenServerList.firstOrNull(isMatched) ?: WatchFace().also {
                it.setUuid(uuid)
                it.setName(watchInfo.getName())
            }
        }
        val deviceSn = repo.getDeviceSn()
        // 自定义表盘
        val entity = DatabaseProvider.getInstance().customWatchFaceDao().findByWatchSnAndFaceUuid(deviceSn, uuid)
        // These setters change the matched object in place, so a face taken from the repository
        // lists is updated there as well.
        target.setLocalStatus(watchInfo.getStatus())
        target.setWatchFile(
                WatchFaceFile(watchInfo.getWatchFile().getName(),
                        watchInfo.getWatchFile().getPath())
        )
        target.setCustomBgPathOnWatch(watchInfo.getCustomBgFatPath())
        target.setCustomBgPathOnPhone(entity?.getCustomBgPath())
        val isHasWatchCustomBgp = WatchFaceBgpHelper.hasCustomBgp(target)
        // A null or empty phone path counts as having no phone background.
        val isHasPhoneCustomBgp = target.getCustomBgPathOnPhone()?.isNotEmpty() ?: false
        // Only the case of a background on the phone but not on the watch is handled; the reverse
        // is left as is.
        if (!isHasWatchCustomBgp && isHasPhoneCustomBgp) {
            // 手表没有自定义背景, 但手机仍有记录
            WatchFaceBgpHelper.deleteCustomBg(deviceSn, target)
        }
        LogUtil.tag("WatchFaceFactory").log(3, "创建表盘对象 by Info : $target")
        return target
    }

    /**
     * Copies in both directions. Descriptive fields go from source to target, while local status,
     * watch file and background paths go from target back to source, so both objects end up
     * sharing these values.
     */
    fun copyFaceFields(target: WatchFace, source: WatchFace) {
        target.setType(source.getType())
        target.setName(source.getName())
        target.setDisplayName(source.getDisplayName())
        target.setPicUrl(source.getPicUrl())
        target.setFileUrl(source.getFileUrl())
        target.setFileMd5(source.getFileMd5())
        target.setResolution(source.getResolution())
        target.setFileSize(source.getFileSize())
        target.setRemark(source.getRemark())
        source.setLocalStatus(target.getLocalStatus())
        source.setWatchFile(target.getWatchFile())
        source.setCustomBgPathOnWatch(target.getCustomBgPathOnWatch())
        source.setCustomBgPathOnPhone(target.getCustomBgPathOnPhone())
    }
}
