// Stand-in for the watch vendor's RCSP SDK: version of the watch's 4G network module.
package com.jieli.jl_rcsp.model.device.settings.v0;

public class NetworkInfo {
    private String version;

    public NetworkInfo(String version) {
        this.version = version;
    }

    public String getVersion() { return version; }
    public void setVersion(String version) { this.version = version; }
}
