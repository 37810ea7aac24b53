/*
 * Describes one watch face (its identity, type, download links, local state and custom background
 * paths) and carries it between Android components as a Parcelable. COMPARATOR orders faces by
 * higher localStatus first, then by the number in names shaped like watch<number>, and otherwise
 * by plain name text. CREATOR rebuilds an instance by reading the fields in exactly the order
 * writeToParcel writes them, so the two must be changed together. Some getters adjust raw values:
 * getName trims and turns null into an empty string, getUuid turns null into empty, and
 * getDisplayName falls back to name.
 */
package com.mivira.sdk.bean.face;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.Comparator;

/**
 * Describe: 手表表盘
 */

public class WatchFace implements Parcelable {

    /*** 默认本地表盘*/
    public static final int TYPE_DEFAULT = 0;
    /*** 服务器表盘*/
    public static final int TYPE_MARKET = 1;
    /**
     * 自定义表盘
     */
    public static final int TYPE_DIY = 2;
    /**
     * Works on the raw fields rather than the getters, and a null WatchFace sorts ahead of a
     * non-null one.
     */
    public static final Comparator<WatchFace> COMPARATOR = new Comparator<WatchFace>() {

        final String WATCH_NAME = "watch";
        // LEN is the prefix length, 5, used both for the prefix test and to cut the number off the
        // name.
        final int LEN = WATCH_NAME.length();

        // Returns the text after the prefix, so "watch12" gives "12" and a bare "watch" gives "0".
        // It must only be called after startsWithWatch has passed, because substring throws on
        // names shorter than the prefix.
        private String getWatchFaceNameNo(String name) {
            String s = name.substring(LEN);
            if (TextUtils.isEmpty(s)) {
                s = "0";
            }
            return s;
        }

        // Matches the prefix case-insensitively, so "Watch3" passes, while null, empty or shorter
        // names such as "wat" fail.
        private boolean startsWithWatch(String name) {
            if (TextUtils.isEmpty(name)) {
                return false;
            }
            if (name.length() < LEN) {
                return false;
            }
            return WATCH_NAME.equalsIgnoreCase(name.substring(0, LEN));
        }

        @Override
        public int compare(WatchFace o1, WatchFace o2) {

            if (o1 == null && o2 == null) {
                return 0;
            }
            if (o1 == null) {
                return -1;
            }
            if (o2 == null) {
                return 1;
            }
            // Equal statuses fall through to the name rules below; for example statuses 2 and 1
            // put the status-2 face first whatever the names are.
            int localStatus1 = o1.localStatus;
            int localStatus2 = o2.localStatus;
            //若手表表盘状态不同
            if (localStatus1 != localStatus2) {
                //状态大的排前面
                return Integer.compare(localStatus2, localStatus1);
            } else {
                //状态相同，比较表盘名称 ：watch{XX}
                String name1 = o1.name;
                String name2 = o2.name;
                //若有一个不是以watch(不区分大小写）开头，直接按名称排序
                boolean result = (!startsWithWatch(name1)) || (!startsWithWatch(name2));
                // The numeric path avoids text order: "watch3" and "watch12" compare as 3 and 12,
                // so watch3 comes first, whereas plain string comparison would put "watch12"
                // first.
                if (!result) {
                    try {
                        name1 = getWatchFaceNameNo(name1);
                        name2 = getWatchFaceNameNo(name2);
                        // parseInt fails on text like "watch_a", on a trailing space (names are
                        // not trimmed here) and on numbers too large for int. Each failure drops
                        // to the name comparison, while "watch-1" parses as -1.
                        int int1 = Integer.parseInt(name1);
                        int int2 = Integer.parseInt(name2);
                        return Integer.compare(int1, int2);
                    } catch (Exception e) {
                        //编号不是数字时按名称排序
                    }
                }
                // This reads the raw name field, not getName(), so the text is not trimmed. A null
                // name sorts ahead of any non-null name.
                if (o1.name == null || o2.name == null) {
                    return o1.name == null ? (o2.name == null ? 0 : -1) : 1;
                }
                // String.compareTo is case-sensitive and compares character codes, so "Zen" sorts
                // before "abc". A mixed pair such as "alpha" and "watch5" also lands here.
                return o1.name.compareTo(o2.name);
            }
        }
    };
    /**
     * Reads the same sixteen values, in the same order, that writeToParcel writes.
     */
    public static final Creator<WatchFace> CREATOR = new Creator<WatchFace>() {

        @Override
        public WatchFace createFromParcel(Parcel in) {
            String uuid = in.readString();
            int type = in.readInt();
            String name = in.readString();
            String displayName = in.readString();
            String picUrl = in.readString();
            String fileUrl = in.readString();
            String fileMd5 = in.readString();
            int localStatus = in.readInt();
            // The WatchFaceFile class loader lets the nested Parcelable be found when it is
            // unmarshalled.
            WatchFaceFile watchFaceFile = in.readParcelable(WatchFaceFile.class.getClassLoader());
            int placeHolderRes = in.readInt();
            // The flag travels as an int; writeToParcel writes 1 or 0, and any positive value
            // reads back as true.
            boolean isPlaceHolder = (in.readInt() > 0);
            String customBgPathOnWatch = in.readString();
            String customBgPathOnPhone = in.readString();
            String resolution = in.readString();
            long fileSize = in.readLong();
            String remark = in.readString();
            // Fields are assigned directly, so the name is restored untrimmed and a null uuid
            // stays null.
            WatchFace ret = new WatchFace();
            ret.uuid = uuid;
            ret.type = type;
            ret.name = name;
            ret.displayName = displayName;
            ret.picUrl = picUrl;
            ret.fileUrl = fileUrl;
            ret.fileMd5 = fileMd5;
            ret.localStatus = localStatus;
            ret.watchFile = watchFaceFile;
            ret.placeHolderRes = placeHolderRes;
            ret.isPlaceHolder = isPlaceHolder;
            ret.customBgPathOnWatch = customBgPathOnWatch;
            ret.customBgPathOnPhone = customBgPathOnPhone;
            ret.resolution = resolution;
            ret.fileSize = fileSize;
            ret.remark = remark;
            return ret;
        }

        @Override
        public WatchFace[] newArray(int size) {
            // A negative size is clamped to 0, so the array allocation cannot throw.
            return new WatchFace[Math.max(size, 0)];
        }
    };
    /**
     * 表盘UUID
     */
    private String uuid;
    /**
     * 类型：默认，市场，自定义
     */
    private int type;
    /**
     * 表盘名称
     */
    private String name;
    /**
     * 要显示的表盘名称
     */
    private String displayName = "";
    /**
     * 图片链接
     */
    private String picUrl;
    /**
     * 表盘文件链接
     */
    private String fileUrl;
    /**
     * 表盘文件MD5
     */
    private String fileMd5;
    /**
     * 本地表盘状态
     */
    private int localStatus;
    /**
     * 表盘文件信息
     */
    private WatchFaceFile watchFile;
    /***占位符资源*/
    private int placeHolderRes;
    /***是否为占位符*/
    private boolean isPlaceHolder = false;
    /**
     * 【自定义表盘】手表上的背景路径
     */
    private String customBgPathOnWatch;
    /**
     * 【自定义表盘】自定义背景图片对应的手机本地路径
     */
    private String customBgPathOnPhone;
    /**
     * 【自定义表盘】分辨率
     */
    private String resolution;
    /**
     * 字节数
     */
    private long fileSize;
    /**
     * 备注
     */
    private String remark;


    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    public String getCustomBgPathOnPhone() {
        return customBgPathOnPhone;
    }

