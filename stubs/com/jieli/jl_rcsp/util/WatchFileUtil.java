// Stand-in for the watch vendor's RCSP SDK: file-name helper for watch files.
package com.jieli.jl_rcsp.util;

public final class WatchFileUtil {
    private WatchFileUtil() {
    }

    /** The last path segment of a path or URL, without a query string. */
    public static String getFileName(String path) {
        if (path == null) return null;
        String p = path;
        int q = p.indexOf('?');
        if (q >= 0) p = p.substring(0, q);
        int slash = p.lastIndexOf('/');
        return slash >= 0 ? p.substring(slash + 1) : p;
    }
}
