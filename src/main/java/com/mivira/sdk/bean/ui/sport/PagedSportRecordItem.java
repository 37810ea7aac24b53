/*
 * One sport record row from a paged history query, exposing plain fields through ISportRecord.
 * equals and hashCode compare every field except id, so two rows with different ids but the same
 * content count as equal, for example in a HashSet. SportRecordDetail.adapt copies such a row
 * field by field, id included.
 */
package com.mivira.sdk.bean.ui.sport;

import com.mivira.sdk.bean.sport.ISportRecord;

import java.util.Objects;

/**
 * 分页获取历史运动记录
 */
public class PagedSportRecordItem implements ISportRecord
{
	/**
	 * Left out of equals and hashCode, so setting or changing it never changes equality or the
	 * hash.
	 */
	private int id;

	private int cid;

	private String sn;

	private int source;

	private int sportType;

	private int step;

	private int distance;

	private int calories;

	private float altitude;

	private String startTime;

	private String stopTime;

	private int duration;


	@Override
	public boolean equals(Object o)
	{
		if (this == o)
		{
			return true;
		}

		if (o == null || getClass() != o.getClass())
		{
			return false;
		}

		PagedSportRecordItem that = (PagedSportRecordItem) o;
		// Altitude goes through Float.compare, so NaN equals NaN and 0.0f differs from -0.0f,
		// which matches the boxed Float that hashCode uses.
		return cid == that.cid &&
				source == that.source &&
				sportType == that.sportType &&
				step == that.step &&
				distance == that.distance &&
				calories == that.calories &&
				Float.compare(that.altitude, altitude) == 0 &&
				duration == that.duration &&
				Objects.equals(sn, that.sn) &&
				Objects.equals(startTime, that.startTime) &&
				Objects.equals(stopTime, that.stopTime);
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

	@Override
	public int hashCode()
	{
		// Hashes the same eleven fields that equals checks. Adding a field to one of the two
		// methods but not the other breaks lookups in hash-based collections.
		return Objects.hash(
				cid,
				sn,
				source,
				sportType,
				step,
				distance,
				calories,
				altitude,
				startTime,
				stopTime,
				duration);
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
		// Unlike SportRecordDetail.toString, the string fields are printed without quotes.
		return "PagedSportRecordItem{" +
				"id=" + id +
				", cid=" + cid +
				", sn=" + sn +
				", source=" + source +
				", sportType=" + sportType +
				", step=" + step +
				", distance=" + distance +
				", calories=" + calories +
				", altitude=" + altitude +
				", startTime=" + startTime +
				", stopTime=" + stopTime +
				", duration=" + duration +
				'}';
	}
}
