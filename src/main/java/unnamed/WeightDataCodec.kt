/*
 * Builds WeightData from timestamp, serial and weight, and reads it back.
 */
package unnamed

import com.mivira.sdk.bean.health.WeightData

interface WeightDataCodec {
    fun createWeightData(timestamp: Long, sn: String, weight: Long): WeightData
    fun toTimestamp(weightData: WeightData): Long
    fun getWeightDataByIndex(index: Int): WeightData
}
