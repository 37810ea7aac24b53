/*
 * Bean for the current conditions at one place, filled through setters. All six values are
 * Strings, so a caller that needs a number from temp or humidity has to parse it. Any field can be
 * null until it is set.
 */
package com.mivira.sdk.bean.weather;

/**
 * The current weather at a place. Values are kept as the server sends them, as text: icon is a
 * weather icon code, temp in °C, humidity in %, windScale a wind force level.
 */
public class Weather {
    private String icon;
    private String text;
    /**
     * temp is plain text. Nothing here checks that it parses as a number, so a reader has to
     * handle null or non-numeric values.
     */
    private String temp;
    private String humidity;
    /**
     * windDir is free text with no fixed form, and nothing here ties it to windScale.
     */
    private String windDir;
    private String windScale;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTemp() {
        return temp;
    }

    public void setTemp(String temp) {
        this.temp = temp;
    }

    public String getHumidity() {
        return humidity;
    }

    public void setHumidity(String humidity) {
        this.humidity = humidity;
    }

    public String getWindDir() {
        return windDir;
    }

    public void setWindDir(String windDir) {
        this.windDir = windDir;
    }

    public String getWindScale() {
        return windScale;
    }

    public void setWindScale(String windScale) {
        this.windScale = windScale;
    }

    @Override
    public String toString() {
        // Every value is printed in single quotes, so a null field shows as 'null' and an empty
        // one as ''.
        return "Weather{" +
                "icon='" + icon + '\'' +
                ", text='" + text + '\'' +
                ", temp='" + temp + '\'' +
                ", humidity='" + humidity + '\'' +
                ", windDir='" + windDir + '\'' +
                ", windScale='" + windScale + '\'' +
                '}';
    }
}
