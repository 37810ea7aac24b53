/*
 * Describes one device as a mutable bean that can be copied, sent through an Android Parcel, and
 * compared by MAC alone. setMac and the parcel reader turn a null MAC into the empty string, and
 * getSn hides a null serial number. writeToParcel and CREATOR handle the fields in one shared
 * order, so both must change together when a field is added or moved. toString logs only the
 * identifying fields and turns the numeric type into a readable label.
 */
package com.mivira.sdk.bean.device;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class MiviRaDevice implements Parcelable {

    private String deviceName;
    /**
     * Starts empty rather than null, but setSn and the parcel reader store whatever they are
     * given, so getSn still guards against null.
     */
    private String sn = "";
    private String uuidStr;
    private String deviceType;
    /**
     * 设备类型 名称
     */
    private String deviceTypeName;
    /**
     * 型号
     */
    private String deviceModel;
    /**
     * Starts empty, and setMac keeps it non-null, because equals and hashCode use this value
     * alone; two instances with no MAC set therefore compare equal.
     */
    private String mac = "";
    /**
     * 固件版本
     */
    private String firmwareVersion;
    /**
     * 固件版本号
     */
    private int firmwareVersionCode;
    private String appVersion;
    private int appVersionCode;
    private int vid;
    /**
     * 设备头像
     */
    private String imgUrl;
    private boolean valid;

    private int cid;

    /**
     * 脸盘上限
     */
    private int faceLimitNum;
    /**
     * 功能卡片开关
     */
    private String functionCard;
    /**
     * 健康卡片开关
     */
    private String healthCard;
    private String watchFuncOnOff;
    /**
     * 最近连接时间
     */
    private long latestConnectedTime;

    /**
     * 设备类型
     */
    @SerializedName("type")
    private int miviraType;

    /**
     * Flash大小
     */
    private int flashSize;

    /**
     * 芯片型号
     * 0：默认；1：701；2：707
     */
    private int chipModel;


    /**
     * Turns the numeric miviraType into a Chinese label for toString. Codes 0 to 5 have fixed
     * labels, and any other value gets its number appended, so 9 becomes 未知类型_9.
     */
    private String miviraTypeName(int type) {
        String typeName;
        if (type == 0) {
            typeName = "默认类型";
        } else if (type == 1) {
            typeName = "蓝牙手表";
        } else if (type == 2) {
            typeName = "4G手表";
        } else if (type == 3) {
            typeName = "蓝牙手环";
        } else if (type == 4) {
            typeName = "蓝牙电子烟";
        } else if (type == 5) {
            typeName = "蓝牙手机壳";
        } else {
            typeName = "未知类型_" + type;
        }
        return typeName;
    }

    /**
     * Leaves every field at its default, with sn and mac empty; copy and CREATOR call it and then
     * assign the fields directly.
     */
    public MiviRaDevice() {
    }



    /**
     * Builds a second instance by assigning fields one at a time. The String values are shared,
     * which is harmless because Strings are immutable, and the copy equals the original because
     * mac is carried over.
     */
    public MiviRaDevice copy() {
        MiviRaDevice newObj = new MiviRaDevice();
        newObj.deviceName = this.deviceName;
        newObj.sn = this.sn;
        newObj.uuidStr = this.uuidStr;
        newObj.deviceType = this.deviceType;
        newObj.deviceTypeName = this.deviceTypeName;
        newObj.deviceModel = this.deviceModel;
        newObj.mac = this.mac;
        newObj.firmwareVersion = this.firmwareVersion;
        newObj.firmwareVersionCode = this.firmwareVersionCode;
        newObj.appVersion = this.appVersion;
        newObj.appVersionCode = this.appVersionCode;
        newObj.vid = this.vid;
        newObj.imgUrl = this.imgUrl;
        newObj.valid = this.valid;
        newObj.faceLimitNum = this.faceLimitNum;
        newObj.functionCard = this.functionCard;
        newObj.healthCard = this.healthCard;
        newObj.watchFuncOnOff = this.watchFuncOnOff;
        newObj.latestConnectedTime = this.latestConnectedTime;
        newObj.miviraType = this.miviraType;
        newObj.flashSize = this.flashSize;
        newObj.chipModel = this.chipModel;
        return newObj;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact-class test stops a subclass instance from equalling a base instance, which
        // keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) return false;
        MiviRaDevice that = (MiviRaDevice) o;
        // 只用mac 区别是否是同一个设备
        return Objects.equals(mac, that.mac);
    }

    public String getAppVersion() {
        return appVersion;
    }

    public int getAppVersionCode() {
        return appVersionCode;
    }

    public int getChipModel() {
        return chipModel;
    }

    public int getCid() {
        return cid;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getDeviceTypeName() {
        return deviceTypeName;
    }

    public int getFaceLimitNum() {
        return faceLimitNum;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public int getFirmwareVersionCode() {
        return firmwareVersionCode;
    }

    public int getFlashSize() {
        return flashSize;
    }

    public String getFunctionCard() {
        return functionCard;
    }

    public String getHealthCard() {
        return healthCard;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public long getLatestConnectedTime() {
        return latestConnectedTime;
    }

    public String getMac() {
        return mac;
    }

    public int getMiviraType() {
        return miviraType;
    }

    /**
     * Returns empty instead of null, since setSn and the parcel reader may store null.
     */
    public String getSn() {
        return sn == null ? "" : sn;
    }

    public String getUuidStr() {
        return uuidStr;
    }

    public int getVid() {
        return vid;
    }

    public String getWatchFuncOnOff() {
        return watchFuncOnOff;
    }

    /**
     * Hashes mac alone to stay consistent with equals, so a HashSet keeps at most one instance per
     * MAC.
     */
    @Override
    public int hashCode() {
        // 只用mac 区别是否是同一个设备
        return Objects.hash(mac);
    }

    public boolean isValid() {
        return valid;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setAppVersionCode(int appVersionCode) {
        this.appVersionCode = appVersionCode;
    }

    public void setChipModel(int chipModel) {
        this.chipModel = chipModel;
    }


    public void setCid(int cid) {
        this.cid = cid;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setDeviceTypeName(String deviceTypeName) {
        this.deviceTypeName = deviceTypeName;
    }

    public void setFaceLimitNum(int faceLimitNum) {
        this.faceLimitNum = faceLimitNum;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public void setFirmwareVersionCode(int firmwareVersionCode) {
        this.firmwareVersionCode = firmwareVersionCode;
    }

    public void setFlashSize(int flashSize) {
        this.flashSize = flashSize;
    }

    public void setFunctionCard(String functionCard) {
        this.functionCard = functionCard;
    }

    public void setHealthCard(String healthCard) {
        this.healthCard = healthCard;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setLatestConnectedTime(long latestConnectedTime) {
        this.latestConnectedTime = latestConnectedTime;
    }

    /**
     * Maps null to the empty string so equals and hashCode compare a real value; an empty MAC
     * still matches every other device that has none.
     */
    public void setMac(String mac) {
        this.mac = mac == null ? "" : mac;
    }

    public void setMiviraType(int miviraType) {
        this.miviraType = miviraType;
    }

    /**
     * Stores null as given; getSn converts it to empty when read.
     */
    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setUuidStr(String uuidStr) {
        this.uuidStr = uuidStr;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public void setVid(int vid) {
        this.vid = vid;
    }

    public void setWatchFuncOnOff(String watchFuncOnOff) {
        this.watchFuncOnOff = watchFuncOnOff;
    }

    @Override
    public String toString() {
        // Prints the type as a label through miviraTypeName, so 2 shows as 4G手表; most fields are
        // left out.
        return "MiviRaDevice{" +
                "mac=" + mac +
                ", sn=" + sn +
                ", miviraType=" + miviraTypeName(miviraType) +
                ", deviceName=" + deviceName +
                ", firmwareVersion=" + firmwareVersion +
                ", firmwareVersionCode=" + firmwareVersionCode +
                '}';
    }

    @Override
    public int describeContents() {
        // Zero because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This field order is the wire format. CREATOR reads the same sequence, so inserting or
        // reordering a value on one side alone shifts every later value.
        dest.writeString(this.deviceName);
        dest.writeString(this.sn);
        dest.writeString(this.uuidStr);
        dest.writeString(this.deviceType);
        dest.writeString(this.deviceTypeName);
        dest.writeString(this.deviceModel);
        dest.writeString(this.mac);
        dest.writeString(this.firmwareVersion);
        dest.writeInt(this.firmwareVersionCode);
        dest.writeString(this.appVersion);
        dest.writeInt(this.appVersionCode);
        dest.writeInt(this.vid);
        dest.writeString(this.imgUrl);
        // valid is written as an int, 1 or 0, and CREATOR reads it back by comparing with 1.
        dest.writeInt(this.valid ? 1 : 0);
        dest.writeInt(this.faceLimitNum);
        dest.writeString(this.functionCard);
        dest.writeString(this.healthCard);
        dest.writeString(this.watchFuncOnOff);
        dest.writeLong(this.latestConnectedTime);
        dest.writeInt(this.miviraType);
        dest.writeInt(this.flashSize);
        dest.writeInt(this.chipModel);
    }


    /**
     * Rebuilds a device from a Parcel produced by writeToParcel, reading the fields in the
     * identical order.
     */
    public static final Parcelable.Creator<MiviRaDevice> CREATOR = new Parcelable.Creator<MiviRaDevice>() {
        @Override
        public MiviRaDevice createFromParcel(Parcel source) {
            MiviRaDevice newObj = new MiviRaDevice();
            newObj.deviceName = source.readString();
            newObj.sn = source.readString();
            newObj.uuidStr = source.readString();
            newObj.deviceType = source.readString();
            newObj.deviceTypeName = source.readString();
            newObj.deviceModel = source.readString();
            newObj.mac = source.readString();
            // Reapplies the setMac rule, because readString returns null when null was written.
            newObj.mac = newObj.mac == null ? "" : newObj.mac;
            newObj.firmwareVersion = source.readString();
            newObj.firmwareVersionCode = source.readInt();
            newObj.appVersion = source.readString();
            newObj.appVersionCode = source.readInt();
            newObj.vid = source.readInt();
            newObj.imgUrl = source.readString();
            newObj.setValid(source.readInt() == 1);
            newObj.faceLimitNum = source.readInt();
            newObj.functionCard = source.readString();
            newObj.healthCard = source.readString();
            newObj.watchFuncOnOff = source.readString();
            newObj.latestConnectedTime = source.readLong();
            newObj.miviraType = source.readInt();
            newObj.flashSize = source.readInt();
            newObj.chipModel = source.readInt();
            return newObj;
        }

        @Override
        public MiviRaDevice[] newArray(int size) {
            // Returns an array of null slots for the framework to fill.
            return new MiviRaDevice[size];
        }
    };

}
