// Stand-in for the vendor HTTP library's description of an uploaded log file: the form fields
// HttpClient.uploadLogcatFile sends beside the file.
package com.jieli.jl_health_http.model.logcat;

public class LogFileInfo {

    private String fileName;
    private String platform;
    private String brand;
    private String name;
    private String version;
    private String mac;
    private String uuid;
    private String keyCode;

    public String getFileName() {
        return fileName;
    }

    public String getPlatform() {
        return platform;
    }

    public String getBrand() {
        return brand;
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    public String getMac() {
        return mac;
    }

    public String getUuid() {
        return uuid;
    }

    public String getKeyCode() {
        return keyCode;
    }
}
