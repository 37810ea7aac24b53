// Stand-in for the watch vendor's bitmap-convert SDK: start and result of a conversion.
package com.jieli.bmp_convert;

public interface OnConvertListener {
    void onStart(String path);

    void onStop(boolean result, String output);
}
