/*
 * Holds a mutable snapshot of a recording: a state code, a reason code, a Param, two byte arrays
 * and a message. Each setter returns the same instance, so updates can be chained. No setter
 * checks that state or reason match the declared constants. Param bundles voice type, sample rate
 * and VAD way, and is fixed once constructed.
 */
package com.mivira.sdk.bean.chat;

public class RecordStatus {
    public static final int RECORD_STATE_IDLE = 0;
    public static final int RECORD_STATE_START = 1;
    public static final int RECORD_STATE_WORKING = 2;
    public static final int REASON_NORMAL = 0;
    public static final int REASON_STOP = 1;

    /**
     * A fresh instance reads as idle with the normal reason until setState or setReason is called.
     */
    private int state = RECORD_STATE_IDLE;
    private int reason = REASON_NORMAL;
    private Param recordParam;
    private byte[] voiceData;
    private byte[] voiceDataBlock;
    private String message;

    public byte[] getVoiceData() {
        return voiceData;
    }

    public RecordStatus setVoiceData(byte[] voiceData) {
        // Stores the caller's array itself rather than a copy, so later writes to that array show
        // through getVoiceData; setVoiceDataBlock behaves the same way.
        this.voiceData = voiceData;
        return this;
    }

    public int getReason() {
        return reason;
    }

    public RecordStatus setReason(int reason) {
        this.reason = reason;
        return this;
    }

    public Param getRecordParam() {
        return recordParam;
    }

    public RecordStatus setRecordParam(Param recordParam) {
        this.recordParam = recordParam;
        return this;
    }

    public int getState() {
        return state;
    }

    public RecordStatus setState(int state) {
        this.state = state;
        return this;
    }

    public byte[] getVoiceDataBlock() {
        return voiceDataBlock;
    }

    public RecordStatus setVoiceDataBlock(byte[] voiceDataBlock) {
        this.voiceDataBlock = voiceDataBlock;
        return this;
    }

    public String getMessage() {
        return message;
    }

    public RecordStatus setMessage(String message) {
        this.message = message;
        return this;
    }

    public static class Param {

        public static final int VOICE_TYPE_PCM = 0;
        public static final int VOICE_TYPE_SPEEX = 1;
        public static final int VOICE_TYPE_OPUS = 2;

        /**
         * The stored values are 8 and 16 as written, so a Param built with SAMPLE_RATE_16K reports
         * getSampleRate() as 16.
         */
        public static final int SAMPLE_RATE_8K = 8;
        public static final int SAMPLE_RATE_16K = 16;

        public static final int VAD_WAY_DEVICE = 0;
        public static final int VAD_WAY_SDK = 1;

        /**
         * Final fields with no setters mean a Param never changes after construction; a new format
         * needs a new Param passed to setRecordParam.
         */
        private final int voiceType;
        private final int sampleRate;
        private final int vadWay;

        public Param(int voiceType, int sampleRate, int vadWay) {
            this.voiceType = voiceType;
            this.sampleRate = sampleRate;
            this.vadWay = vadWay;
        }

        public int getSampleRate() {
            return sampleRate;
        }

        public int getVadWay() {
            return vadWay;
        }

        public int getVoiceType() {
            return voiceType;
        }

        @Override
        public String toString() {
            // Prints only the numeric codes, e.g. VOICE_TYPE_OPUS, SAMPLE_RATE_16K and VAD_WAY_SDK
            // give Param{voiceType=2, sampleRate=16, vadWay=1}.
            return "Param{" +
                    "voiceType=" + voiceType +
                    ", sampleRate=" + sampleRate +
                    ", vadWay=" + vadWay +
                    '}';
        }
    }
}
