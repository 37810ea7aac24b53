/*
 * Declares reads and writes on stored sport records: lookup by cid and start time, listing by sync
 * flag, single-row changes and two bulk deletes.
 */
package unnamed;

import com.mivira.sdk.bean.sport.SportRecord;

import java.util.List;

/**
 * Access to the SportRecord table.
 */
public interface SportRecordDao {
    SportRecord findByStartTime(int cid, String startTime);

    long insert(SportRecord record);

    List<SportRecord> queryNotSynced(int cid, boolean sync);

    int update(SportRecord record);

    int delete(SportRecord record);

    /**
     * Deletes the records of sn that started before endTime (text times compare in order).
     */
    int deleteBefore(String sn, String endTime);

    void deleteAll();
}
