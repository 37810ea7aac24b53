// Stand-in for the speech vendor's SDK (iFlytek MSC): one dictation result, JSON text as parsed by JsonParser.parseIatResult.
package com.iflytek.cloud;

public class RecognizerResult {
    private final String resultString;

    public RecognizerResult(String resultString) {
        this.resultString = resultString;
    }

    public String getResultString() {
        return resultString;
    }
}
