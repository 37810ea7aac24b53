package unnamed

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import com.mivira.sdk.bean.health.BloodPressureData

@Dao
interface BloodPressureDao {

    /**
     * With IGNORE, a row whose key already exists is left unchanged and Room returns -1 instead of
     * a row id.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(bloodPressure: BloodPressureData): Long

}
