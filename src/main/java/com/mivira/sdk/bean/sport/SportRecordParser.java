/*
 * Decodes a workout record byte array into a SportRecord. Both entry points read the same 13-byte
 * header (sport type, version, interval byte, 10 skipped bytes) and then walk type-length-value
 * entries. from continues to a 16-byte summary and optional extra data. fromHeader stops at the
 * first start-time entry.
 */
package com.mivira.sdk.bean.sport;

import android.text.TextUtils;

import com.jieli.jl_rcsp.util.CHexConver;
import com.jieli.jl_rcsp.util.JL_Log;
import com.jieli.jl_rcsp.util.RcspUtil;

import java.util.ArrayList;
import java.util.List;

import unnamed.ByteUtils;
import unnamed.DateUtil;
import unnamed.Logger;

public class SportRecordParser {
    /**
     * sdkType matters only for distance scaling. The array must hold at least the 13 header bytes,
     * which are read without any length check.
     */
    public static SportRecord from(byte[] originData, int sdkType) {
        Logger.withTag("DebugSportRecord").log(3, "from data = " + ByteUtils.toHexString(originData));
        int i = 0;
        SportRecord sportRecord = new SportRecord();
        int index = 0;
        sportRecord.setSportType(originData[index]);
        index += 1;
        sportRecord.setVersion(originData[index]);
        index += 1;
        sportRecord.setInternal((byte) originData[index]);
        // The byte is signed, so values above 127 become negative. For example, 5 gives a 5000
        // step added to each sample's time.
        int internal = ((byte) originData[index]) * 1000;
        index += 1;

        // These 10 bytes are copied but never used, which is how the cursor moves past them.
        byte[] uid = new byte[10];
        System.arraycopy(originData, index, uid, 0, 10);
        index += 10;

        long time = 0;
        List<SportRecord.Info> infoList = new ArrayList<>();

        while (index < originData.length) {
            byte type = originData[index++];
            byte length = originData[index++];
            // A zero or negative length would stall or reverse the cursor, so the walk ends there
            // and decoding moves on to the summary.
            if (length < 1) {
                JL_Log.e("SportRecord", "error len  index = " + index + "\tlen = " + length);
                break;
            }

            // The start time is taken only from the first 0x00 entry, but every 0x00 entry resets
            // the running sample clock.
            if (type == 0x00) {
                time = toTime(originData, index);
                if (TextUtils.isEmpty(sportRecord.getStartTime())) {
                    sportRecord.setStartTime(DateUtil.formatTime(time));
                }
            } else if (type == 0x01 && (index + 4 < originData.length)) {
                SportRecord.Info info = new SportRecord.Info();
                time += internal;
                info.time = time;

                info.heart = originData[index] & 0xff;

                // The two-byte value at index+1..index+2 is passed with the later byte first, the
                // same order used for every two-byte field here.
                info.stepFreq = CHexConver.bytesToInt(originData[index + 2], originData[index + 1]);
                // The speed is stored in hundredths, so a raw value of 1250 gives 12.5.
                info.speed = ((float) CHexConver.bytesToInt(originData[index + 4], originData[index + 3])) * 0.01f;
                //转换成配速
                info.pace = info.speed == 0 ? 0 : (int) (1.0f / info.speed * 3600);
                infoList.add(info);
            } else if (type == 0x02) {
                sportRecord.setStopTime(DateUtil.formatTime(toTime(originData, index)));
            } else if (type == 0x03) {
                // The decoded Pace is not added to the record or to any list.
                SportRecord.Pace pace = new SportRecord.Pace();
                pace.value = CHexConver.bytesToInt(originData[index + 1], originData[index]);
                pace.n = CHexConver.byteToInt(originData[index + 2]);
            } else if (type == (byte) 0xff) {
                time = toTime(originData, index);
                sportRecord.setStopTime(DateUtil.formatTime(time));
                System.out.println("stopTime = " + DateUtil.formatTime(time));
                // The payload is skipped here because break bypasses the shared advance below.
                index += length;
                break;
            }
            // Types not listed above are skipped by their length.
            index += length;
        }


        // The summary needs 16 more bytes; if it is shorter, only header fields are returned.
        if (originData.length < index + 16) {
            return sportRecord;
        }
        //运动时长
        int duration = CHexConver.bytesToInt(originData[index + 1], originData[index]);
        sportRecord.setDuration(duration);
        index += 2;
        //距离
        int distance = CHexConver.bytesToInt(originData[index + 5], originData[index + 4]);
        // For these SDK types, a raw distance of 123 is stored as 1230.
        if (sdkType == 0 || sdkType == 1) {
            distance *= 10;
        }
        sportRecord.setDistance(distance);
        index += 6;
        //卡路里
        int calories = CHexConver.bytesToInt(originData[index + 1], originData[index]);
        sportRecord.setCalories(calories);

        index += 2;
        //步数
        int step = CHexConver.bytesLittleToInt(originData, index, 4);
        sportRecord.setStep(step);

        index += 4;
        // 恢复时间
        int recoveryTime = CHexConver.bytesToInt(originData[index + 1], originData[index]);
        sportRecord.setRecoveryTime(recoveryTime);
        index += 2;

        // The extra block is read only when at least 21 bytes remain: 1 cid byte plus five 4-byte
        // values.
        if (index < originData.length) {
            //剩余的附加数据
            int size = 21;
            // Extra data is only read when at least 21 bytes remain; cid and d are decoded but not
            // stored.
            if (index + size <= originData.length) {
                int length = originData.length - index;
                byte[] extra = new byte[length];
                System.arraycopy(originData, index, extra, 0, length);

                byte cid = originData[index];

                index += 1;

                int[] d = new int[5];
                for (i = 0; i < 5; i++) {
                    d[i] = CHexConver.bytesLittleToInt(originData, index + i * 4, 4);
                }
                index += 20;

            }
        }
        Logger.withTag("DebugSportRecord").log(3, "from sportRecord = " + sportRecord);
        return sportRecord;
    }

    /**
     * Reads a 4-byte value through bytesLittleToInt and lets RcspUtil.intToTime turn it into the
     * long timestamp that DateUtil.formatTime and the sample clock use.
     */
    private static long toTime(byte[] data, int index) {
        int t = CHexConver.bytesLittleToInt(data, index, 4);
        return RcspUtil.intToTime(t);
    }

    /**
     * A light version of from that only needs the header and start time. It returns as soon as the
     * first 0x00 entry is found, so the final log runs only when no such entry exists.
     */
    public static SportRecord fromHeader(byte[] originData) {
        Logger.withTag("DebugSportRecord").log(3, "fromHeader data = " + ByteUtils.toHexString(originData));
        SportRecord sportRecord = new SportRecord();
        int index = 0;
        sportRecord.setSportType(originData[index]);
        index += 1;
        sportRecord.setVersion(originData[index]);
        index += 1;
        sportRecord.setInternal((byte) originData[index]);
        index += 1;

        byte[] uid = new byte[10];
        System.arraycopy(originData, index, uid, 0, 10);
        index += 10;

        while (index < originData.length) {
            byte type = originData[index++];
            byte length = originData[index++];
            // On a bad length, the record is returned with the header fields and no start time.
            if (length < 1) {
                JL_Log.e("SportRecord", "error len  index = " + index + "\tlen = " + length);
                break;
            }

            if (type == 0x00) {
                long time = toTime(originData, index);
                sportRecord.setStartTime(DateUtil.formatTime(time));
                return sportRecord;
            }
            index += length;
        }
        Logger.withTag("DebugSportRecord").log(3, "fromHeader sportRecord = " + sportRecord);
        return sportRecord;
    }


}
