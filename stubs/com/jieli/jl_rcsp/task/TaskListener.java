// Stand-in for the watch vendor's RCSP SDK: progress of a task run against the watch.
package com.jieli.jl_rcsp.task;

public interface TaskListener {
    void onBegin();

    void onProgress(int progress);

    void onFinish();

    void onCancel(int reason);

    void onError(int code, String msg);
}
