// Stand-in for the watch vendor's audio-decode SDK (Opus to PCM). There is no Opus codec here:
// the simulated watch sends its voice as PCM already, so frames pass through unchanged.
package com.jieli.jl_audio_decode.opus;

import com.jieli.jl_audio_decode.callback.OnDecodeStreamCallback;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class OpusManager {
    private OnDecodeStreamCallback streamCallback;
    private boolean released;

    /** Decodes the file at inPath into outPath. */
    public void decodeFile(String inPath, String outPath, OnDecodeStreamCallback callback) {
        if (callback != null) callback.onStart();
        try (InputStream in = new FileInputStream(inPath); OutputStream out = new FileOutputStream(outPath)) {
            byte[] buf = new byte[4096];
            int n;
            // Input is copied byte for byte, so outPath ends up identical to inPath and each
            // onDecodeStream chunk is one raw read of up to 4096 bytes, not PCM decoded from Opus
            // as in the SDK.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
                if (callback != null) {
                    byte[] frame = new byte[n];
                    System.arraycopy(buf, 0, frame, 0, n);
                    callback.onDecodeStream(frame);
                }
            }
        } catch (IOException e) {
            if (callback != null) callback.onError(1, e.getMessage());
            return;
        }
        if (callback != null) callback.onComplete(outPath);
    }

    public synchronized void startDecodeStream(OnDecodeStreamCallback callback) {
        if (released) throw new IllegalStateException("OpusManager released");
        streamCallback = callback;
        if (callback != null) callback.onStart();
    }

    public synchronized boolean isDecodeStream() {
        return streamCallback != null;
    }

    public synchronized void writeAudioStream(byte[] data) {
        if (streamCallback != null && data != null) streamCallback.onDecodeStream(data.clone());
    }

    public synchronized void stopDecodeStream() {
        OnDecodeStreamCallback cb = streamCallback;
        streamCallback = null;
        if (cb != null) cb.onComplete(null);
    }

    public synchronized void release() {
        streamCallback = null;
        released = true;
    }
}
