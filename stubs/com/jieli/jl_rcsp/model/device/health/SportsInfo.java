// Stand-in for the watch vendor's RCSP SDK: the watch's workout state (mode = sport type,
// state 0 stopped / 1 running / 2 paused) and the record file of the last workout.
package com.jieli.jl_rcsp.model.device.health;

public class SportsInfo {
    private int mode;
    private int state;
    private int recordFileId;
    private int recordFileSize;

    public SportsInfo(int mode, int state, int recordFileId, int recordFileSize) {
        this.mode = mode;
        this.state = state;
        this.recordFileId = recordFileId;
        this.recordFileSize = recordFileSize;
    }

    public int getMode() { return mode; }
    public void setMode(int mode) { this.mode = mode; }
    public int getState() { return state; }
    public void setState(int state) { this.state = state; }
    public int getRecordFileId() { return recordFileId; }
    public void setRecordFileId(int recordFileId) { this.recordFileId = recordFileId; }
    public int getRecordFileSize() { return recordFileSize; }
    public void setRecordFileSize(int recordFileSize) { this.recordFileSize = recordFileSize; }

    @Override
    public String toString() {
        return "SportsInfo{mode=" + mode + ", state=" + state + ", file=" + recordFileId + "/" + recordFileSize + "}";
    }
}
