package unnamed

import com.mivira.sdk.bean.sport.RunningRealData

/**
 * 运动数据监听
 */
interface RunningDataListener<in T : RunningRealData> {
    /**
     * RealData
     */
    fun onData(data: T)
}
