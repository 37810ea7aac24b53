/*
 * Holds one blood sugar reading as a float, together with the customer, the device, the time as
 * text and an int time property code.
 */
package com.mivira.sdk.bean.server.record;

public class BloodSugarRecord {
    // 客户id
    private long cid;
    // 设备号
    private String sn;
    // 血糖测量值
    private float value;
    // 数据时间
    private String dataTime;
    // 时间属性
    private int timeProperty;

    public long getCid() {
        return cid;
    }

    public String getDataTime() {
        return dataTime;
    }

    public String getSn() {
        return sn;
    }

    /**
     * The code passes through unchanged, and this class does not define what its values mean.
     */
    public int getTimeProperty() {
        return timeProperty;
    }

    /**
     * This is a primitive float that reads 0 when unset, while HealthDataLast keeps the latest
     * sugar value as a boxed Float that may be null.
     */
    public float getValue() {
        return value;
    }

    public void setCid(long cid) {
        this.cid = cid;
    }

    public void setDataTime(String dataTime) {
        this.dataTime = dataTime;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setTimeProperty(int timeProperty) {
        this.timeProperty = timeProperty;
    }

    public void setValue(float value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "BloodSugarRecord{" +
                "cid=" + cid +
                ", sn=" + sn +
                ", value=" + value +
                ", dataTime='" + dataTime + '\'' +
                ", timeProperty=" + timeProperty +
                '}';
    }
}
