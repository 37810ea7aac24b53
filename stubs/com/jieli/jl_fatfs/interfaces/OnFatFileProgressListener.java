// Stand-in for the watch vendor's FAT file-system SDK: progress of a file written to or deleted
// from the watch (stop code 0 = done, else a FatUtil error code).
package com.jieli.jl_fatfs.interfaces;

public interface OnFatFileProgressListener {
    void onStart(String filePath);

    void onProgress(float progress);

    void onStop(int code);
}
