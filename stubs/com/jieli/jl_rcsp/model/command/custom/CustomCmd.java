// Stand-in for the watch vendor's RCSP SDK: a custom (FF xx) command, in either direction.
// Its parameter is always a CustomParam holding the raw bytes.
package com.jieli.jl_rcsp.model.command.custom;

import com.jieli.jl_rcsp.model.base.BaseParameter;
import com.jieli.jl_rcsp.model.base.CommandBase;
import com.jieli.jl_rcsp.model.base.CommonResponse;
import com.jieli.jl_rcsp.model.parameter.CustomParam;

public class CustomCmd extends CommandBase<BaseParameter, CommonResponse> {
    public static final int ID = 0xFF;

    public CustomCmd(CustomParam param) {
        super(ID, "CustomCmd", param);
    }

    @Override
    public CustomParam getParam() {
        return (CustomParam) super.getParam();
    }
}
