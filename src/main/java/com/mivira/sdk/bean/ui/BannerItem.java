/*
 * Mutable value holder for one banner entry with six fields, read and written through plain
 * getters and setters that store values as given. Equality, hashing and the text form all cover
 * the same six fields, so two items built from the same values compare equal and hash alike.
 */
package com.mivira.sdk.bean.ui;

import java.util.Objects;

public class BannerItem {
    private int bannerId;
    private int bannerType;
    private String bannerName;
    private String picUrl;
    private String content;
    private int sort;

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        BannerItem that = (BannerItem) o;
        // Ints compare with ==, while Objects.equals lets a null name, URL or content match
        // another null instead of throwing.
        return bannerId == that.bannerId && bannerType == that.bannerType && sort == that.sort && Objects.equals(bannerName, that.bannerName) && Objects.equals(picUrl, that.picUrl) && Objects.equals(content, that.content);
    }

    public int getBannerId() {
        return bannerId;
    }

    public String getBannerName() {
        return bannerName;
    }

    public int getBannerType() {
        return bannerType;
    }

    public String getContent() {
        return content;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public int getSort() {
        return sort;
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields equals compares, so equal items get equal hashes; changing any
        // field after the item is put in a hash-based set or map leaves it filed under its old
        // hash.
        return Objects.hash(bannerId, bannerType, bannerName, picUrl, content, sort);
    }

    public void setBannerId(int bannerId) {
        this.bannerId = bannerId;
    }

    public void setBannerName(String bannerName) {
        this.bannerName = bannerName;
    }

    public void setBannerType(int bannerType) {
        this.bannerType = bannerType;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    @Override
    public String toString() {
        return "BannerItem{" +
                "bannerId=" + bannerId +
                ", bannerType=" + bannerType +
                ", bannerName='" + bannerName + '\'' +
                ", picUrl='" + picUrl + '\'' +
                ", content='" + content + '\'' +
                ", sort=" + sort +
                '}';
    }
}
