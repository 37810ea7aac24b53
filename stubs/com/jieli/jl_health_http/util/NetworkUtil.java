// Stand-in for the vendor HTTP library's network helper: tells whether the device has a
// connected network, using the context held by SpUtil.
package com.jieli.jl_health_http.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {

    public static boolean checkNetWorkConnected() {
        ConnectivityManager manager = (ConnectivityManager) SpUtil.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
