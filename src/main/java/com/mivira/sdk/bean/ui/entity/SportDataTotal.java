/*
 * Holds per-sport aggregates: total steps, distance, calories and duration, a count in totalNum, a
 * max value for each of the same four measures, and id, cid, sportType and level. Two static
 * factories create instances: copy duplicates an existing object field by field, and
 * generateDefaultObject starts a fresh record for one sport type. Everything else is plain get and
 * set with no checks.
 */
package com.mivira.sdk.bean.ui.entity;

public class SportDataTotal {
    private long id;
    private long cid;

    private int sportType;
    private int level;

    private long totalStep;
    private long totalDistance;
    /**
     * Calories, both total and max, are float, while steps, distance and duration are long
     * integers.
     */
    private float totalCalories;
    private long totalDuration;
    private int totalNum;	// 运动次数

    private long maxStep;
    private long maxDistance;
    private float maxCalories;
    private long maxDuration;

    /**
     * 复制一个新的对象，字段值与原对象相同
     */
    public static SportDataTotal copy(SportDataTotal data) {
        // Reads every field from data, so a null argument throws NullPointerException on the first
        // access.
        SportDataTotal basicSportDataTotal = new SportDataTotal();
        // All thirteen fields are assigned here, and a field added to the class must also be
        // copied here or the copy keeps its Java default. Since every field is a primitive, the
        // copy shares no state with the original, and later setter calls on one leave the other
        // unchanged.
        basicSportDataTotal.id = data.id;
        basicSportDataTotal.cid = data.cid;
        basicSportDataTotal.sportType = data.sportType;
        basicSportDataTotal.level = data.level;
        basicSportDataTotal.totalStep = data.totalStep;
        basicSportDataTotal.totalDistance = data.totalDistance;
        basicSportDataTotal.totalCalories = data.totalCalories;
        basicSportDataTotal.totalDuration = data.totalDuration;
        basicSportDataTotal.totalNum = data.totalNum;
        basicSportDataTotal.maxStep = data.maxStep;
        basicSportDataTotal.maxDistance = data.maxDistance;
        basicSportDataTotal.maxCalories = data.maxCalories;
        basicSportDataTotal.maxDuration = data.maxDuration;
        return basicSportDataTotal;
    }

    /**
     * 创建一个默认的对象，level为1，其余数据置0
     */
    public static SportDataTotal generateDefaultObject(int sportType) {
        // id and cid are not assigned, so they stay 0 until their setters are called.
        SportDataTotal basicSportDataTotal = new SportDataTotal();
        basicSportDataTotal.sportType = sportType;
        // Level is the only field given a nonzero start: a default object for sportType 5 has
        // level 1 and every total, count and max at 0 or 0.0f.
        basicSportDataTotal.level = 1;
        basicSportDataTotal.totalStep = 0;
        basicSportDataTotal.totalDistance = 0;
        basicSportDataTotal.totalCalories = 0;
        basicSportDataTotal.totalDuration = 0;
        basicSportDataTotal.totalNum = 0;
        basicSportDataTotal.maxStep = 0;
        basicSportDataTotal.maxDistance = 0;
        basicSportDataTotal.maxCalories = 0;
        basicSportDataTotal.maxDuration = 0;
        return basicSportDataTotal;
    }

    public long getCid() {
        return cid;
    }

    public long getId() {
        return id;
    }

    public int getLevel() {
        return level;
    }

    public float getMaxCalories() {
        return maxCalories;
    }

    public long getMaxDistance() {
        return maxDistance;
    }

    public long getMaxDuration() {
        return maxDuration;
    }

    public long getMaxStep() {
        return maxStep;
    }

    public int getSportType() {
        return sportType;
    }

    public float getTotalCalories() {
        return totalCalories;
    }

    public long getTotalDistance() {
        return totalDistance;
    }

    public long getTotalDuration() {
        return totalDuration;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public long getTotalStep() {
        return totalStep;
    }

    public void setCid(long cid) {
        this.cid = cid;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Accepts any int; only generateDefaultObject fixes the starting level, at 1.
     */
    public void setLevel(int level) {
        this.level = level;
    }

    public void setMaxCalories(float maxCalories) {
        this.maxCalories = maxCalories;
    }

    public void setMaxDistance(long maxDistance) {
        this.maxDistance = maxDistance;
    }

    public void setMaxDuration(long maxDuration) {
        this.maxDuration = maxDuration;
    }

    public void setMaxStep(long maxStep) {
        this.maxStep = maxStep;
    }

    public void setSportType(int sportType) {
        this.sportType = sportType;
    }

    public void setTotalCalories(float totalCalories) {
        this.totalCalories = totalCalories;
    }

    public void setTotalDistance(long totalDistance) {
        this.totalDistance = totalDistance;
    }

    public void setTotalDuration(long totalDuration) {
        this.totalDuration = totalDuration;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public void setTotalStep(long totalStep) {
        this.totalStep = totalStep;
    }

    @Override
    public String toString() {
        // Lists all thirteen fields in declaration order; keep it in step with copy when fields
        // are added.
        return "SportDataTotal{" +
                "id=" + id +
                ", cid=" + cid +
                ", sportType=" + sportType +
                ", level=" + level +
                ", totalStep=" + totalStep +
                ", totalDistance=" + totalDistance +
                ", totalCalories=" + totalCalories +
                ", totalDuration=" + totalDuration +
                ", totalNum=" + totalNum +
                ", maxStep=" + maxStep +
                ", maxDistance=" + maxDistance +
                ", maxCalories=" + maxCalories +
                ", maxDuration=" + maxDuration +
                '}';
    }
}
