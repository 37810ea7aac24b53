/*
 * Stores and reads blood sugar readings in the blood_sugar table through Room. Each of the three
 * queries filters on createBy = userId, so a reading is found only under the user that created it.
 */
package unnamed

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.mivira.sdk.bean.health.bloodsugar.BloodSugarData

@Dao
interface BloodSugarDao {
    /**
     * REPLACE overwrites a row with the same primary key instead of failing; the returned Long is
     * Room's row id for the inserted row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(entity: BloodSugarData): Long

    /**
     * BETWEEN includes both ends: with startTime 1000 and endTime 2000, readings at 1000 and at
     * 2000 are both returned, oldest first. The list is empty when nothing matches.
     */
    @Query("select * from blood_sugar where timeStamp between :startTime and :endTime and createBy = :userId order by timeStamp asc")
    fun listBloodSugar(
        userId: Long,
        startTime: Long,
        endTime: Long
    ): List<BloodSugarData>

    /**
     * Null when the user has no reading at that time.
     */
    @Query("select * from blood_sugar where timeStamp = :time and createBy = :userId")
    fun getBloodSugar(
        userId: Long, time: Long
    ): BloodSugarData?

    @Query("select * from blood_sugar where createBy = :userId limit 1")
    fun getBloodSugarByKey(
        userId: Long, key: String?
    ): BloodSugarData?


}
