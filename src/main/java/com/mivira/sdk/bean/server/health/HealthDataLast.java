/*
 * Holds the latest reading for each health measure, with plain getters and setters and a toString
 * that prints the values under Chinese labels. Every field is a boxed type, so a measure with no
 * reading stays null rather than 0. Callers must check for null before unboxing into a primitive.
 */
package com.mivira.sdk.bean.server.health;

/**
 * 最新一条健康数据
 */
public class HealthDataLast {
    // 血氧
    private Integer bloodOxygenValue;
    // 血糖
    private Float bloodSugarValue;
    // 心率
    private Integer heartRateValue;
    // 高压
    private Integer highPressureValue;
    // 低压
    private Integer lowPressureValue;
    // 睡眠秒数
    private Integer sleepTotalValue;

    /**
     * Returns null when no oxygen value was set, and assigning that result to an int throws
     * NullPointerException.
     */
    public Integer getBloodOxygenValue() {
        return bloodOxygenValue;
    }

    public Float getBloodSugarValue() {
        return bloodSugarValue;
    }

    public Integer getHeartRateValue() {
        return heartRateValue;
    }

    public Integer getHighPressureValue() {
        return highPressureValue;
    }

    public Integer getLowPressureValue() {
        return lowPressureValue;
    }

    public Integer getSleepTotalValue() {
        return sleepTotalValue;
    }

    public void setBloodOxygenValue(Integer bloodOxygenValue) {
        this.bloodOxygenValue = bloodOxygenValue;
    }

    public void setBloodSugarValue(Float bloodSugarValue) {
        this.bloodSugarValue = bloodSugarValue;
    }

    public void setHeartRateValue(Integer heartRateValue) {
        this.heartRateValue = heartRateValue;
    }

    public void setHighPressureValue(Integer highPressureValue) {
        this.highPressureValue = highPressureValue;
    }

    public void setLowPressureValue(Integer lowPressureValue) {
        this.lowPressureValue = lowPressureValue;
    }

    public void setSleepTotalValue(Integer sleepTotalValue) {
        this.sleepTotalValue = sleepTotalValue;
    }

    @Override
    public String toString() {
        // Blood pressure prints as the high value, a dash, then the low value, so 120 and 80 give
        // 120-80. A missing low value gives 120-null. The printed prefix is HealthData{.
        return "HealthData{" +
                "睡眠秒数=" + sleepTotalValue +
                ", 心率=" + heartRateValue +
                ", 血压=" + highPressureValue + "-" + lowPressureValue +
                ", 血糖=" + bloodSugarValue +
                ", 血氧=" + bloodOxygenValue +
                '}';
    }
}
