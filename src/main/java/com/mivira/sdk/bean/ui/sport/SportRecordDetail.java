/*
 * A detailed sport record that is built from either a SportRecord or a PagedSportRecordItem
 * through the two adapt factories and can be passed between Android components as a Parcelable.
 * The Parcel constructor and writeToParcel handle the same twelve fields in the same order, and
 * CREATOR rebuilds instances from that stream. The class has no equals or hashCode of its own, so
 * two instances compare by identity.
 */
package com.mivira.sdk.bean.ui.sport;

import android.os.Parcel;
import android.os.Parcelable;

import com.mivira.sdk.bean.sport.ISportRecord;
import com.mivira.sdk.bean.sport.SportRecord;

/**
 * 运动历史详情
 */
public class SportRecordDetail implements ISportRecord, Parcelable
{
	private int id;

	private int cid;

	private String sn;

	/**
	 * 数据来源
	 */
	private int source;

	/**
	 * 运动类型
	 */
	private int sportType;

	/**
	 * 计步
	 */
	private int step;

	/**
	 * 运动距离
	 */
	private int distance;

	/**
	 * 消耗热量
	 */
	private int calories;

	/**
	 * 海拔
	 */
	private float altitude;

	/**
	 * 运动开始时间
	 */
	private String startTime;

	/**
	 * 运动结束时间
	 */
	private String stopTime;

	/**
	 * 运动时长
	 */
	private int duration;

	/**
	 * Used by both adapt factories. Until set, every int field is 0, altitude is 0.0f and the
	 * strings are null.
	 */
	public SportRecordDetail()
	{
	}

	/**
	 * Copies every field except id, so the result's id stays 0. A null sportRecord throws
	 * NullPointerException on the first getter call.
	 */
	public static SportRecordDetail adapt(SportRecord sportRecord)
	{
		SportRecordDetail detail = new SportRecordDetail();
		detail.setCid(sportRecord.getCid());
		detail.setSn(sportRecord.getSn());
		detail.setSource(sportRecord.getSource());
		detail.setSportType(sportRecord.getSportType());
		detail.setStep(sportRecord.getStep());
		detail.setDistance(sportRecord.getDistance());
		detail.setCalories(sportRecord.getCalories());
		detail.setAltitude(sportRecord.getAltitude());
		detail.setStartTime(sportRecord.getStartTime());
		detail.setStopTime(sportRecord.getStopTime());
		detail.setDuration(sportRecord.getDuration());
		return detail;
	}

	// 将分页参数对象转换为运动记录参数对象
	public static SportRecordDetail adapt(PagedSportRecordItem pagedSportRecordItem)
	{
		// Unlike the SportRecord overload, this also copies id, so the detail keeps the paged
		// row's id.
		SportRecordDetail detail = new SportRecordDetail();
		detail.setId(pagedSportRecordItem.getId());
		detail.setCid(pagedSportRecordItem.getCid());
		detail.setSn(pagedSportRecordItem.getSn());
		detail.setSource(pagedSportRecordItem.getSource());
		detail.setSportType(pagedSportRecordItem.getSportType());
		detail.setStep(pagedSportRecordItem.getStep());
		detail.setDistance(pagedSportRecordItem.getDistance());
		detail.setCalories(pagedSportRecordItem.getCalories());
		detail.setAltitude(pagedSportRecordItem.getAltitude());
		detail.setStartTime(pagedSportRecordItem.getStartTime());
		detail.setStopTime(pagedSportRecordItem.getStopTime());
		detail.setDuration(pagedSportRecordItem.getDuration());
		return detail;
	}

	@Override
	public int describeContents()
	{
		// Returns 0 because none of the fields holds a file descriptor.
		return 0;
	}

	public float getAltitude()
	{
		return altitude;
	}

	@Override
	public int getCalories()
	{
		return calories;
	}

	public int getCid()
	{
		return cid;
	}

	@Override
	public int getDistance()
	{
		return distance;
	}

	@Override
	public int getDuration()
	{
		return duration;
	}

	public int getId()
	{
		return id;
	}

	public String getSn()
	{
		return sn;
	}

	@Override
	public int getSource()
	{
		return source;
	}

	@Override
	public int getSportType()
	{
		return sportType;
	}

	@Override
	public String getStartTime()
	{
		return startTime;
	}

	@Override
	public int getStep()
	{
		return step;
	}

	public String getStopTime()
	{
		return stopTime;
	}

	public void setAltitude(float altitude)
	{
		this.altitude = altitude;
	}

	public void setCalories(int calories)
	{
		this.calories = calories;
	}

	public void setCid(int cid)
	{
		this.cid = cid;
	}

	public void setDistance(int distance)
	{
		this.distance = distance;
	}

	public void setDuration(int duration)
	{
		this.duration = duration;
	}

	public void setId(int id)
	{
		this.id = id;
	}

	public void setSn(String sn)
	{
		this.sn = sn;
	}

	public void setSource(int source)
	{
		this.source = source;
	}

	public void setSportType(int sportType)
	{
		this.sportType = sportType;
	}

	public void setStartTime(String startTime)
	{
		this.startTime = startTime;
	}

	public void setStep(int step)
	{
		this.step = step;
	}

	public void setStopTime(String stopTime)
	{
		this.stopTime = stopTime;
	}

	@Override
	public String toString()
	{
		return "SportRecordDetail{" +
				"id=" + id +
				", cid=" + cid +
				", sn='" + sn + '\'' +
				", source=" + source +
				", sportType=" + sportType +
				", step=" + step +
				", distance=" + distance +
				", calories=" + calories +
				", altitude=" + altitude +
				", startTime='" + startTime + '\'' +
				", stopTime='" + stopTime + '\'' +
				", duration=" + duration +
				'}';
	}

	/**
	 * Must read in exactly the order writeToParcel writes. Swapping two int reads would not fail;
	 * it would silently exchange their values.
	 */
	public SportRecordDetail(Parcel in)
	{
		id = in.readInt();
		cid = in.readInt();
		// readString gives back null when null was written, so a null sn, startTime or stopTime
		// survives the round trip.
		sn = in.readString();
		source = in.readInt();
		sportType = in.readInt();
		step = in.readInt();
		distance = in.readInt();
		calories = in.readInt();
		altitude = in.readFloat();
		startTime = in.readString();
		stopTime = in.readString();
		duration = in.readInt();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// Adding a field means adding a write here and a matching read at the same position in the
		// Parcel constructor.
		dest.writeInt(id);
		dest.writeInt(cid);
		dest.writeString(sn);
		dest.writeInt(source);
		dest.writeInt(sportType);
		dest.writeInt(step);
		dest.writeInt(distance);
		dest.writeInt(calories);
		dest.writeFloat(altitude);
		dest.writeString(startTime);
		dest.writeString(stopTime);
		dest.writeInt(duration);
	}

	/**
	 * Parcelable requires a public static field named CREATOR; the framework uses it to rebuild
	 * single instances and arrays.
	 */
	public static final Parcelable.Creator<SportRecordDetail> CREATOR = new Parcelable.Creator<SportRecordDetail>()
	{
		@Override
		public SportRecordDetail createFromParcel(Parcel in)
		{
			return new SportRecordDetail(in);
		}

		@Override
		public SportRecordDetail[] newArray(int size)
		{
			// Returns an array of nulls of the requested size for the framework to fill.
			return new SportRecordDetail[size];
		}
	};
}
