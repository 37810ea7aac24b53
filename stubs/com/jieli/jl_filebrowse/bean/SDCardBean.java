// Stand-in for the watch vendor's file-browse SDK: a storage device of the watch.
package com.jieli.jl_filebrowse.bean;

public class SDCardBean {
    private String name;
    private int index;

    public SDCardBean(String name, int index) {
        this.name = name;
        this.index = index;
    }

    public String getName() { return name; }
    public int getIndex() { return index; }
}
