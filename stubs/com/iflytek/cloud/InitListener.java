// Stand-in for the speech vendor's SDK (iFlytek MSC): told the engine's init result (0 = success).
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
