// Stand-in for the watch vendor's RCSP SDK: base class of a command's response.
package com.jieli.jl_rcsp.model.base;

public class CommonResponse {
    private byte[] rawData;

    public byte[] getRawData() {
        return rawData;
    }

    public void setRawData(byte[] rawData) {
        this.rawData = rawData;
    }
}
