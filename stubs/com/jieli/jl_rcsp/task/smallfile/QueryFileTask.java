// Stand-in for the watch vendor's RCSP SDK: lists the watch's small files of one type
// (health records, sport records).
package com.jieli.jl_rcsp.task.smallfile;

import com.jieli.jl_rcsp.impl.RcspOpImpl;
import com.jieli.jl_rcsp.sim.SimulatedWatch;
import com.jieli.jl_rcsp.task.TaskListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class QueryFileTask {
    private final RcspOpImpl rcspOp;
    private final Param param;
    private TaskListener listener;
    private List<File> files;

    public QueryFileTask(RcspOpImpl rcspOp, Param param) {
        this.rcspOp = rcspOp;
        this.param = param;
    }

    public TaskListener getListener() { return listener; }
    public void setListener(TaskListener listener) { this.listener = listener; }

    /** The files found, once finished. */
    public List<File> getFiles() { return files; }

    public void start() {
        SimulatedWatch.post(() -> {
            if (listener != null) listener.onBegin();
            if (rcspOp.getConnectedDevice() == null) {
                if (listener != null) listener.onError(RcspOpImpl.ERR_NOT_CONNECTED, "device not connected");
                return;
            }
            List<File> list = new ArrayList<>();
            for (Map.Entry<Integer, byte[]> e : SimulatedWatch.smallFiles(param.getType()).entrySet()) {
                list.add(new File(param.getType(), e.getKey(), e.getValue().length));
            }
            files = list;
            if (listener != null) listener.onFinish();
        });
    }

    /** Which type of file to list. */
    public static class Param {
        private final byte type;

        public Param(byte type) { this.type = type; }

        public byte getType() { return type; }
    }

    /** A small file on the watch: type, id, size in bytes. */
    public static class File {
        private final byte type;
        private final int id;
        private final int size;

        public File(byte type, int id, int size) {
            this.type = type;
            this.id = id;
            this.size = size;
        }

        public byte getType() { return type; }
        public int getId() { return id; }
        public int getSize() { return size; }

        @Override
        public String toString() {
            return "File{type=" + type + ", id=" + id + ", size=" + size + "}";
        }
    }
}
