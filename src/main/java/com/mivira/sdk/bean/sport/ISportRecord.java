package com.mivira.sdk.bean.sport;

/**
 * A sport record as the record list shows it, whether read from the watch or from the server.
 */
public interface ISportRecord {

    int getCalories();

    int getDistance();

    int getDuration();

    int getSource();

    int getSportType();

    String getStartTime();

    int getStep();
}
