package com.mivira.sdk.bean.face;

import android.text.TextUtils;

import com.jieli.jl_fatfs.model.FatFile;

/**
 * A watch face installed on the watch: its file there, name, version and uuid (from the watch's
 * message "version,uuid"), size in bytes, local status, and the custom background file on the
 * watch ("null" or empty when it has none). Setters return this for chaining.
 */
public class WatchInfo {
    private String name;
    private FatFile watchFile;
    private String version;
    private String uuid;
    private int size;
    private int status;
    private String customBgFatPath;

    public String getName() {
        return name;
    }

    public WatchInfo setName(String name) {
        this.name = name;
        return this;
    }

    public FatFile getWatchFile() {
        return watchFile;
    }

    public WatchInfo setWatchFile(FatFile watchFile) {
        this.watchFile = watchFile;
        return this;
    }

    public String getVersion() {
        return version;
    }

    public WatchInfo setVersion(String version) {
        this.version = version;
        return this;
    }

    public String getUuid() {
        return uuid;
    }

    public WatchInfo setUuid(String uuid) {
        this.uuid = uuid;
        return this;
    }

    public int getSize() {
        return size;
    }

    public WatchInfo setSize(int size) {
        this.size = size;
        return this;
    }

    public int getStatus() {
        return status;
    }

    public WatchInfo setStatus(int status) {
        this.status = status;
        return this;
    }

    public String getCustomBgFatPath() {
        return customBgFatPath;
    }

    public WatchInfo setCustomBgFatPath(String customBgFatPath) {
        this.customBgFatPath = customBgFatPath;
        return this;
    }

    /** Whether the face has a custom background on the watch. */
    public boolean hasCustomBgFatPath() {
        return !TextUtils.isEmpty(customBgFatPath) && !"null".equalsIgnoreCase(customBgFatPath);
    }

    @Override
    public String toString() {
        return "WatchInfo{name=" + name + ", version=" + version + ", uuid=" + uuid + ", size=" + size
                + ", status=" + status + ", customBgFatPath=" + customBgFatPath + ", watchFile=" + watchFile + "}";
    }
}
