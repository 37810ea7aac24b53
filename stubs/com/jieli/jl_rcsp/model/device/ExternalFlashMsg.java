// Stand-in for the watch vendor's RCSP SDK: what the watch reports about its external flash (screen size).
package com.jieli.jl_rcsp.model.device;

public class ExternalFlashMsg {
    private final int screenWidth;
    private final int screenHeight;

    public ExternalFlashMsg(int screenWidth, int screenHeight) {
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }
}
