/*
 * Declares lookup, insert and sync-aware cleanup of per-day step statistics; the cleanup runs on a
 * caller-supplied database.
 */
package unnamed;

import androidx.room.RoomDatabase;

import com.mivira.sdk.bean.health.step.StepStatData;

/**
 * Access to the step_stat_data table.
 */
public interface StepStatDao {
    StepStatData findStat(long cid, long startTime, String sn);

    long insert(StepStatData data);

    /**
     * Frees space for sn: removes its step statistics that the server already has.
     */
    void clearOldData(String sn, RoomDatabase database);
}
