// Stand-in for the watch vendor's RCSP SDK: a command sent to or received from the watch.
package com.jieli.jl_rcsp.model.base;

public class CommandBase<P extends BaseParameter, R extends CommonResponse> {
    private final int id;
    private final String name;
    private P param;
    private R response;
    private int status;

    public CommandBase(int id, String name, P param) {
        this.id = id;
        this.name = name;
        this.param = param;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public P getParam() {
        return param;
    }

    public void setParam(P param) {
        this.param = param;
    }

    public R getResponse() {
        return response;
    }

    public void setResponse(R response) {
        this.response = response;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return name + "{id=" + id + ", status=" + status + ", param=" + param + "}";
    }
}
