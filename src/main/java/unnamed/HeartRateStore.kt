/*
 * Declares storage for HeartRateData records, with saves, queries from a start time, per-day
 * counts and deletions left to implementations.
 */
package unnamed

import com.mivira.sdk.bean.health.HeartRateData

interface HeartRateStore {

    fun saveHeartRates(heartRates: List<HeartRateData>): List<Long>

    fun queryHeartRates(startTime: Long, onlyUpload: Boolean): List<HeartRateData>

    fun updateHeartRates(heartRates: List<HeartRateData>): Int

    fun countRecords(key:String, day: Long): Int

    fun deleteBefore(day: Long)

    fun clearAll()
}
