// Stand-in for the watch vendor's RCSP SDK: parameter of a 4G-module OTA (the firmware file path).
package com.jieli.jl_rcsp.model.network;

public class OTAParam {
    private final String filePath;

    public OTAParam(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }
}
