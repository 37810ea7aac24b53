/*
 * Holds a single blood oxygen reading together with the customer id, the device sn and the reading
 * time as text.
 */
package com.mivira.sdk.bean.server.record;

public class BloodOxygenRecord {
    // 客户id
    private int cid;
    // 数据时间
    private String dataTime;
    // 设备sn号
    private String sn;
    // 血氧值
    private int value;

    /**
     * cid is an int here, while the health and motion records keep it as a long, so copying an id
     * from those classes needs a narrowing cast.
     */
    public int getCid() {
        return cid;
    }

    public String getDataTime() {
        return dataTime;
    }

    public String getSn() {
        return sn;
    }

    public int getValue() {
        return value;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public void setDataTime(String dataTime) {
        this.dataTime = dataTime;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setValue(int value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "BloodOxygenRecord{" +
                "cid=" + cid +
                ", sn=" + sn +
                ", value=" + value +
                ", dataTime=" + dataTime +
                '}';
    }
}
