/*
 * Plain holder that groups a list of MedalInfo entries under one medal type code and its display
 * name; toString prints the two type fields before the list.
 */
package com.mivira.sdk.bean.ui.mine;

import java.util.List;

/**
 * 勋章配置信息
 */
public class MedalConfig
{
	/**
	 * The setter stores the caller's list reference as is, so both sides share one list; it stays
	 * null until setMedalList is called.
	 */
	private List<MedalInfo> medalList;

	private int medalType;
	private String medalTypeName;

	public List<MedalInfo> getMedalList()
	{
		return medalList;
	}

	public int getMedalType()
	{
		return medalType;
	}

	public String getMedalTypeName()
	{
		return medalTypeName;
	}

	public void setMedalList(List<MedalInfo> medalList)
	{
		this.medalList = medalList;
	}

	public void setMedalType(int medalType)
	{
		this.medalType = medalType;
	}

	public void setMedalTypeName(String medalTypeName)
	{
		this.medalTypeName = medalTypeName;
	}

	@Override
	public String toString()
	{
		return "MedalConfig{" +
				"medalType=" + medalType +
				", medalTypeName='" + medalTypeName + '\'' +
				", medalList=" + medalList +
				'}';
	}
}
