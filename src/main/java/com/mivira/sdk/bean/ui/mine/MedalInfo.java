/*
 * Plain bean for one medal, filled through setters. The id defaults to 0, and the name and picture
 * address stay null until they are set.
 */
package com.mivira.sdk.bean.ui.mine;

/**
 * One medal of a medal group (MedalConfig) or of the user's own medals (UserData): its id, name
 * and picture address.
 */
public class MedalInfo {
    private int id;
    private String medalName;
    private String medalImg;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMedalName() {
        return medalName;
    }

    public void setMedalName(String medalName) {
        this.medalName = medalName;
    }

    public String getMedalImg() {
        return medalImg;
    }

    public void setMedalImg(String medalImg) {
        this.medalImg = medalImg;
    }

    @Override
    public String toString() {
        // The name and picture address are wrapped in quotes, so an unset value prints as 'null'
        // inside the quotes.
        return "MedalInfo{id=" + id + ", medalName='" + medalName + "', medalImg='" + medalImg + "'}";
    }
}
