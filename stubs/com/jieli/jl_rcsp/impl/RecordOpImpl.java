// Stand-in for the watch vendor's RCSP SDK: the watch's voice recording (AI chat); the simulated
// watch raises the states (SimulatedWatch.raiseRecordState).
package com.jieli.jl_rcsp.impl;

import com.jieli.jl_rcsp.interfaces.record.OnRecordStateCallback;
import com.jieli.jl_rcsp.sim.SimulatedWatch;

import java.util.ArrayList;
import java.util.List;

public class RecordOpImpl {
    private final RcspOpImpl rcspOp;
    private final List<OnRecordStateCallback> callbacks = new ArrayList<>();

    public RecordOpImpl(RcspOpImpl rcspOp) {
        this.rcspOp = rcspOp;
    }

    public RcspOpImpl getRcspOp() {
        return rcspOp;
    }

    public void addOnRecordStateCallback(OnRecordStateCallback callback) {
        if (callback == null || callbacks.contains(callback)) return;
        callbacks.add(callback);
        SimulatedWatch.recordCallbacks.add(callback);
    }

    public void removeOnRecordStateCallback(OnRecordStateCallback callback) {
        callbacks.remove(callback);
        SimulatedWatch.recordCallbacks.remove(callback);
    }

    public void release() {
        SimulatedWatch.recordCallbacks.removeAll(callbacks);
        callbacks.clear();
    }
}
