// Stand-in for the watch vendor's RCSP SDK: byte/hex conversion helpers.
package com.jieli.jl_rcsp.util;

public final class CHexConver {
    private CHexConver() {
    }

    public static String byte2HexStr(byte[] data) {
        if (data == null) return "";
        return byte2HexStr(data, data.length);
    }

    public static String byte2HexStr(byte[] data, int len) {
        if (data == null) return "";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < Math.min(len, data.length); i++) sb.append(String.format("%02X", data[i] & 0xFF));
        return sb.toString();
    }

    /** Unsigned value of one byte. */
    public static int byteToInt(byte b) {
        return b & 0xFF;
    }

    /** Unsigned 16-bit value, high byte first. */
    public static int bytesToInt(byte high, byte low) {
        return ((high & 0xFF) << 8) | (low & 0xFF);
    }

    /** Value of len bytes (at most 4) starting at offset, low byte first. */
    public static int bytesLittleToInt(byte[] data, int offset, int len) {
        int value = 0;
        for (int i = len - 1; i >= 0; i--) value = (value << 8) | (data[offset + i] & 0xFF);
        return value;
    }
}
