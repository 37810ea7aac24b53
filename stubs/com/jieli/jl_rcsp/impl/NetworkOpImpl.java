// Stand-in for the watch vendor's RCSP SDK: OTA of the watch's 4G network module.
package com.jieli.jl_rcsp.impl;

import android.bluetooth.BluetoothDevice;

import com.jieli.jl_rcsp.interfaces.network.OnNetworkOTACallback;
import com.jieli.jl_rcsp.model.network.OTAParam;
import com.jieli.jl_rcsp.sim.SimulatedWatch;

import java.io.File;

public class NetworkOpImpl {
    private static NetworkOpImpl instance;

    private final RcspOpImpl rcspOp;
    private volatile boolean networkOTA;

    private NetworkOpImpl(RcspOpImpl rcspOp) {
        this.rcspOp = rcspOp;
    }

    public static synchronized NetworkOpImpl instance(RcspOpImpl rcspOp) {
        if (instance == null || instance.rcspOp != rcspOp) instance = new NetworkOpImpl(rcspOp);
        return instance;
    }

    public boolean isNetworkOTA() {
        return networkOTA;
    }

    /** Flashes the 4G module from param's file (needs a module: SimulatedWatch.setNetworkModuleVersion). */
    public void startNetworkOTA(BluetoothDevice device, final OTAParam param, final OnNetworkOTACallback callback) {
        final String path = param == null ? null : param.getFilePath();
        final int error;
        if (!rcspOp.isWatchInitialized(device)) error = RcspOpImpl.ERR_NOT_CONNECTED;
        else if (!SimulatedWatch.hasNetworkModule()) error = 1;
        else if (path == null || !new File(path).isFile()) error = 2;
        else error = 0;
        if (error != 0) {
            SimulatedWatch.post(() -> callback.onError(error, error == 1 ? "no network module" : error == 2 ? "file not found" : "device not connected"));
            return;
        }
        networkOTA = true;
        SimulatedWatch.post(() -> {
            callback.onStart();
            callback.onProgress(50);
            callback.onProgress(100);
            SimulatedWatch.addNetworkUpdate(path);
            networkOTA = false;
            callback.onStop();
        });
    }

    public void destroy() {
        synchronized (NetworkOpImpl.class) {
            if (instance == this) instance = null;
        }
    }
}
