// Stand-in for the watch vendor's FAT file-system SDK: a file on the watch (size in 4 KB units).
package com.jieli.jl_fatfs.model;

public class FatFile {
    private String name;
    private String path;
    private int size;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
    public int getSize() { return size; }
    public void setSize(int size) { this.size = size; }

    @Override
    public String toString() {
        return "FatFile{name=" + name + ", path=" + path + ", size=" + size + "}";
    }
}
