// Stand-in for the watch vendor's component library (com.jieli.component.utils.ValueUtil),
// written from this app's calls: unsigned byte conversions.
package com.jieli.component.utils;

public class ValueUtil {

    /** The byte read as unsigned, 0..255. */
    public static int byteToInt(byte b) {
        return b & 0xff;
    }

    /** Two bytes read as an unsigned 16-bit big-endian value (high byte first). */
    public static int bytesToInt(byte high, byte low) {
        return ((high & 0xff) << 8) | (low & 0xff);
    }
}
