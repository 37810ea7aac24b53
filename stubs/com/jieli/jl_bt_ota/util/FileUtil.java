// Stand-in for the watch vendor's OTA SDK: file helper.
package com.jieli.jl_bt_ota.util;

import java.io.File;

public final class FileUtil {
    private FileUtil() {
    }

    /** Deletes a file, or a folder with everything in it; false when something stayed. */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) return false;
        File[] children = file.listFiles();
        if (children != null) for (File child : children) deleteFile(child);
        return file.delete();
    }
}
