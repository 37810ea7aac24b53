// Stand-in for the watch vendor's RCSP SDK: the watch's answer to the target-info query
// (name, addresses, battery level as `quantity`, ...).
package com.jieli.jl_rcsp.model.response;

import com.jieli.jl_rcsp.model.base.CommonResponse;

public class TargetInfoResponse extends CommonResponse {
    private String name;
    private String bleAddr;
    private String edrAddr;
    private int quantity;
    private String versionName;
    private int versionCode;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getBleAddr() { return bleAddr; }
    public void setBleAddr(String bleAddr) { this.bleAddr = bleAddr; }
    public String getEdrAddr() { return edrAddr; }
    public void setEdrAddr(String edrAddr) { this.edrAddr = edrAddr; }
    public int getQuantity() { return quantity; }
    public void setQuantity(int quantity) { this.quantity = quantity; }
    public String getVersionName() { return versionName; }
    public void setVersionName(String versionName) { this.versionName = versionName; }
    public int getVersionCode() { return versionCode; }
    public void setVersionCode(int versionCode) { this.versionCode = versionCode; }
}
