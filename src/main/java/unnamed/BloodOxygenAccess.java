/*
 * Lets callers read, write and prune stored blood-oxygen readings per user (cid) or device (sn)
 * without depending on the DAO class. Batch methods accept lists of any BloodOxygenData subtype.
 */
package unnamed;

import com.mivira.sdk.bean.health.BloodOxygenData;

import java.util.List;

/**
 * Access to the blood_oxygen_data table; implemented by BloodOxygenDao.
 */
public interface BloodOxygenAccess {
    int deleteBySnBefore(String sn, long endTime);

    void deleteSynced();

    List<BloodOxygenData> queryByCid(long cid, boolean sync);

    void deleteByCid(long cid);

    List<Long> insertAll(List<? extends BloodOxygenData> list);

    int updateAll(List<? extends BloodOxygenData> list);
}
