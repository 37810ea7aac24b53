// Stand-in for the watch vendor's RCSP SDK: a state change of the watch's voice recording
// (state 1 start, 2 data block, 0 end) with the voice data that came with it.
package com.jieli.jl_rcsp.model;

public class RecordState {
    public static final int RECORD_STATE_IDLE = 0;
    public static final int RECORD_STATE_START = 1;
    public static final int RECORD_STATE_WORKING = 2;

    private final int state;
    private int reason;
    private String message;
    private RecordParam recordParam;
    private byte[] voiceData;
    private byte[] voiceDataBlock;

    public RecordState(int state) {
        this.state = state;
    }

    public int getState() { return state; }
    public int getReason() { return reason; }
    public RecordState setReason(int reason) { this.reason = reason; return this; }
    public String getMessage() { return message; }
    public RecordState setMessage(String message) { this.message = message; return this; }
    public RecordParam getRecordParam() { return recordParam; }
    public RecordState setRecordParam(RecordParam recordParam) { this.recordParam = recordParam; return this; }
    public byte[] getVoiceData() { return voiceData; }
    public RecordState setVoiceData(byte[] voiceData) { this.voiceData = voiceData; return this; }
    public byte[] getVoiceDataBlock() { return voiceDataBlock; }
    public RecordState setVoiceDataBlock(byte[] voiceDataBlock) { this.voiceDataBlock = voiceDataBlock; return this; }

    /** Audio format of a recording. */
    public static class RecordParam {
        private final int voiceType;
        private final int sampleRate;
        private final int vadWay;

        public RecordParam(int voiceType, int sampleRate, int vadWay) {
            this.voiceType = voiceType;
            this.sampleRate = sampleRate;
            this.vadWay = vadWay;
        }

        public int getVoiceType() { return voiceType; }
        public int getSampleRate() { return sampleRate; }
        public int getVadWay() { return vadWay; }
    }

    @Override
    public String toString() {
        return "RecordState{state=" + state + ", reason=" + reason + ", block=" + (voiceDataBlock == null ? 0 : voiceDataBlock.length) + "}";
    }
}
