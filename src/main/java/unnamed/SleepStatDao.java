/*
 * Declares three operations: storing one sleep summary, finding one by cid, serial and start time,
 * and listing a cid's rows by sync state.
 */
package unnamed;

import com.mivira.sdk.bean.health.sleep.SleepStatData;

import java.util.List;

/**
 * Access to the sleep_stat_data table; implemented by SleepStatDao_Impl.
 */
public interface SleepStatDao {
    void insert(SleepStatData data);

    SleepStatData findOne(long cid, String sn, long startTime);

    List<SleepStatData> findByCidAndSync(long cid, boolean sync);
}
