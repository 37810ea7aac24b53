/*
 * Plain holder for one feedback submission: its category code, text, photos and contact details,
 * set and read through getters and setters.
 */
package com.mivira.sdk.bean.ui.mine;

public class QuestionAdvice
{
	/**
	 * 异常反馈
	 */
	public static final int FEEDBACK_TYPE_EXCEPTION = 1;

	/**
	 * 意见建议
	 */
	public static final int FEEDBACK_TYPE_SUGGESTION = 2;

	/**
	 * 其他
	 */
	public static final int FEEDBACK_TYPE_OTHER = 3;

	/**
	 * Meant to hold one of the FEEDBACK_TYPE_ constants, but setType stores any int unchecked, and
	 * an unset instance reads 0, which matches none of them.
	 */
	private int type;

	private String content;

	/**
	 * Photos are kept in a single String; this class never splits or joins it.
	 */
	private String photos;

	private String contact;

	public String getContact()
	{
		return contact;
	}

	public String getContent()
	{
		return content;
	}

	public String getPhotos()
	{
		return photos;
	}

	public int getType()
	{
		return type;
	}

	public void setContact(String contact)
	{
		this.contact = contact;
	}

	public void setContent(String content)
	{
		this.content = content;
	}

	public void setPhotos(String photos)
	{
		this.photos = photos;
	}

	public void setType(int type)
	{
		this.type = type;
	}

	@Override
	public String toString()
	{
		return "QuestionAdvice{" +
				"type=" + type +
				", content='" + content + '\'' +
				", photos='" + photos + '\'' +
				", contact='" + contact + '\'' +
				'}';
	}
}
