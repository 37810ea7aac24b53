/*
 * Holds the inputs of a paged file list query: page and size for paging, pid and vid as Integers,
 * and a list of version strings. It has only plain accessors, and toString renders it as JSON
 * through Gson, leaving out fields that are still null.
 */
package com.jieli.jl_health_http.model.param;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.List;

public class WatchFileListParam {

    private Integer page;
    private Integer pid;
    private Integer size;
    /**
     * The setter stores the caller's list itself, so later changes to that list show up in this
     * object.
     */
    private List<String> versions;
    private Integer vid;

    public Integer getPage() {
        return page;
    }

    public Integer getPid() {
        return pid;
    }

    public Integer getSize() {
        return size;
    }

    public List<String> getVersions() {
        return versions;
    }

    public Integer getVid() {
        return vid;
    }

    public void setPage(Integer page) {
        this.page = page;
    }

    public void setPid(Integer pid) {
        this.pid = pid;
    }

    public void setSize(Integer size) {
        this.size = size;
    }

    public void setVersions(List<String> versions) {
        this.versions = versions;
    }

    public void setVid(Integer vid) {
        this.vid = vid;
    }

    @Override
    public String toString() {
        Gson gson = new GsonBuilder().create();
        return gson.toJson(this);
    }
}
