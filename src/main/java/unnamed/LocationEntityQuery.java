/*
 * Declares the LocationEntity lookup and insert, keyed by user cid and start time text.
 */
package unnamed;

import com.mivira.sdk.bean.gps.LocationEntity;

/**
 * Access to the LocationEntity table; implemented by LocationEntityDao.
 */
public interface LocationEntityQuery {
    LocationEntity getByCidAndStartTime(int cid, String startTime);

    void insert(LocationEntity locationEntity);
}
