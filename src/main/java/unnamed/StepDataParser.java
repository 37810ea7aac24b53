/*
 * Turns raw step records from the device into StepData entries, stores them through the step store
 * from DatabaseProvider, and uploads unsynced rows to the health API. parseData decodes 6-byte
 * records into consecutive time windows and appends the kept ones to a collector. saveData then
 * filters that collector to StepData and inserts the result. reportUnuploaded sends unsynced rows
 * in batches and marks the successful batches as synced in one update after the last batch. It
 * then re-queries and logs whatever is still pending.
 */
package unnamed;

import android.os.Bundle;
import android.util.Log;

import com.jieli.jl_rcsp.util.CHexConver;
import com.mivira.sdk.bean.health.HealthData;
import com.mivira.sdk.bean.health.step.StepData;
import com.mivira.sdk.bean.server.BaseResponse;
import com.mivira.sdk.bean.server.motion.MotionDataRecord;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 计步数据解析类
 */
public class StepDataParser extends BaseDataParser {
    {
        logger = Logger.getLogger("HealthDataParser/步数");
    }

    @Override
    public int getDataType() {
        return 9;
    }

    @Override
    public void clearAll(int time) {
        final DatabaseProvider manager = DatabaseProvider.getInstance();
        manager.getStepDataStore().deleteBefore(time);
    }

    @Override
    public void parseData(long baseTime, byte[] rawData, List<HealthData> collector, Calendar endCalendar, int interval, Bundle bundle) {
        // Each record is 6 bytes: step, distance and calorie as 2-byte values, with distance
        // multiplied by 10. Trailing bytes that do not make up a full record are ignored.
        final int minLength = 6;
        int begin = 0, end = begin + minLength;
        long endTime = endCalendar.getTimeInMillis();
        while (end <= rawData.length) {
            final int step = CHexConver.bytesToInt(rawData[begin++], rawData[begin++]);
            final int distance = CHexConver.bytesToInt(rawData[begin++], rawData[begin++]) * 10;
            final int calorie = CHexConver.bytesToInt(rawData[begin++], rawData[begin++]);

            // Windows are consecutive. With endCalendar at E and interval I, record 0 spans E-I to
            // E, record 1 spans E to E+I, and so on. interval must be in milliseconds to match
            // getTimeInMillis.
            final long startTime = endTime - interval;

            endTime += interval;

            // Records whose three values are all zero are dropped without logging.
            if ((step != 0 || distance != 0 || calorie != 0)) {
                // The check uses endTime after it has advanced, which is one interval past this
                // record's own end.
                final boolean filtered = isTimePassed(endTime);
                final String desc = filtered ? ", filtered by passed time" : "";

                logger.log(3, "from " + DateUtils.formatTime(startTime) + " to "
                        + DateUtils.formatTime(endTime - interval) + ", 步数 = " + step
                        + ", 能量 = " + calorie + ", 距离 = " + distance + desc);

                if (!filtered) {
                    final StepData info = new StepData(baseTime, startTime);
                    info.setEndTime(endTime - interval);
                    info.setStep(step);
                    info.setDistance(distance);
                    info.setCaloric(calorie);
                    info.setSource(2);

                    collector.add(info);
                }
            }

            // begin already equals end after the six reads; this keeps the pair aligned on record
            // boundaries.
            begin = end;
            end = begin + minLength;
        }
    }

    @Override
    public void deleteOldData(String macAddress) {
        final DatabaseProvider manager = DatabaseProvider.getInstance();
        long fromTime = manager.getTimeThreshold();
        // Only counts the device's rows from the store's time threshold and logs that count.
        int count = manager.getStepDataStore().countSteps(macAddress, fromTime);
        logger.log(Log.DEBUG, "步数旧数据删除 : " + count);
    }

