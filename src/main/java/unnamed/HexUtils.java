/*
 * Converts bytes to hex text, as a bracketed, space-separated list or a plain uppercase run, and
 * converts between an int and two big-endian bytes.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Locale;

public class HexUtils {


    public static String toHex(byte[] bytes) {
        return toHexWithSeparators(bytes, null, null);
    }


    public static String  toHexWithSeparators(byte[] bytes,String separatorsStart,String separatorsEnd){
        // Null and empty input both give "[]", so the later trailing-space delete never runs on a
        // bare "[".
        if (bytes == null || bytes.length == 0) {
            return "[]";
        }
        StringBuilder result = new StringBuilder();
        result.append("[");

        for (byte b : bytes) {

            // Masking makes the byte unsigned, e.g. -1 becomes 255 and prints as "ff" rather than
            // a sign-extended "ffffffff".
            int intValue = b & 0xFF;

            String hex = Integer.toHexString(intValue);
            // Pads to two digits, e.g. 0x0A gives "a", which becomes "0a".
            if (hex.length() == 1) {
                hex = "0" + hex;
            }
            if(!TextUtils.isEmpty(separatorsStart)){
                result.append(separatorsStart);
            }
            result.append(hex);
            if(!TextUtils.isEmpty(separatorsEnd)){
                result.append(separatorsEnd);
            }
            result.append(" ");
        }
        // Drops the space added after the last byte, e.g. {0x01, 0xAB} with no separators gives
        // "[01 ab]".
        result.delete(result.length()-1,result.length());
        result.append("]");
        return result.toString();
    }

    /**
     * 把 byte 数组转成 16 进制大写字符串
     */
    public static String toUpperHex(byte[] bytes) {

        // No brackets or spaces here, e.g. {0x01, 0xAB} gives "01AB"; an empty array gives "".
        StringBuilder result = new StringBuilder();

        for (byte b : bytes) {

            int intValue = b & 0xFF;

            String hex = Integer.toHexString(intValue)
                    .toUpperCase(Locale.US);

            if (hex.length() == 1) {
                hex = "0" + hex;
            }

            result.append(hex);

        }

        return result.toString();
    }


    /**
     * ========== 整数转 byte 数组 ==========
     */

    public static byte[] shortToBytes(int value) {

        byte[] bytes = new byte[2];

        // Big-endian; only the low 16 bits are kept, e.g. 0x12345 gives {0x23, 0x45}.
        bytes[0] = (byte) ((value >> 8) & 0xFF);
        bytes[1] = (byte) (value & 0xFF);

        return bytes;
    }


    /**
     * ========== byte 数组转整数 ==========
     */

    public static int bytesToShort(byte[] bytes) {

        // Reads the first two bytes as an unsigned big-endian value from 0 to 65535, e.g. {0xFF,
        // 0xFE} gives 65534; the array needs at least two elements.
        return ((bytes[0] & 0xFF) << 8)
                | (bytes[1] & 0xFF);
    }
}
