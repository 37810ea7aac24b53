// Stand-in for the watch vendor's RCSP SDK: the raw payload of a custom (FF xx) command.
package com.jieli.jl_rcsp.model.parameter;

import com.jieli.jl_rcsp.model.base.BaseParameter;

public class CustomParam extends BaseParameter {
    private byte[] paramData;

    public CustomParam(byte[] paramData) {
        this.paramData = paramData == null ? new byte[0] : paramData;
    }

    @Override
    public byte[] getParamData() {
        return paramData;
    }

    public void setParamData(byte[] paramData) {
        this.paramData = paramData;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("CustomParam{");
        for (byte b : paramData) sb.append(String.format("%02X", b & 0xFF));
        return sb.append('}').toString();
    }
}
