// Stand-in for the speech vendor's SDK (iFlytek MSC): the dictation engine. It works on text, not audio:
// a session "hears" the text of the system property iflytek.recognizer.text (set by the run; none = silence)
// and reports it as one final dictation result. With audio_source -2 the source file is not read.
package com.iflytek.cloud;

import android.content.Context;
import android.util.Log;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

public class SpeechRecognizer {
    public static final String INPUT_TEXT_PROPERTY = "iflytek.recognizer.text";
    private static final String TAG = "SpeechRecognizer";
    private final Map<String, String> parameters = new HashMap<>();
    private RecognizerListener listener;
    private int sn;

    private SpeechRecognizer() {
    }

    public static SpeechRecognizer createRecognizer(Context context, InitListener initListener) {
        SpeechRecognizer recognizer = new SpeechRecognizer();
        if (initListener != null) initListener.onInit(ErrorCode.SUCCESS);
        return recognizer;
    }

    /** A null value for "params" clears every parameter; a null value otherwise removes the key. */
    public boolean setParameter(String key, String value) {
        if (SpeechConstant.PARAMS.equals(key) && value == null) {
            parameters.clear();
        } else if (value == null) {
            parameters.remove(key);
        } else {
            parameters.put(key, value);
        }
        return true;
    }

    public String getParameter(String key) {
        return parameters.get(key);
    }

    public boolean isListening() {
        return listener != null;
    }

    public int startListening(RecognizerListener recognizerListener) {
        listener = recognizerListener;
        String text = System.getProperty(INPUT_TEXT_PROPERTY, "");
        Log.d(TAG, "startListening: input = " + text);
        // Only onBeginOfSpeech fires here; the SDK records the microphone, reports onVolumeChanged
        // and ends the session itself after vad_eos silence, but here a session not read from a
        // file lasts until stopListening.
        recognizerListener.onBeginOfSpeech();
        if (AUDIO_FILE_SOURCE.equals(parameters.get(SpeechConstant.AUDIO_SOURCE))) {
            finish(text);
        }
        return ErrorCode.SUCCESS;
    }

    public void stopListening() {
        RecognizerListener current = listener;
        if (current == null) return;
        current.onEndOfSpeech();
        finish(System.getProperty(INPUT_TEXT_PROPERTY, ""));
    }

    public void cancel() {
        listener = null;
    }

    public boolean destroy() {
        listener = null;
        parameters.clear();
        return true;
    }

    private static final String AUDIO_FILE_SOURCE = "-2";

    private void finish(String text) {
        RecognizerListener current = listener;
        listener = null;
        if (current == null) return;
        if (text.isEmpty()) {
            current.onError(new SpeechError(10118, "您好像没有说话哦"));
            return;
        }
        try {
            // The SDK may split dictation over several results; here the text comes as one final
            // result.
            JSONObject word = new JSONObject().put("w", text);
            JSONObject ws = new JSONObject().put("cw", new JSONArray().put(word));
            JSONObject result = new JSONObject()
                    .put("sn", ++sn)
                    .put("ls", true)
                    .put("ws", new JSONArray().put(ws));
            current.onResult(new RecognizerResult(result.toString()), true);
        } catch (Exception e) {
            current.onError(new SpeechError(20999, String.valueOf(e.getMessage())));
        }
    }
}
