/*
 * The template every health data parser fills in. The abstract methods cover parsing a time block
 * into a collector, saving a day for an account, pruning a device's old data, clearing an account
 * and reporting what is still unsent. parse takes the summary packets of the types that send them
 * and does nothing by default. isTimePassed gives subclasses a check of a time against the phone
 * clock.
 */
package unnamed;

import android.os.Bundle;

import com.mivira.sdk.bean.health.HealthData;

import java.util.Calendar;
import java.util.List;

/**
 * Base of the health data parsers (ParserFactory, one per health type code): turns the records of a
 * watch health file into HealthData, stores them, prunes old ones, clears an account's data and
 * reports the unreported ones to the server. Each parser sets logger to its own tag.
 * <p>
 * Java, so that Kotlin parsers may override with the nullability they need.
 */
public abstract class BaseDataParser {
    /**
     * Protected and reassignable; every parser starts with this shared tag until it sets its own.
     */
    protected Logger.TagLogger logger = Logger.tag("HealthDataParser");

    /** The health type code this parser handles. */
    public abstract int getDataType();

    /** A summary packet (cid, vid and size bytes of data); types without one ignore it. */
    public void parse(int cid, int vid, int size, byte[] data, Bundle attached) {
    }

    /** Whether time lies ahead of the phone's clock: such slots haven't happened yet and are dropped. */
    protected boolean isTimePassed(long time) {
        // Compared with the phone clock on every call. For example, a time one minute after now
        // returns true, and a time equal to now returns false.
        return time > System.currentTimeMillis();
    }

    /** The records of one time block, starting at baseTime, added to collector. */
    public abstract void parseData(long baseTime, byte[] rawData, List<HealthData> collector,
                                   Calendar endCalendar, int interval, Bundle bundle);

    /** Removes the already reported data of the device sn older than the kept period. */
    public abstract void deleteOldData(String sn);

    /** Stores the parsed records of the day starting at baseTime for the account cid. */
    public abstract void saveData(int cid, long baseTime, List<HealthData> collector, Bundle bundle);

    /** Removes all data of the account cid. */
    public abstract void clearAll(int cid);

    /** Sends the account's not yet reported data to the server. */
    public abstract void reportUnuploaded(int cid);
}
