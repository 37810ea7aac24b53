/*
 * Carries two nullable Boolean switches, support_dial_payment and support_ota, with plain
 * accessors; toString renders them as JSON through Gson, which leaves out any switch still null,
 * so an object with neither set prints as {}.
 */
package com.jieli.jl_health_http.model;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class WatchConfigure {

    private Boolean support_dial_payment;
    private Boolean support_ota;

    public Boolean getSupport_dial_payment() {
        return support_dial_payment;
    }

    public Boolean getSupport_ota() {
        return support_ota;
    }

    public void setSupport_dial_payment(Boolean support_dial_payment) {
        this.support_dial_payment = support_dial_payment;
    }

    public void setSupport_ota(Boolean support_ota) {
        this.support_ota = support_ota;
    }

    @Override
    public String toString() {
        Gson gson = new GsonBuilder().create();
        return gson.toJson(this);
    }
}
