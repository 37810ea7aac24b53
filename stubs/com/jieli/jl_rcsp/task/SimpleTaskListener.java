// Stand-in for the watch vendor's RCSP SDK: a TaskListener with empty methods.
package com.jieli.jl_rcsp.task;

public abstract class SimpleTaskListener implements TaskListener {
    @Override public void onBegin() { }
    @Override public void onProgress(int progress) { }
    @Override public void onFinish() { }
    @Override public void onCancel(int reason) { }
    @Override public void onError(int code, String msg) { }
}
