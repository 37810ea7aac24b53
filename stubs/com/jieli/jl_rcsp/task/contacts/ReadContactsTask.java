// Stand-in for the watch vendor's RCSP SDK: reads the watch's contacts into a local file
// (one "name,mobile" line each) and the contacts list.
package com.jieli.jl_rcsp.task.contacts;

import com.jieli.jl_rcsp.impl.RcspOpImpl;
import com.jieli.jl_rcsp.sim.SimulatedWatch;
import com.jieli.jl_rcsp.task.TaskListener;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class ReadContactsTask {
    private final RcspOpImpl rcspOp;
    private final String filePath;
    private TaskListener listener;
    private List<DeviceContacts> contacts;

    public ReadContactsTask(RcspOpImpl rcspOp, String filePath) {
        this.rcspOp = rcspOp;
        this.filePath = filePath;
    }

    public void setListener(TaskListener listener) {
        this.listener = listener;
    }

    public List<DeviceContacts> getContacts() {
        return contacts;
    }

    public void start() {
        SimulatedWatch.post(() -> {
            if (listener != null) listener.onBegin();
            if (rcspOp.getConnectedDevice() == null) {
                if (listener != null) listener.onError(RcspOpImpl.ERR_NOT_CONNECTED, "device not connected");
                return;
            }
            List<DeviceContacts> list = SimulatedWatch.getContacts();
            StringBuilder text = new StringBuilder();
            for (DeviceContacts c : list) text.append(c.getName()).append(',').append(c.getMobile()).append('\n');
            try (FileOutputStream out = new FileOutputStream(filePath)) {
                out.write(text.toString().getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                if (listener != null) listener.onError(1, "write " + filePath + " failed: " + e.getMessage());
                return;
            }
            contacts = new ArrayList<>(list);
            if (listener != null) {
                listener.onProgress(100);
                listener.onFinish();
            }
        });
    }
}
