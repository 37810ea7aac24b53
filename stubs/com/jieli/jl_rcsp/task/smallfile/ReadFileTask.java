// Stand-in for the watch vendor's RCSP SDK: reads (part of) one small file from the watch.
package com.jieli.jl_rcsp.task.smallfile;

import com.jieli.jl_rcsp.impl.RcspOpImpl;
import com.jieli.jl_rcsp.sim.SimulatedWatch;
import com.jieli.jl_rcsp.task.TaskListener;

import java.util.Arrays;

public class ReadFileTask {
    /** The watch's answer to reading the record of a workout too short to be kept. */
    public static final int ERR_RECORD_TOO_SHORT = 145;
    private final RcspOpImpl rcspOp;
    private final Param param;
    private TaskListener listener;
    private byte[] readData;

    public ReadFileTask(RcspOpImpl rcspOp, Param param) {
        this.rcspOp = rcspOp;
        this.param = param;
    }

    public TaskListener getListener() { return listener; }
    public void setListener(TaskListener listener) { this.listener = listener; }

    /** The bytes read, once finished. */
    public byte[] getReadData() { return readData; }

    public void start() {
        SimulatedWatch.post(() -> {
            if (listener != null) listener.onBegin();
            if (rcspOp.getConnectedDevice() == null) {
                if (listener != null) listener.onError(RcspOpImpl.ERR_NOT_CONNECTED, "device not connected");
                return;
            }
            byte[] content = SimulatedWatch.smallFiles(param.getType()).get(param.getId());
            if (content == null) {
                // a workout ended too soon keeps no record: it stops with an empty record file, whose read answers 145
                int code = param.getSize() == 0 ? ERR_RECORD_TOO_SHORT : 1;
                if (listener != null) listener.onError(code, "file not found: type " + param.getType() + ", id " + param.getId());
                return;
            }
            int from = Math.min(Math.max(0, param.getOffset()), content.length);
            int to = Math.min(content.length, from + Math.max(0, param.getSize()));
            readData = Arrays.copyOfRange(content, from, to);
            if (listener != null) {
                listener.onProgress(100);
                listener.onFinish();
            }
        });
    }

    /** Which file to read: type, id, how many bytes, from which offset. */
    public static class Param {
        private final byte type;
        private final int id;
        private final int size;
        private final int offset;

        public Param(byte type, int id, int size, int offset) {
            this.type = type;
            this.id = id;
            this.size = size;
            this.offset = offset;
        }

        public byte getType() { return type; }
        public int getId() { return id; }
        public int getSize() { return size; }
        public int getOffset() { return offset; }
    }
}
