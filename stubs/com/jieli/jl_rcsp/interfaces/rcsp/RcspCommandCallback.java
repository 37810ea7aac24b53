// Stand-in for the watch vendor's RCSP SDK: the watch's answer to a command.
package com.jieli.jl_rcsp.interfaces.rcsp;

import android.bluetooth.BluetoothDevice;

import com.jieli.jl_rcsp.model.base.BaseError;

public interface RcspCommandCallback<T> {
    void onCommandResponse(BluetoothDevice device, T response);

    void onErrCode(BluetoothDevice device, BaseError error);
}
