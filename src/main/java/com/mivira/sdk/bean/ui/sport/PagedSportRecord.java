/*
 * Paged bean filled through setters. total and list are independent values, so the size of this
 * page's list need not match total, and list is null until it is set.
 */
package com.mivira.sdk.bean.ui.sport;

import java.util.List;

/**
 * One page of a device's sport records: the number of records and this page's items.
 */
public class PagedSportRecord {
    private int total;
    private List<PagedSportRecordItem> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<PagedSportRecordItem> getList() {
        return list;
    }

    public void setList(List<PagedSportRecordItem> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        // The list is printed with its own toString, which for a standard List includes each
        // item's toString.
        return "PagedSportRecord{total=" + total + ", list=" + list + '}';
    }
}
