/*
 * Holds one page of a paged result whose records are WatchFileMsg items, together with the paging
 * numbers current, pages, size and total and the hitCount and searchCount flags. The fields are
 * set and read only through plain accessors, and toString renders the whole object, records
 * included, as JSON.
 */
package com.jieli.jl_health_http.model;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.List;

public class WatchFileList {

    private Integer current;
    private Boolean hitCount;
    /**
     * The element type is left open, so callers reading this list get Object elements and must
     * cast them themselves.
     */
    private List<?> orders;
    private Integer pages;
    private List<WatchFileMsg> records;
    private Boolean searchCount;
    private Integer size;
    private Integer total;

    public Integer getCurrent() {
        return current;
    }

    public Boolean getHitCount() {
        return hitCount;
    }

    public List<?> getOrders() {
        return orders;
    }

    public Integer getPages() {
        return pages;
    }

    public List<WatchFileMsg> getRecords() {
        return records;
    }

    public Boolean getSearchCount() {
        return searchCount;
    }

    public Integer getSize() {
        return size;
    }

    public Integer getTotal() {
        return total;
    }

    public void setCurrent(Integer current) {
        this.current = current;
    }

    public void setHitCount(Boolean hitCount) {
        this.hitCount = hitCount;
    }

    public void setOrders(List<?> orders) {
        this.orders = orders;
    }

    public void setPages(Integer pages) {
        this.pages = pages;
    }

    public void setRecords(List<WatchFileMsg> records) {
        this.records = records;
    }

    public void setSearchCount(Boolean searchCount) {
        this.searchCount = searchCount;
    }

    public void setSize(Integer size) {
        this.size = size;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    /**
     * A fresh Gson instance is built on each call, and null fields are omitted from the output, so
     * an object with nothing set prints as {}.
     */
    @Override
    public String toString() {
        Gson gson = new GsonBuilder().create();
        return gson.toJson(this);
    }
}
