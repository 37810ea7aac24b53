/*
 * Declares StepData storage: reads from a start time in either order, batch insert and update,
 * counting by key, and deletion.
 */
package unnamed

import com.mivira.sdk.bean.health.step.StepData

interface StepDataStore {
    fun getSteps(startTime: Long, ascending: Boolean): List<StepData>

    fun insertSteps(steps: List<StepData>): List<Long>

    fun updateSteps(steps: List<StepData>): Int

    fun countSteps(key: String, startTime: Long): Int

    fun deleteBefore(endTime: Long)

    fun deleteAll()
}
