/*
 * Fetches sleep chart data from the server through one shared instance and keeps successful
 * results in an in-memory map. When the map holds a matching key, queryChart answers from it at
 * once. Otherwise it enqueues a request whose SleepChartRequest callback cleans the data, stores
 * it under the query and notifies the caller. clear and clearCache empty the map, so the next
 * query goes back to the server.
 */
package unnamed;

import com.mivira.sdk.bean.server.chart.SleepChart;
import com.mivira.sdk.bean.server.chart.SleepChartItem;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SleepChartRepo {

    public static final Logger.TagLogger LOG = LogFactory.getLogger("HeartRateRepo");
    public static final SleepChartRepo INSTANCE = new SleepChartRepo();
    /**
     * A plain HashMap that request callbacks write to and queryChart reads from; lookups depend on
     * the query's equals and hashCode.
     */
    public final Map<ChartKey, SleepChart> cache = new HashMap<>();

    public interface SleepChartCallback {
        void onChartLoaded(ChartKey key, SleepChart sleep);
    }

    public static SleepChartRepo getInstance() {
        return INSTANCE;
    }

    public void clear() {
        cache.clear();
    }

    public void clearCache() {
        LOG.log(3, "读取到新的睡眠数据, 清除睡眠数据缓存");
        cache.clear();
    }

    public void queryChart(String sn, long startTime, long endTime, int chartType, SleepChartCallback callback) {
        SleepChartQuery query = new SleepChartQuery(sn, startTime, endTime, chartType, callback);

        // A hit needs a cached key equal to this query, and the callback receives the new query
        // object as the key.
        SleepChart sleep = cache.get(query);
        if (sleep != null) {
            LOG.log(3,"有缓存, 直接使用 : key = " + query + ", value = " + sleep);
            query.getCallback().onChartLoaded(query, sleep);
            return;
        }

        String st = DateUtils.formatDate(startTime);
        String et = DateUtils.formatDate(endTime);

        ApiClient.getService().querySleepChart(sn, st, et, chartType).enqueue(new SleepChartRequest(query));
    }

    public class SleepChartRequest extends LoggingCallback<SleepChart> {

        public final SleepChartQuery key;

        public SleepChartRequest(SleepChartQuery key) {
            super(LOG, "查询睡眠报表--" + key);
            this.key = key;
        }

        @Override
        public void onSuccess(SleepChart data) {
            LOG.log(3, getTag() + " success : " +data);
            // A null body is neither cached nor passed on, so the caller's callback never fires
            // for it.
            if (data == null) {
                return;
            }

            List<SleepChartItem> sleepCharts = data.getSleepCharts();
            if (!ListSorter.isEmpty(sleepCharts)) {
                for (SleepChartItem item : sleepCharts) {
                    // Negative sleep values are clamped to 0, so -5 becomes 0.
                    if (item.getDeepSleepValue() < 0) {
                        item.setDeepSleepValue(0);
                    }
                    if (item.getLightSleepValue() < 0) {
                        item.setLightSleepValue(0);
                    }
                }
            }

            // clear entries dated after now
            if (key.chartType == 2 && sleepCharts != null) {
                Calendar now = Calendar.getInstance();
                for (SleepChartItem item : sleepCharts) {
                    Date date = DateUtils.parseDate(item.getTime());
                    if (date == null) {
                        continue;
                    }
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    // Entries dated after now keep their time but lose their values and sleep
                    // times. Entries whose time fails to parse are left as they are.
                    if (calendar.after(now)) {
                        item.setDeepSleepValue(0);
                        item.setLightSleepValue(0);
                        item.setSleepStartTime("");
                        item.setSleepEndTime("");
                    }
                }
            }

            // Only non-null results are cached, and they are stored before the callback runs, so a
            // repeat query made from inside the callback hits the cache.
            cacheOf(SleepChartRepo.this).put(key, data);
            key.getCallback().onChartLoaded(key, data);
        }
    }

    public static Map cacheOf(SleepChartRepo instance) {
        return instance.cache;
    }
}
