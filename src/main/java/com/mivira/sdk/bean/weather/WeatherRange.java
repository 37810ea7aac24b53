/*
 * Holds an updateTime string, an fxLink string and a list of WeatherRangeItem entries, all set and
 * read through plain accessors.
 */
package com.mivira.sdk.bean.weather;

import java.util.List;

public class WeatherRange {
    private String updateTime;
    private String fxLink;
    private List<WeatherRangeItem> weatherList;

    public String getFxLink() {
        return fxLink;
    }
    public String getUpdateTime() {
        return updateTime;
    }
    /**
     * Returns the stored list object itself, so changes made through it show in this instance too;
     * it is null until setWeatherList runs.
     */
    public List<WeatherRangeItem> getWeatherList() {
        return weatherList;
    }

    public void setFxLink(String fxLink) {
        this.fxLink = fxLink;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setWeatherList(List<WeatherRangeItem> weatherList) {
        this.weatherList = weatherList;
    }

    @Override
    public String toString() {
        return "WeatherRange{" +
                "updateTime='" + updateTime + '\'' +
                ", fxLink='" + fxLink + '\'' +
                ", weatherList=" + weatherList +
                '}';
    }
}
