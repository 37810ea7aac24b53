// Stand-in for the watch vendor's RCSP SDK: parameter of the find-device command
// (op 1 = start, 0 = stop; type = how to ring; timeout in seconds).
package com.jieli.jl_rcsp.model.parameter;

import com.jieli.jl_rcsp.model.base.BaseParameter;

public class SearchDevParam extends BaseParameter {
    private final int op;
    private final int type;
    private final int timeoutSec;

    public SearchDevParam(int op, int type, int timeoutSec) {
        this.op = op;
        this.type = type;
        this.timeoutSec = timeoutSec;
    }

    public int getOp() {
        return op;
    }

    public int getType() {
        return type;
    }

    public int getTimeoutSec() {
        return timeoutSec;
    }

    @Override
    public byte[] getParamData() {
        return new byte[]{(byte) op, (byte) type, (byte) (timeoutSec >> 8), (byte) timeoutSec};
    }

    @Override
    public String toString() {
        return "SearchDevParam{op=" + op + ", type=" + type + ", timeoutSec=" + timeoutSec + "}";
    }

    /** The phone's answer to the watch's find-phone request. */
    public static class SearchDevResultParam extends SearchDevParam {
        private final int result;

        public SearchDevResultParam(int result) {
            super(0, 0, 0);
            this.result = result;
        }

        public int getResult() {
            return result;
        }

        @Override
        public byte[] getParamData() {
            return new byte[]{(byte) result};
        }
    }
}
