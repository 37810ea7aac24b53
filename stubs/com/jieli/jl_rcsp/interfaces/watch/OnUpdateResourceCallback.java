// Stand-in for the watch vendor's RCSP SDK: progress of a watch resource update; onStop gives
// the path of the firmware (.ufw) file left to flash, if any.
package com.jieli.jl_rcsp.interfaces.watch;

public interface OnUpdateResourceCallback {
    void onStart(String filePath, int total);

    void onProgress(int index, String filePath, float progress);

    void onStop(String otaFilePath);

    void onError(int code, String message);
}
