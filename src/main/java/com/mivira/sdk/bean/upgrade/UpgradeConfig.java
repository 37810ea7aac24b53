/*
 * Describes one available apk upgrade: its type, name, download URL, package MD5, version string
 * and numeric version code, whether it is mandatory, a remark and whether the package is full or
 * incremental. It only holds values; no version comparison, checksum check or download happens
 * here.
 */
package com.mivira.sdk.bean.upgrade;

/**
 * apk升级配置
 */
public class UpgradeConfig
{
	/**
	 * 全量升级包
	 */
	public static final int PACKAGE_TYPE_FULL = 0;

	/**
	 * 增量升级包
	 */
	public static final int PACKAGE_TYPE_INCREMENT = 1;

	private int id;

	/**
	 * Application type
	 */
	private int apkType;

	/**
	 * The name of apk
	 */
	private String apkName;

	/**
	 * apk download URL
	 */
	private String apkUrl;

	/**
	 * 升级包的MD5
	 */
	private String apkMd5;

	/**
	 * apk的版本号
	 */
	private String apkVersion;

	/**
	 * 版本对应code
	 */
	private long versionCode;

	/**
	 * 是否必须升级
	 */
	private boolean mustFlag;

	private String remark;

	/**
	 * 升级包类型：0-全量包，1-增量包
	 */
	private int packageType;

	public String getApkMd5()
	{
		return apkMd5;
	}

	public String getApkName()
	{
		return apkName;
	}

	public int getApkType()
	{
		return apkType;
	}

	public String getApkUrl()
	{
		return apkUrl;
	}

	public String getApkVersion()
	{
		return apkVersion;
	}

	public int getId()
	{
		return id;
	}

	/**
	 * Defaults to false when never set, so an unset instance reads as an optional upgrade.
	 */
	public boolean isMustFlag()
	{
		return mustFlag;
	}

	/**
	 * Meant to be PACKAGE_TYPE_FULL or PACKAGE_TYPE_INCREMENT. An unset instance reads 0, which
	 * equals PACKAGE_TYPE_FULL, and setPackageType stores other values unchecked.
	 */
	public int getPackageType()
	{
		return packageType;
	}

	/**
	 * Returns the remark field, as passed to setRemark.
	 */
	public String getRemark()
	{
		return remark;
	}

	/**
	 * A long number, unlike the string apkVersion, so it can be compared numerically without
	 * parsing.
	 */
	public long getVersionCode()
	{
		return versionCode;
	}

	public void setApkMd5(String apkMd5)
	{
		this.apkMd5 = apkMd5;
	}

	public void setApkName(String apkName)
	{
		this.apkName = apkName;
	}

	public void setApkType(int apkType)
	{
		this.apkType = apkType;
	}

	public void setApkUrl(String apkUrl)
	{
		this.apkUrl = apkUrl;
	}

	public void setApkVersion(String apkVersion)
	{
		this.apkVersion = apkVersion;
	}

	public void setId(int id)
	{
		this.id = id;
	}

	public void setMustFlag(boolean mustFlag)
	{
		this.mustFlag = mustFlag;
	}

	public void setPackageType(int packageType)
	{
		this.packageType = packageType;
	}

	public void setRemark(String remark)
	{
		this.remark = remark;
	}

	public void setVersionCode(long versionCode)
	{
		this.versionCode = versionCode;
	}

	@Override
	public String toString()
	{
		// Prints the remark field itself.
		// packageType is not printed.
		return "UpgradeConfig{" +
				"id=" + id +
				", apkType=" + apkType +
				", apkName='" + apkName + '\'' +
				", apkUrl='" + apkUrl + '\'' +
				", apkMd5='" + apkMd5 + '\'' +
				", apkVersion='" + apkVersion + '\'' +
				", versionCode=" + versionCode +
				", mustFlag=" + mustFlag +
				", remark=" + remark +
				'}';
	}
}
