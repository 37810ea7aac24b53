// Stand-in for the watch vendor's file-browse SDK: a file or folder on the watch's storage.
package com.jieli.jl_filebrowse.bean;

public class FileStruct {
    private String name;
    private boolean file;
    private int cluster;
    private byte devIndex;

    public FileStruct(String name, boolean file, int cluster, byte devIndex) {
        this.name = name;
        this.file = file;
        this.cluster = cluster;
        this.devIndex = devIndex;
    }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public boolean isFile() { return file; }
    public void setFile(boolean file) { this.file = file; }
    public int getCluster() { return cluster; }
    public void setCluster(int cluster) { this.cluster = cluster; }
    public byte getDevIndex() { return devIndex; }
    public void setDevIndex(byte devIndex) { this.devIndex = devIndex; }

    @Override
    public String toString() {
        return "FileStruct{" + name + ", file=" + file + ", cluster=" + cluster + ", dev=" + devIndex + "}";
    }
}
