// Stand-in for the watch vendor's RCSP SDK: builds the commands the app sends.
package com.jieli.jl_rcsp.util;

import com.jieli.jl_rcsp.model.base.BaseParameter;
import com.jieli.jl_rcsp.model.base.CommandBase;
import com.jieli.jl_rcsp.model.base.CommonResponse;
import com.jieli.jl_rcsp.model.command.SearchDevCmd;
import com.jieli.jl_rcsp.model.command.custom.CustomCmd;
import com.jieli.jl_rcsp.model.parameter.CustomParam;
import com.jieli.jl_rcsp.model.parameter.SearchDevParam;

public final class CommandBuilder {
    private CommandBuilder() {
    }

    /** A custom command carrying data as is (by convention FF, command id, payload). */
    public static CommandBase<BaseParameter, CommonResponse> buildCustomCmd(byte[] data) {
        return new CustomCmd(new CustomParam(data));
    }

    /** Find-device command: op 1 starts ringing the watch, 0 stops it. */
    public static SearchDevCmd buildSearchDevCmd(int op, int timeoutSec) {
        return new SearchDevCmd(new SearchDevParam(op, 0, timeoutSec));
    }
}
