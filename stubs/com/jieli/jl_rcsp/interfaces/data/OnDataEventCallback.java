// Stand-in for the watch vendor's RCSP SDK: progress of a large-data transfer to the watch.
package com.jieli.jl_rcsp.interfaces.data;

import com.jieli.jl_rcsp.model.base.BaseError;

public interface OnDataEventCallback {
    void onBegin(int total);

    void onProgress(float progress);

    void onStop(int offset, byte[] data);

    void onError(BaseError error);
}
