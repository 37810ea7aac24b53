/*
 * Pairs a page title with the address of an H5 web page, as a plain getter/setter holder whose
 * toString quotes both fields.
 */
package com.mivira.sdk.bean.ui.mine;

/**
 * h5界面
 */
public class UsageGuideline
{
	private String title;

	private String h5Url;

	public String getH5Url()
	{
		return h5Url;
	}

	public String getTitle()
	{
		return title;
	}

	public void setH5Url(String h5Url)
	{
		this.h5Url = h5Url;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	@Override
	public String toString()
	{
		return "UsageGuideline{" +
				"title='" + title + '\'' +
				", h5Url='" + h5Url + '\'' +
				'}';
	}
}
