/*
 * Holds three String values of a payment result with plain accessors, and toString renders them as
 * JSON through Gson.
 */
package com.jieli.jl_health_http.model.watch;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

/**
 * 阿里支付结果
 */
public class ALiPayMsg {

    private String alipay;
    /**
     * Gson reads and writes this field under the key out_trade_no, and projectCode below under
     * project_code, while alipay keeps its own field name as the key.
     */
    @SerializedName("out_trade_no")
    private String outTradeNo;
    @SerializedName("project_code")
    private String projectCode;

    public String getAlipay() {
        return alipay;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public String getProjectCode() {
        return projectCode;
    }

    public void setAlipay(String alipay) {
        this.alipay = alipay;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    public void setProjectCode(String projectCode) {
        this.projectCode = projectCode;
    }

    @Override
    public String toString() {
        Gson gson = new GsonBuilder().create();
        return gson.toJson(this);
    }
}
