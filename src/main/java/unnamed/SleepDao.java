/*
 * Declares the sleep_data operations: delete by cid, delete by serial up to a time, delete
 * everything, and insert a batch that returns one row id per item.
 */
package unnamed;

import com.mivira.sdk.bean.health.HealthData;

import java.util.List;

/**
 * Access to the sleep_data table.
 */
public interface SleepDao {
    void deleteByCid(long cid);

    /**
     * Deletes the synced rows of sn whose startTime is at or before endTime; returns the count.
     */
    int deleteBySnBefore(String sn, long endTime);

    /**
     * Only SleepData items are expected; a row whose key exists is kept.
     */
    List<Long> insertSleepData(List<? extends HealthData> list);

    void deleteAll();
}
