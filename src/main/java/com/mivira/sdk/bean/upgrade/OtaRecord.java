/*
 * Records one over-the-air upgrade of an application on a device: which device, by type code, MAC
 * and SN; which apk type, its previous and target versions and the package URL; start and end
 * times, duration, resulting status and error message. It is a plain getter/setter holder with no
 * checks and no derived values. duration is stored on its own and is not computed from startTime
 * and endTime here.
 */
package com.mivira.sdk.bean.upgrade;

/**
 * ota升级记录
 */
public class OtaRecord
{
	private int cid;

	/* Type of the Device. */
	private String deviceTypeCode;

	/* MAC of the Device. */
	private String mac;

	/* SN of the Device. */
	private String sn;

	/**
	 * Application Type
	 */
	private int apkType;
	/**
	 * Both versions are free-form strings; nothing in this class compares or orders them.
	 */
	private String previousApkVersion;
	private String targetApkVersion;
	private String apkUrl;

	/**
	 * Start and end times stay in whatever string format the setter receives; this class never
	 * parses them.
	 */
	private String startTime;

	private String endTime;

	private int duration;

	// apk升级状态
	private int status;

	/**
	 * Set separately from status; nothing here ties a non-null message to any particular status
	 * value.
	 */
	private String errorMsg;

	public int getApkType()
	{
		return apkType;
	}

	public String getApkUrl()
	{
		return apkUrl;
	}

	public int getCid()
	{
		return cid;
	}

	public String getDeviceTypeCode()
	{
		return deviceTypeCode;
	}

	public int getDuration()
	{
		return duration;
	}

	public String getEndTime()
	{
		return endTime;
	}

	public String getErrorMsg()
	{
		return errorMsg;
	}

	public String getMac()
	{
		return mac;
	}

	public String getPreviousApkVersion()
	{
		return previousApkVersion;
	}

	public String getSn()
	{
		return sn;
	}

	public String getStartTime()
	{
		return startTime;
	}

	public int getStatus()
	{
		return status;
	}

	public String getTargetApkVersion()
	{
		return targetApkVersion;
	}

	public void setApkType(int apkType)
	{
		this.apkType = apkType;
	}

	public void setApkUrl(String apkUrl)
	{
		this.apkUrl = apkUrl;
	}

	public void setCid(int cid)
	{
		this.cid = cid;
	}

	public void setDeviceTypeCode(String deviceTypeCode)
	{
		this.deviceTypeCode = deviceTypeCode;
	}

	public void setDuration(int duration)
	{
		this.duration = duration;
	}

	public void setEndTime(String endTime)
	{
		this.endTime = endTime;
	}

	public void setErrorMsg(String errorMsg)
	{
		this.errorMsg = errorMsg;
	}

	public void setMac(String mac)
	{
		this.mac = mac;
	}

	public void setPreviousApkVersion(String previousApkVersion)
	{
		this.previousApkVersion = previousApkVersion;
	}

	public void setSn(String sn)
	{
		this.sn = sn;
	}

	public void setStartTime(String startTime)
	{
		this.startTime = startTime;
	}

	public void setStatus(int status)
	{
		this.status = status;
	}

	public void setTargetApkVersion(String targetApkVersion)
	{
		this.targetApkVersion = targetApkVersion;
	}

	@Override
	public String toString()
	{
		// All thirteen fields are printed, but deviceTypeCode comes after apkUrl rather than in
		// declaration order.
		return "OtaRecord{" +
				"cid=" + cid +
				", mac='" + mac + '\'' +
				", sn='" + sn + '\'' +
				", apkType=" + apkType +
				", previousApkVersion='" + previousApkVersion + '\'' +
				", targetApkVersion='" + targetApkVersion + '\'' +
				", apkUrl='" + apkUrl + '\'' +
				", deviceTypeCode='" + deviceTypeCode + '\'' +
				", startTime='" + startTime + '\'' +
				", endTime='" + endTime + '\'' +
				", duration=" + duration +
				", status=" + status +
				", errorMsg='" + errorMsg + '\'' +
				'}';
	}
}
