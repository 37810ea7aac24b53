// Stand-in for the watch vendor's RCSP SDK: the find-device / find-phone command (id 25).
package com.jieli.jl_rcsp.model.command;

import com.jieli.jl_rcsp.model.base.BaseParameter;
import com.jieli.jl_rcsp.model.base.CommandBase;
import com.jieli.jl_rcsp.model.base.CommonResponse;
import com.jieli.jl_rcsp.model.parameter.SearchDevParam;

public class SearchDevCmd extends CommandBase<BaseParameter, CommonResponse> {
    public static final int ID = 25;

    public SearchDevCmd(SearchDevParam param) {
        super(ID, "SearchDevCmd", param);
    }

    @Override
    public SearchDevParam getParam() {
        return (SearchDevParam) super.getParam();
    }

    public void setParam(SearchDevParam param) {
        super.setParam(param);
    }
}
