/*
 * Stores daily health records and finds one by cid and start time.
 */
package unnamed;

import com.mivira.sdk.bean.health.HealthDailyData;

/**
 * Access to the health_daily_data table; implemented by HealthDailyDataDao2.
 */
public interface HealthDailyDataDao {
    long insert(HealthDailyData healthDailyData);

    HealthDailyData getByCidAndStartTime(long cid, long startTime);
}
