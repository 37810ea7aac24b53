/*
 * Bean for one forecast day, filled through setters. Only the daytime icon and text are held.
 * Every value stays a String and is null until it is set.
 */
package com.mivira.sdk.bean.weather;

/**
 * One day of a weather forecast, as text: the lowest and highest temperature in °C, the day's
 * icon code and text, and the UV index.
 */
public class WeatherRangeItem {
    /**
     * tempMin and tempMax are separate strings. Nothing here checks that either one parses as a
     * number or that the minimum is not above the maximum.
     */
    private String tempMin;
    private String tempMax;
    private String iconDay;
    private String textDay;
    /**
     * uvIndex is kept as text like the other fields, so any numeric comparison is left to the
     * reader.
     */
    private String uvIndex;

    public String getTempMin() {
        return tempMin;
    }

    public void setTempMin(String tempMin) {
        this.tempMin = tempMin;
    }

    public String getTempMax() {
        return tempMax;
    }

    public void setTempMax(String tempMax) {
        this.tempMax = tempMax;
    }

    public String getIconDay() {
        return iconDay;
    }

    public void setIconDay(String iconDay) {
        this.iconDay = iconDay;
    }

    public String getTextDay() {
        return textDay;
    }

    public void setTextDay(String textDay) {
        this.textDay = textDay;
    }

    public String getUvIndex() {
        return uvIndex;
    }

    public void setUvIndex(String uvIndex) {
        this.uvIndex = uvIndex;
    }

    @Override
    public String toString() {
        // Uses the same quoted format as Weather.toString, so an unset field prints as 'null'.
        return "WeatherRangeItem{" +
                "tempMin='" + tempMin + '\'' +
                ", tempMax='" + tempMax + '\'' +
                ", iconDay='" + iconDay + '\'' +
                ", textDay='" + textDay + '\'' +
                ", uvIndex='" + uvIndex + '\'' +
                '}';
    }
}
