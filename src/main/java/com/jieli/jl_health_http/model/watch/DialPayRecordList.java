/*
 * Holds one page of order records as DialPayRecord items, along with the paging numbers current,
 * pages, size and total and the hitCount and searchCount flags. Its shape matches WatchFileList
 * except for the record type, and toString renders everything as JSON through Gson.
 */
package com.jieli.jl_health_http.model.watch;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.List;

/**
 * 表盘支付记录列表
 */
public class DialPayRecordList {

    private Integer current;
    private Boolean hitCount;
    /**
     * The element type is left open, so elements come back as Object and must be cast by the
     * caller.
     */
    private List<?> orders;
    private Integer pages;
    private List<DialPayRecord> records;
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

    public List<DialPayRecord> getRecords() {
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

    public void setRecords(List<DialPayRecord> records) {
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
     * Builds a new Gson on every call and omits null fields, so a page whose records list was
     * never set shows no records key at all.
     */
    @Override
    public String toString() {
        Gson gson = new GsonBuilder().create();
        return gson.toJson(this);
    }
}
