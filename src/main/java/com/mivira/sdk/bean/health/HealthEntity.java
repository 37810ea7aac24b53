/*
 * Wraps one raw health record received as bytes. The static from method reads a header from the
 * array, builds a local-midnight timestamp and an id from it, and keeps the whole array, header
 * included and uncopied, as data. The remaining methods are getters and setters, plus a toString
 * that prints the bytes as hex.
 */
package com.mivira.sdk.bean.health;

import android.text.TextUtils;

import com.jieli.jl_rcsp.util.CHexConver;

import java.util.Calendar;

import unnamed.CalendarUtils;
import unnamed.DateUtil;

public class HealthEntity {
    private boolean sync;
    private long id; // 日序号 * 1000 + 类型
    private long time;
    private byte type; //类型
    private byte[] crcCode;

    private byte space;
    private byte version;

    private String uid = "";
    private byte[] data = {};

    public HealthEntity() {
    }

    /**
     * The array needs at least 7 bytes: byte 0 is the type, bytes 1-2 the year, byte 3 the month
     * counted from 1, byte 4 the day, and bytes 5-6 the CRC. Null or shorter input returns null.
     */
    public static HealthEntity from(byte[] value) {
        if (value == null || value.length < 7) {
            return null;
        }
        HealthEntity entity = new HealthEntity();

        byte type = value[0];

        // 年月日  
        int year = CHexConver.bytesToInt(value[1], value[2]);
        // Calendar months start at 0, so 1 is subtracted, and a stored 0 is clamped to January.
        // Calendar is lenient by default, so a month byte of 13 rolls over into January of the
        // next year.
        int month = (Math.max((value[3] & 0xFF) - 1, 0));
        int day = (value[4] & 0xFF);

        byte[] crcData = new byte[2];
        System.arraycopy(value, 5, crcData, 0, 2);

        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day, 0, 0, 0);
        // set(year, month, day, 0, 0, 0) keeps the current milliseconds, so they are cleared here;
        // otherwise two records for the same day would get different times.
        calendar.set(Calendar.MILLISECOND, 0);

        long dayIndex = CalendarUtils.toDayIndex(calendar.getTimeInMillis());
        // With a day index of 19000 and type 3, the id is 19000003. Type is a signed byte, so a
        // type byte of 0x85 (-123) lowers the id instead.
        entity.setId(dayIndex * 1000L + type);
        entity.setType(type);
        entity.setTime(calendar.getTimeInMillis());
        entity.setCrcCode(crcData);
        entity.setData(value);
        // Bytes 7 and 8 are read only when present; for 7- or 8-byte input, version and space stay
        // 0.
        if (value.length >= 9) {
            byte version = value[7];
            byte space = value[8];
            entity.setVersion(version);
            entity.setSpace(space);
        }
        return entity;
    }

    public byte[] getCrcCode() {
        return crcCode;
    }

    public byte[] getData() {
        return data;
    }

    public long getId() {
        return id;
    }

    public byte getSpace() {
        return space;
    }

    public long getTime() {
        return time;
    }

    public byte getType() {
        return type;
    }

    public String getUid() {
        // TextUtils.isEmpty is true for null, so a null passed to setUid comes back as an empty
        // string.
        if (TextUtils.isEmpty(uid)) return "";
        return uid;
    }

    public byte getVersion() {
        return version;
    }

    public boolean isSync() {
        return sync;
    }

    public void setCrcCode(byte[] crcCode) {
        this.crcCode = crcCode;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setSpace(byte space) {
        this.space = space;
    }

    public void setSync(boolean sync) {
        this.sync = sync;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setType(byte type) {
        this.type = type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setVersion(byte version) {
        this.version = version;
    }

    @Override
    public String toString() {
        return "HealthEntity{" +
                "id=" + id +
                ", type=" + type +
                ", time=" + time +
                ", time=" + DateUtil.format(time) +
                ", crcCode=" + CHexConver.byte2HexStr(crcCode) +
                ", space=" + space +
                ", version=" + version +
                ", uid=" + uid +
                ", data=" + CHexConver.byte2HexStr(data) +
                '}';
    }
}
