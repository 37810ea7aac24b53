// Stand-in for the watch vendor's RCSP SDK: progress of a 4G-module OTA.
package com.jieli.jl_rcsp.interfaces.network;

public interface OnNetworkOTACallback {
    void onStart();

    void onProgress(int progress);

    void onCancel();

    void onStop();

    void onError(int code, String message);
}