    public String getCustomBgPathOnWatch() {
        return customBgPathOnWatch;
    }

    public String getDisplayName() {
        // TextUtils.isEmpty treats both null and "" as empty. The fallback returns the raw name,
        // which may be untrimmed or null, unlike getName.
        if (TextUtils.isEmpty(displayName)) {
            return name;
        } else {
            return displayName;
        }
    }

    public String getFileMd5() {
        return fileMd5;
    }

    public long getFileSize() {
        return fileSize;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public int getLocalStatus() {
        return localStatus;
    }

    public String getName() {
        // Trimming here means "watch3 " reads back as "watch3", though COMPARATOR still sees the
        // untrimmed field.
        return name == null ? "" : name.trim();
    }

    public String getPicUrl() {
        return picUrl;
    }

    public int getPlaceHolderRes() {
        return placeHolderRes;
    }

    public String getRemark() {
        return remark;
    }

    public String getResolution() {
        return resolution;
    }

    public int getType() {
        return type;
    }

    public String getUuid() {
        return uuid == null ? "" : uuid;
    }

    public WatchFaceFile getWatchFile() {
        return watchFile;
    }

    public boolean isPlaceHolder() {
        return isPlaceHolder;
    }

    public void setCustomBgPathOnPhone(String customBgPathOnPhone) {
        this.customBgPathOnPhone = customBgPathOnPhone;
    }

    public void setCustomBgPathOnWatch(String customBgPathOnWatch) {
        this.customBgPathOnWatch = customBgPathOnWatch;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setFileMd5(String fileMd5) {
        this.fileMd5 = fileMd5;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setLocalStatus(int localStatus) {
        this.localStatus = localStatus;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setPlaceHolder(boolean placeHolder) {
        isPlaceHolder = placeHolder;
    }

    public void setPlaceHolderRes(int placeHolderRes) {
        this.placeHolderRes = placeHolderRes;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setWatchFile(WatchFaceFile watchFace) {
        this.watchFile = watchFace;
    }


    @Override
    public String toString() {
        // Name and display name are joined with "-", both taken from the raw fields.
        return "WatchFace{" +
                "name=" + name + "-" + displayName +
                ", uuid=" + uuid +
                ", localStatus=" + localStatus +
                ", picUrl='" + picUrl + '\'' +
                ", fileUrl='" + fileUrl + '\'' +
                ", fileMd5='" + fileMd5 + '\'' +
                ", watchFile=" + watchFile +
                ", customBgPathOnWatch=" + customBgPathOnWatch +
                ", customBgPathOnPhone=" + customBgPathOnPhone +
                ", resolution=" + resolution +
                ", fileSize=" + fileSize +
                ", remark=" + remark +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // This write order is the parcel format; any added or reordered field must be mirrored in
        // CREATOR.createFromParcel.
        dest.writeString(uuid);
        dest.writeInt(type);
        dest.writeString(name);
        dest.writeString(displayName);
        dest.writeString(picUrl);
        dest.writeString(fileUrl);
        dest.writeString(fileMd5);
        dest.writeInt(localStatus);
        // Parcel writes a null marker when watchFile is null, and readParcelable returns null for
        // it.
        dest.writeParcelable(watchFile, 0);
        dest.writeInt(placeHolderRes);
        dest.writeInt(isPlaceHolder ? 1 : 0);
        dest.writeString(customBgPathOnWatch);
        dest.writeString(customBgPathOnPhone);
        dest.writeString(resolution);
        dest.writeLong(fileSize);
        dest.writeString(remark);
    }

}
