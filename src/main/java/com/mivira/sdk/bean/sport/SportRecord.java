/*
 * A mutable record of one finished workout, as SportRecordParser fills it in. It holds header
 * values (sport type, version, sample interval), start and stop time strings, and summary totals.
 * It implements ISportRecord through the overridden getters. The nested Info type holds one
 * periodic sample, and Pace holds a value and count pair.
 */
package com.mivira.sdk.bean.sport;

public class SportRecord implements ISportRecord {

    private int sportType;
    private String sn;
    /**
     * Starts as "", and setStartTime turns null into "", so getStartTime never returns null.
     * SportRecordParser.from checks for an empty value so that only the first start entry is kept.
     */
    private String startTime = "";
    private String stopTime;
    /**
     * The parser stores the raw signed header byte here and multiplies that byte by 1000 for the
     * step it adds to each sample's time.
     */
    private int internal;//运动点间隔

    private int duration;
    /**
     * Stored as parsed; for sdkType 0 or 1, the parser has already multiplied the raw value by 10.
     */
    private int distance;

    private int calories;
    private int step;
    private int source;
    private int recoveryTime;
    private boolean sync;

    private int cid;

    private int version;

    /**
     * Neither altitude nor version appears in toString.
     */
    private float altitude;

    public float getAltitude() {
        return altitude;
    }

    public void setAltitude(float altitude) {
        this.altitude = altitude;
    }

    @Override
    public int getCalories() {
        return calories;
    }

    public int getCid() {
        return cid;
    }

    @Override
    public int getDistance() {
        return distance;
    }

    @Override
    public int getDuration() {
        return duration;
    }

    public int getInternal() {
        return internal;
    }

    public int getRecoveryTime() {
        return recoveryTime;
    }

    public String getSn() {
        return sn;
    }

    @Override
    public int getSource() {
        return source;
    }

    @Override
    public int getSportType() {
        return sportType;
    }

    @Override
    public String getStartTime() {
        return startTime;
    }

    @Override
    public int getStep() {
        return step;
    }

    public String getStopTime() {
        return stopTime;
    }

    public int getVersion() {
        return version;
    }

    public boolean isSync() {
        return sync;
    }

    public void setCalories(int calories) {
        this.calories = calories;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setInternal(int internal) {
        this.internal = internal;
    }

    public void setRecoveryTime(int recoveryTime) {
        this.recoveryTime = recoveryTime;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setSportType(int sportType) {
        this.sportType = sportType;
    }

    public void setStartTime(String startTime) {
        // Mapping null to "" keeps the empty check in SportRecordParser.from working for later
        // start entries.
        this.startTime = startTime == null ? "" : startTime;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public void setStopTime(String stopTime) {
        this.stopTime = stopTime;
    }

    public void setSync(boolean sync) {
        this.sync = sync;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    @Override
    public String toString() {
        // Lists every field except version and altitude.
        return "SportRecord{" +
                "sportType=" + sportType +
                ", sn=" + sn +
                ", startTime=" + startTime +
                ", stopTime=" + stopTime +
                ", internal=" + internal +
                ", duration=" + duration +
                ", distance=" + distance +
                ", calories=" + calories +
                ", step=" + step +
                ", source=" + source +
                ", recoveryTime=" + recoveryTime +
                ", sync=" + sync +
                ", cid=" + cid +
                '}';
    }

    /**
     * One sample decoded from a 0x01 entry. time is the running timestamp; speed is the raw value
     * scaled by 0.01; pace is 3600 / speed, truncated, or 0 when speed is 0. oxygen is a plain
     * field that the parser does not fill.
     */
    public static class Info {
        public float speed;//速度
        public int oxygen;
        public int heart;//心率
        public long time;//时间
        public int stepFreq;//步频
        public int pace;//配速

        @Override
        public String toString() {
            return "Info{" +
                    "speed=" + speed +
                    ", oxygen=" + oxygen +
                    ", heart=" + heart +
                    ", time=" + time +
                    ", stepFreq=" + stepFreq +
                    ", pace=" + pace +
                    '}';
        }
    }

    /**
     * Value and count pair decoded from a 0x03 entry: value is a two-byte number and n is a single
     * byte.
     */
    public static class Pace {
        public int value;
        public int n;

        @Override
        public String toString() {
            return "Pace{" +
                    "n=" + n +
                    ", value=" + value +
                    '}';
        }
    }
}
