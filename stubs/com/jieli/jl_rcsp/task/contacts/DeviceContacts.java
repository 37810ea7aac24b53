// Stand-in for the watch vendor's RCSP SDK: a contact stored on the watch.
package com.jieli.jl_rcsp.task.contacts;

import java.nio.charset.StandardCharsets;

public class DeviceContacts {
    private String name;
    private String mobile;

    public DeviceContacts(String name, String mobile) {
        this.name = name;
        this.mobile = mobile;
    }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getMobile() { return mobile; }
    public void setMobile(String mobile) { this.mobile = mobile; }

    /** Text as the watch stores it in its contacts file (UTF-8 bytes). */
    public static byte[] getTextData(String text) {
        return text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public String toString() {
        return "DeviceContacts{" + name + ", " + mobile + "}";
    }
}
