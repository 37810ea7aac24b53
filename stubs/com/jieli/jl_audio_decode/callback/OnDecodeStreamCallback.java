// Stand-in for the watch vendor's audio-decode SDK: events of an Opus decode (file or stream).
package com.jieli.jl_audio_decode.callback;

public interface OnDecodeStreamCallback {
    void onStart();

    void onDecodeStream(byte[] data);

    void onComplete(String path);

    void onError(int code, String message);
}
