// Stand-in for the watch vendor's RCSP SDK: replaces the contacts stored on the watch with the given
// list (the watch's contacts file, one "name,mobile" entry each).
package com.jieli.jl_rcsp.task.contacts;

import com.jieli.jl_rcsp.impl.RcspOpImpl;
import com.jieli.jl_rcsp.sim.SimulatedWatch;
import com.jieli.jl_rcsp.task.TaskListener;

import java.util.ArrayList;
import java.util.List;

public class WriteContactsTask {
    private final RcspOpImpl rcspOp;
    private final List<DeviceContacts> contacts;
    private TaskListener listener;

    public WriteContactsTask(RcspOpImpl rcspOp, List<DeviceContacts> contacts) {
        this.rcspOp = rcspOp;
        this.contacts = contacts == null ? new ArrayList<>() : new ArrayList<>(contacts);
    }

    public void setListener(TaskListener listener) {
        this.listener = listener;
    }

    public void start() {
        SimulatedWatch.post(() -> {
            if (listener != null) listener.onBegin();
            if (rcspOp.getConnectedDevice() == null) {
                if (listener != null) listener.onError(RcspOpImpl.ERR_NOT_CONNECTED, "device not connected");
                return;
            }
            SimulatedWatch.setContacts(contacts);
            if (listener != null) {
                listener.onProgress(100);
                listener.onFinish();
            }
        });
    }
}
