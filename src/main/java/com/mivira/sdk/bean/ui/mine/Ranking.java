/*
 * Holds one row of a step ranking: user ids and names, step count, gender, avatar image and rank
 * number. uiName and toString both pick nickName first and fall back to userName.
 */
package com.mivira.sdk.bean.ui.mine;

import android.text.TextUtils;

public class Ranking
{
	private int cid;

	private String userName;

	private int step;

	private int gender;

	private String headImg;

	private String nickName;

	private int rankNo;

	public int getCid()
	{
		return cid;
	}

	public int getGender()
	{
		return gender;
	}

	public String getHeadImg()
	{
		return headImg;
	}

	public String getNickName()
	{
		return nickName;
	}

	public int getRankNo()
	{
		return rankNo;
	}

	public int getStep()
	{
		return step;
	}

	public String getUserName()
	{
		return userName;
	}

	public void setCid(int cid)
	{
		this.cid = cid;
	}

	public void setGender(int gender)
	{
		this.gender = gender;
	}

	public void setHeadImg(String headImg)
	{
		this.headImg = headImg;
	}

	public void setNickName(String nickName)
	{
		this.nickName = nickName;
	}

	public void setRankNo(int rankNo)
	{
		this.rankNo = rankNo;
	}

	public void setStep(int step)
	{
		this.step = step;
	}

	public void setUserName(String userName)
	{
		this.userName = userName;
	}

	@Override
	public String toString()
	{
		// When nickName is null or empty this prints userName as is, which can be the text "null",
		// whereas uiName returns an empty string in that case.
		return "RankUser = " + (!TextUtils.isEmpty(nickName) ? nickName : userName);
	}

	/**
	 * TextUtils.isEmpty treats null and "" alike. For example, nickName "" with userName "runner"
	 * gives "runner", and both null gives "" rather than null.
	 */
	public String uiName()
	{
		if (!TextUtils.isEmpty(nickName))
		{
			return nickName;
		}
		else if (!TextUtils.isEmpty(userName))
		{
			return userName;
		}
		else
		{
			return "";
		}
	}
}
