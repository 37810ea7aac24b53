package com.mivira.sdk.bean.server;

/**
 * The server's answer to a file upload: the address the uploaded file can be read from.
 */
public class FileUploadResp {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "FileUploadResp{url='" + url + "'}";
    }
}
