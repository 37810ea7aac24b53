// Stand-in for the watch vendor's RCSP SDK: parameters of a large-data transfer to the watch.
package com.jieli.jl_rcsp.model.data;

public class SendParams {
    private final int type;
    private final int version;
    private final int sendMtu;
    private final int receiveMtu;
    private final byte[] data;

    public SendParams(int type, int version, int sendMtu, int receiveMtu, byte[] data) {
        this.type = type;
        this.version = version;
        this.sendMtu = sendMtu;
        this.receiveMtu = receiveMtu;
        this.data = data;
    }

    public int getType() { return type; }
    public int getVersion() { return version; }
    public int getSendMtu() { return sendMtu; }
    public int getReceiveMtu() { return receiveMtu; }
    public byte[] getData() { return data; }

    @Override
    public String toString() {
        return "SendParams{type=" + type + ", version=" + version + ", size=" + (data == null ? 0 : data.length) + "}";
    }
}
