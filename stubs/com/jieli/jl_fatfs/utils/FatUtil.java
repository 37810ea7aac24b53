// Stand-in for the watch vendor's FAT file-system SDK: watch paths and error messages.
package com.jieli.jl_fatfs.utils;

public final class FatUtil {
    public static final int ERR_NOT_READY = 2;
    public static final int ERR_NO_FILE = 4;
    public static final int ERR_EXIST = 8;
    public static final int ERR_NO_SPACE = 20;
    public static final int ERR_NOT_CONNECTED = 8192;

    private FatUtil() {
    }

    /** The path a local file gets on the watch: "/" and its file name in upper case. */
    public static String getFatFilePath(String path) {
        if (path == null) return null;
        return "/" + path.substring(path.lastIndexOf('/') + 1).toUpperCase();
    }

    public static String getFatFsErrorCodeMsg(int code) {
        switch (code) {
            case 0: return "OK";
            case ERR_NOT_READY: return "The watch file system is not ready";
            case ERR_NO_FILE: return "File not found";
            case ERR_EXIST: return "File already exists";
            case ERR_NO_SPACE: return "Not enough space on the watch";
            case ERR_NOT_CONNECTED: return "Device not connected";
            default: return "File system error " + code;
        }
    }
}
