/*
 * Paged bean filled through setters. total and list are set separately, so list.size() need not
 * equal total, and list stays null until it is set.
 */
package com.mivira.sdk.bean.ui.mine;

import java.util.List;

/**
 * One page of the step ranking: the number of ranked users and this page's entries.
 */
public class RankingList {
    private int total;
    private List<Ranking> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<Ranking> getList() {
        return list;
    }

    public void setList(List<Ranking> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "RankingList{total=" + total + ", list=" + list + '}';
    }
}
