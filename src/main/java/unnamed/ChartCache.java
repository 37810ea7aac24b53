/*
 * Serves step-chart queries from a shared in-memory map, and on a miss fetches the chart through
 * the health API and caches it. queryChart builds a StepChartQuery that serves both as the map key
 * and as the holder of the callback. A hit calls back at once on the caller's thread. A miss
 * enqueues a ChartRequest, which stores the reply under that key before calling back.
 */
package unnamed;

import android.util.Log;

import com.mivira.sdk.bean.server.chart.MotionChart;
import com.mivira.sdk.bean.server.chart.MotionChartItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChartCache {

    public static final Logger LOG = Logger.create("MiviRaStepRepo");
    public static final ChartCache INSTANCE = new ChartCache();
    /**
     * Filled by ChartRequest.onSuccess and emptied by clearCache; whether two queries hit the same
     * entry depends on StepChartQuery's equality.
     */
    public final Map<ChartKey, MotionChart> chartCache = new HashMap<>();

    public static ChartCache getInstance() {
        return INSTANCE;
    }

    public void clearCache() {
        chartCache.clear();
    }

    public void queryChart(long beginTime, long endTime, int type, ChartCallback callback) {
        final StepChartQuery key = new StepChartQuery(beginTime, endTime, type, callback);
        MotionChart chart = chartCache.get(key);
        if (chart != null) {
            LOG.log(Log.DEBUG, "有缓存, 直接使用 : key = " + key + ", value = " + chart);
            key.getCallback().onChartLoaded(key, chart);
            return;
        }

        String beginDate = DateUtils.formatDate(beginTime);
        String endDate = DateUtils.formatDate(endTime);

        ApiFactory.getHealthApi().getMotionDataReport(beginDate, endDate, type).enqueue(new ChartRequest(key));
    }

    public interface ChartCallback {
        void onChartLoaded(ChartKey key, MotionChart chart);
    }

    public class ChartRequest extends LoggingCallback<MotionChart> {
        public final StepChartQuery key;

        public ChartRequest(StepChartQuery key) {
            super(LOG, "查询步数报表--" + key);
            this.key = key;
        }

        @Override
        public void onSuccess(MotionChart motionChart) {
            LOG.log(Log.DEBUG, getTag() + " success : " + motionChart);
            // A null body is neither cached nor reported, so the callback never fires for this
            // query.
            if (motionChart == null) {
                return;
            }

            List<MotionChartItem> chartItemList = motionChart.getMotionCharts();

            int type = key.type;
            // The extra point is added before caching, so later cache hits get the already
            // extended list and never append it a second time.
            if (type == 0 || type == 1) {
                // a non-empty list gets a closing point at midnight
                if (!ListSorter.isEmpty(chartItemList)) {
                    MotionChartItem item = new MotionChartItem();
                    item.setTime("24:00");
                    item.setValue(0);
                    chartItemList.add(item);
                }
            }

            chartCache.put(key, motionChart);
            key.getCallback().onChartLoaded(key, motionChart);
        }
    }
}
