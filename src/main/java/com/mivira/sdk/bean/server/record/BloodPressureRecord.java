/*
 * Holds one blood pressure measurement made of high pressure, low pressure and pulse, together
 * with the customer id, the device sn and the time as text. All three readings are ints that
 * default to 0, so an unset value cannot be told apart from a zero reading.
 */
package com.mivira.sdk.bean.server.record;

public class BloodPressureRecord{
    // 客户id
    private int cid;
    // 设备sn
    private String sn;
    // 数据时间
    private String dataTime;
    // 高压
    private int highPressureValue;
    // 低压
    private int lowPressureValue;
    // 脉搏
    private int pulseValue;

    public int getCid() {
        return cid;
    }

    public String getDataTime() {
        return dataTime;
    }

    /**
     * Nothing here keeps the high value above the low one, and both are stored exactly as set.
     */
    public int getHighPressureValue() {
        return highPressureValue;
    }

    public int getLowPressureValue() {
        return lowPressureValue;
    }

    public int getPulseValue() {
        return pulseValue;
    }

    public String getSn() {
        return sn;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public void setDataTime(String dataTime) {
        this.dataTime = dataTime;
    }

    public void setHighPressureValue(int highPressureValue) {
        this.highPressureValue = highPressureValue;
    }

    public void setLowPressureValue(int lowPressureValue) {
        this.lowPressureValue = lowPressureValue;
    }

    public void setPulseValue(int pulseValue) {
        this.pulseValue = pulseValue;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    @Override
    public String toString() {
        // Unlike HealthDataLast, this prints the two pressures as separate named fields instead of
        // in high-low form.
        return "BloodPressureRecord{" +
                "cid=" + cid +
                ", sn=" + sn +
                ", dataTime=" + dataTime +
                ", highPressureValue=" + highPressureValue +
                ", lowPressureValue=" + lowPressureValue +
                ", pulseValue=" + pulseValue +
                '}';
    }
}
