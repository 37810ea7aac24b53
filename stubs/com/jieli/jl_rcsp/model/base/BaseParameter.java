// Stand-in for the watch vendor's RCSP SDK: base class of a command's parameter.
package com.jieli.jl_rcsp.model.base;

public class BaseParameter {
    public byte[] getParamData() {
        return new byte[0];
    }
}
