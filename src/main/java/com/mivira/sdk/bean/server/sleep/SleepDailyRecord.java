/*
 * Groups a customer's sleep for one day: the device, the date, the times of falling asleep and
 * waking as text, and the list of typed segments. The segment durations are not summed here or
 * checked against the start and end times.
 */
package com.mivira.sdk.bean.server.sleep;

import java.util.List;

public class SleepDailyRecord {
    // 客户id
    private long cid;
    // 设备号
    private String sn;
    // 数据日期
    private String dataDay;
    // 入睡时间
    private String sleepStartTime;
    // 醒后时间
    private String sleepEndTime;
    // 睡眠数据
    private List<SleepDailyDetail> sleepDataList;

    public long getCid() {
        return cid;
    }

    public String getDataDay() {
        return dataDay;
    }

    /**
     * Returns the stored list itself, so a caller that edits it changes this record. It is null
     * until set.
     */
    public List<SleepDailyDetail> getSleepDataList() {
        return sleepDataList;
    }

    public String getSleepEndTime() {
        return sleepEndTime;
    }

    public String getSleepStartTime() {
        return sleepStartTime;
    }

    public String getSn() {
        return sn;
    }

    public void setCid(long cid) {
        this.cid = cid;
    }

    public void setDataDay(String dataDay) {
        this.dataDay = dataDay;
    }

    public void setSleepDataList(List<SleepDailyDetail> sleepDataList) {
        this.sleepDataList = sleepDataList;
    }

    public void setSleepEndTime(String sleepEndTime) {
        this.sleepEndTime = sleepEndTime;
    }

    public void setSleepStartTime(String sleepStartTime) {
        this.sleepStartTime = sleepStartTime;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    @Override
    public String toString() {
        // Prints each segment through SleepDailyDetail.toString when the list holds segments, and
        // prints null when no list was set.
        return "SleepDailyRecord{" +
                "cid=" + cid +
                ", sn=" + sn +
                ", dataDay=" + dataDay +
                ", sleepStartTime=" + sleepStartTime +
                ", sleepEndTime=" + sleepEndTime +
                ", sleepDataList=" + sleepDataList +
                '}';
    }
}
