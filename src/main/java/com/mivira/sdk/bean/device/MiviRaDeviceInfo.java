/*
 * Holds device attributes in a plain mutable bean with getters and setters, plus public constants
 * for type codes 1 to 5 and chip codes 0 to 2. It does no validation or conversion: String fields
 * start null, int fields start at 0, and setters store values exactly as given. Several fields
 * parallel those in MiviRaDevice, where type is called miviraType and model is called deviceModel.
 * Unlike MiviRaDevice, none of these values is normalized.
 */
package com.mivira.sdk.bean.device;

public class MiviRaDeviceInfo {

    /**
     * 设备类型 0：默认类型 1：蓝牙手表 2：4G手表 3：蓝牙手环 4：蓝牙电子烟 5：蓝牙手机壳
     */
    public static final int TYPE_BLUETOOTH_WATCH = 1;

    /**
     * 设备类型 0：默认类型 1：蓝牙手表 2：4G手表 3：蓝牙手环 4：蓝牙电子烟 5：蓝牙手机壳
     */
    public static final int TYPE_4G_WATCH = 2;

    /**
     * 设备类型 0：默认类型 1：蓝牙手表 2：4G手表 3：蓝牙手环 4：蓝牙电子烟 5：蓝牙手机壳
     */
    public static final int TYPE_BLUETOOTH_WRISTBAND = 3;

    /**
     * 设备类型 0：默认类型 1：蓝牙手表 2：4G手表 3：蓝牙手环 4：蓝牙电子烟 5：蓝牙手机壳
     */
    public static final int TYPE_BLUETOOTH_ELECTRIC_CIGARETTE = 4;

    /**
     * 设备类型 0：默认类型 1：蓝牙手表 2：4G手表 3：蓝牙手环 4：蓝牙电子烟 5：蓝牙手机壳
     */
    public static final int TYPE_BLUETOOTH_PHONE_CASE = 5;

    /**
     * 芯片型号 0：默认
     */
    public static final int CHIP_MODEL_DEFAULT = 0;
    /**
     * 芯片型号 1：701
     */
    public static final int CHIP_MODEL_701 = 1;
    /**
     * 芯片型号 2：707
     */
    public static final int CHIP_MODEL_707 = 2;

    /**
     * 名称
     */
    private String name;

    /**
     * sn码
     */
    private String sn;

    /**
     * mac码
     */
    private String mac;

    /**
     * uuid
     */
    private String uuid;

    /**
     * model
     */
    private String model;

    /**
     * 固件版本号
     */
    private String firmwareVersion;

    /**
     * 固件版本code
     */
    private int firmwareVersionCode;

    /**
     * app版本号
     */
    private String appVersion;

    /**
     * app版本code
     */
    private int appVersionCode;

    /**
     * 状态
     */
    private int status;

    /**
     * 导入批次
     */
    private int importBatch;

    /**
     * 是否激活
     */
    private int isActive;

    /**
     * 设备类型 0：默认类型 1：蓝牙手表 2：4G手表 3：蓝牙手环 4：蓝牙电子烟 5：蓝牙手机壳
     */
    private int type;

    /**
     * 测试标记
     */
    private int testFlag;

    /**
     * 商户名
     */
    private String merchantName;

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

    /**
     * Flash大小
     */
    private int flashSize;

    /**
     * 芯片型号
     * 0：默认；1: 701 ；2：707
     */
    private int chipModel;

    /**
     * Version name as text; getAppVersionCode holds the numeric code separately, and neither value
     * is derived from the other.
     */
    public String getAppVersion() {
        return appVersion;
    }

    public int getAppVersionCode() {
        return appVersionCode;
    }

    /**
     * Compare with CHIP_MODEL_DEFAULT, CHIP_MODEL_701 and CHIP_MODEL_707; any other stored value
     * is returned unchanged.
     */
    public int getChipModel() {
        return chipModel;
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

    /**
     * Returned as the raw String that was set; this class does not parse it.
     */
    public String getFunctionCard() {
        return functionCard;
    }

    public String getHealthCard() {
        return healthCard;
    }

    public int getImportBatch() {
        return importBatch;
    }

    /**
     * An int flag rather than a boolean, and nothing here limits it to 0 or 1.
     */
    public int getIsActive() {
        return isActive;
    }

    /**
     * May return null, because the field starts null and setMac keeps null.
     */
    public String getMac() {
        return mac;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getModel() {
        return model;
    }

    public String getName() {
        return name;
    }

    /**
     * May return null, unlike MiviRaDevice.getSn, which returns an empty string instead.
     */
    public String getSn() {
        return sn;
    }

    public int getStatus() {
        return status;
    }

    public int getTestFlag() {
        return testFlag;
    }

    /**
     * Holds one of the TYPE_ codes 1 to 5, or 0 for the default type. These are the same codes
     * that MiviRaDevice.miviraTypeName labels.
     */
    public int getType() {
        return type;
    }

    public String getUuid() {
        return uuid;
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

    public void setImportBatch(int importBatch) {
        this.importBatch = importBatch;
    }

    public void setIsActive(int isActive) {
        this.isActive = isActive;
    }

    /**
     * Unlike MiviRaDevice.setMac, null is kept as null here, so callers copying across must handle
     * a missing MAC.
     */
    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTestFlag(int testFlag) {
        this.testFlag = testFlag;
    }

    /**
     * Accepts any int without checking; values outside 0 to 5 have neither a constant here nor a
     * fixed label in MiviRaDevice.
     */
    public void setType(int type) {
        this.type = type;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * Lists every field and single-quotes most String fields, so an empty value shows as '' and a
     * null one as 'null'. functionCard and healthCard are printed without quotes.
     */
    @Override
    public String toString() {
        return "MiviRaDeviceInfo{" +
                "name='" + name + '\'' +
                ", sn='" + sn + '\'' +
                ", mac='" + mac + '\'' +
                ", uuid='" + uuid + '\'' +
                ", model='" + model + '\'' +
                ", firmwareVersion='" + firmwareVersion + '\'' +
                ", firmwareVersionCode=" + firmwareVersionCode +
                ", appVersion='" + appVersion + '\'' +
                ", appVersionCode=" + appVersionCode +
                ", status=" + status +
                ", importBatch=" + importBatch +
                ", isActive=" + isActive +
                ", testFlag=" + testFlag +
                ", merchantName='" + merchantName + '\'' +
                ", faceLimitNum=" + faceLimitNum +
                ", functionCard=" + functionCard +
                ", healthCard=" + healthCard +
                ", flashSize=" + flashSize +
                ", chipModel=" + chipModel +
                '}';
    }
}
