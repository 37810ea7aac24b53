package unnamed

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import com.mivira.sdk.bean.health.BloodPressureData

@Dao
interface BloodPressureDao {

    /**
     * REPLACE overwrites any row with the same key, so inserting a reading again with its sync flag
     * set records the upload.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(bloodPressure: BloodPressureData): Long

}
