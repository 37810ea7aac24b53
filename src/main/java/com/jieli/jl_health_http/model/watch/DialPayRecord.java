/*
 * Holds one order record, with plain accessors for its ids, order number, pay time and type,
 * price, status flag and sandbox flag. toString renders it as JSON through Gson, writing dialId
 * and shopId under the keys dialid and shopid.
 */
package com.jieli.jl_health_http.model.watch;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

/**
 * 表盘订单记录
 */
public class DialPayRecord {

    private String createTime;
    /**
     * Maps the JSON key dialid onto this camel-case field; shopId below is mapped the same way
     * from shopid.
     */
    @SerializedName("dialid")
    private String dialId;
    private String id;
    private String orderNumber;//订单号
    private String payTime;//支付时间
    private String payType;//支付类型
    /**
     * A boxed Integer that stays null when absent, so unboxing it without a check can throw a
     * NullPointerException.
     */
    private Integer price;
    @SerializedName("shopid")
    private String shopId;
    private Boolean status;
    private String userid;
    /**
     * Being a primitive, this flag reads as false when never set and is always written by
     * toString, unlike the boxed fields, which are left out while null.
     */
    private boolean isSandbox;//0-生产支付 1-测试支付

    public String getCreateTime() {
        return createTime;
    }

    public String getDialId() {
        return dialId;
    }

    public String getId() {
        return id;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public String getPayTime() {
        return payTime;
    }

    public String getPayType() {
        return payType;
    }

    public Integer getPrice() {
        return price;
    }

    public String getShopId() {
        return shopId;
    }

    public Boolean getStatus() {
        return status;
    }

    public String getUserid() {
        return userid;
    }

    public boolean isSandbox() {
        return isSandbox;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDialId(String dialId) {
        this.dialId = dialId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setPrice(Integer price) {
        this.price = price;
    }

    public void setSandbox(boolean sandbox) {
        isSandbox = sandbox;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    @Override
    public String toString() {
        Gson gson = new GsonBuilder().create();
        return gson.toJson(this);
    }

}
