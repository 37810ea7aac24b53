// Stand-in for the speech vendor's SDK (iFlytek MSC): result codes of the recognizer/synthesizer calls.
package com.iflytek.cloud;

public class ErrorCode {
    public static final int SUCCESS = 0;
}