    @Override
    public void saveData(int total, long baseTime, List<HealthData> collector, Bundle bundle) {
        // Entries in the collector that are not StepData are skipped.
        List<StepData> list = new ArrayList<>();
        for (HealthData data : collector) {
            if (data instanceof StepData) {
                list.add((StepData) data);
            }
        }
        List<Long> saved = DatabaseProvider.getInstance().getStepDataStore().insertSteps(list);
        logger.log(Log.DEBUG, ListSorter.formatDate(baseTime) + " : 保存步数数据 = " + saved);
    }

    @Override
    public void reportUnuploaded(int userId) {
        // 从数据库取出未上报的数据
        final StepDataStore manager = DatabaseProvider.getInstance().getStepDataStore();
        final List<StepData> uploadList = manager.getSteps(userId, false);
        if (ListSorter.isEmpty(uploadList)) {
            return;
        }

        // 每次最多上报50条
        int itemSize = 50;
        List<StepData> assistList = new ArrayList<>();
        // For 120 rows the batches are [0,50), [50,100) and [100,120). Exactly 50 rows make a
        // single batch, because toIndex 50 >= size marks it as last.
        int fromIndex = 0, toIndex = fromIndex + itemSize;
        int size = uploadList.size();
        while (true) {
            final boolean last = toIndex >= size;
            if (last) {
                toIndex = size;
            }

            // subList is a view over uploadList, so the StepData objects marked below are the same
            // objects later passed to updateSteps.
            final List<StepData> sub = uploadList.subList(fromIndex, toIndex);
            logger.log(Log.DEBUG, "sub from " + (fromIndex) + " to " + (toIndex) + " = " + sub);

            final List<MotionDataRecord> requests = new ArrayList<>();
            final StepDataConverter converter = new StepDataConverter();
            for (StepData item : sub) {
                logger.log(Log.DEBUG, "还未上报的步数数据 : " + item);
                if (item != null) {
                    requests.add(converter.convert(item));
                }
            }

            // 上报数据
            boolean uploaded = false;
            try {
                final BaseResponse<Object> responseBody = ApiFactory.getHealthApi().uploadMotionDataBatch(new ArrayList<>(requests)).execute().body();
                if (responseBody != null) {
                    final int code = responseBody.getCode();
                    final String msg = responseBody.getMsg();
                    logger.log(Log.INFO, "上报 response code = " + code + ", message = " + msg + " : " + requests);

                    // Only code 200 counts as success and clears the chart cache. A null body is
                    // thrown into the catch, so that batch stays unsynced, and a failed batch does
                    // not stop the later ones.
                    if (code == 200) {
                        logger.log(Log.INFO, "步数上报成功, 应该清除掉步数图表的缓存");
                        ChartCache.getInstance().clearCache();
                        uploaded = true;
                    }
                } else {
                    throw new RuntimeException("上报健康数据 responseBody is null");
                }
            } catch (Exception e) {
                logger.log(Log.ERROR, "上报 exception = " + e.getMessage() + " : " + requests);
            }

            // 标记为已同步
            if (uploaded) {
                for (StepData item : sub) {
                    item.setSync(true);
                    assistList.add(item);
                }
            }

            if (!last) {
                // 更新fromIndex和toIndex
                fromIndex = toIndex;
                toIndex = fromIndex + itemSize;
            } else {
                // 更新数据库
                if (!ListSorter.isEmpty(assistList)) {
                    // Rows from all successful batches are written back in a single update once
                    // the last batch is done.
                    manager.updateSteps(assistList);
                }

                // 检查结果
                List<StepData> checkList = manager.getSteps(userId, false);
                // The unsynced rows are queried again only to log what remains.
                if (ListSorter.isEmpty(checkList)) {
                    logger.log(Log.DEBUG, "检查结果, 所有步数都已上报");
                } else {
                    logger.log(Log.DEBUG, "检查结果, 未上报步数 : " + checkList.size());
                    for (StepData data : checkList) {
                        logger.log(Log.DEBUG, "> 未上报步数 : " + data);
                    }
                }
                break;
            }
        }
    }
}
