// Stand-in for the speech vendor's SDK (iFlytek MSC): the text-to-speech engine. Nothing is played:
// each utterance is logged and kept in spokenTexts, then reported as begun and completed.
package com.iflytek.cloud;

import android.content.Context;
import android.util.Log;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpeechSynthesizer {
    private static final String TAG = "SpeechSynthesizer";
    public static final List<String> spokenTexts = new ArrayList<>();
    private final Map<String, String> parameters = new HashMap<>();
    private boolean speaking;

    private SpeechSynthesizer() {
    }

    public static SpeechSynthesizer createSynthesizer(Context context, InitListener initListener) {
        SpeechSynthesizer synthesizer = new SpeechSynthesizer();
        if (initListener != null) initListener.onInit(ErrorCode.SUCCESS);
        return synthesizer;
    }

    /** A null value for "params" clears every parameter; a null value otherwise removes the key. */
    public boolean setParameter(String key, String value) {
        if ("params".equals(key) && value == null) {
            parameters.clear();
        } else if (value == null) {
            parameters.remove(key);
        } else {
            parameters.put(key, value);
        }
        return true;
    }

    public boolean isSpeaking() {
        return speaking;
    }

    public int startSpeaking(String text, SynthesizerListener listener) {
        speaking = true;
        Log.d(TAG, "speak(" + parameters.get("voice_name") + "): " + text);
        synchronized (spokenTexts) {
            spokenTexts.add(text);
        }
        // All callbacks fire before startSpeaking returns and onBufferProgress never does; the SDK
        // returns at once and reports synthesis and playback later.
        listener.onSpeakBegin();
        listener.onSpeakProgress(100, 0, text.length());
        speaking = false;
        listener.onCompleted(null);
        return ErrorCode.SUCCESS;
    }

    public void stopSpeaking() {
        speaking = false;
    }

    public boolean destroy() {
        speaking = false;
        parameters.clear();
        return true;
    }
}
