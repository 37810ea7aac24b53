/*
 * Holds the descriptive data of one update file as plain mutable fields. Text fields such as name,
 * version, url, icon, hash and the time stamps are Strings, and pid, vid, sn and id4g are
 * Integers. Each field is read and written only through its own getter and setter, with no checks
 * or conversions. Unlike its sibling model classes, toString builds a readable one-line summary by
 * hand rather than through Gson.
 */
package com.jieli.jl_health_http.model;

public class OtaFileMsg {

    private String content;
    private String createTime;
    private String custid;
    private String dialid;
    private String explain;
    private String hash;
    private String icon;
    private String id;
    /**
     * Like pid, sn and vid, this is a boxed Integer, so it stays null until set; code that unboxes
     * it into an int must check for null first, or a NullPointerException is thrown.
     */
    private Integer id4g;
    private String name;
    private Integer pid;
    private Integer sn;
    private String updateTime;
    private String url;
    private String uuid;
    private String version;
    private Integer vid;

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCustid() {
        return custid;
    }

    public String getDialid() {
        return dialid;
    }

    public String getExplain() {
        return explain;
    }

    public String getHash() {
        return hash;
    }

    public String getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public Integer getId4g() {
        return id4g;
    }

    public String getName() {
        return name;
    }

    public Integer getPid() {
        return pid;
    }

    public Integer getSn() {
        return sn;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getUrl() {
        return url;
    }

    public String getUuid() {
        return uuid;
    }

    public String getVersion() {
        return version;
    }

    public Integer getVid() {
        return vid;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCustid(String custid) {
        this.custid = custid;
    }

    public void setDialid(String dialid) {
        this.dialid = dialid;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setId4g(Integer id4g) {
        this.id4g = id4g;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPid(Integer pid) {
        this.pid = pid;
    }

    public void setSn(Integer sn) {
        this.sn = sn;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setVid(Integer vid) {
        this.vid = vid;
    }

    /**
     * Builds the summary by concatenation, in an order that differs from the field declarations
     * and starts with id and uuid. String fields are wrapped in single quotes, while dialid and
     * the Integer fields are printed bare. Any unset field shows as the word null, so an object
     * with only name set gives id='null', uuid='null', dialid=null, name='...', sn=null and so on.
     */
    @Override
    public String toString() {
        return "OtaFileMsg{" +
                "id='" + id + '\'' +
                ", uuid='" + uuid + '\'' +
                ", dialid=" + dialid +
                ", name='" + name + '\'' +
                ", sn=" + sn +
                ", vid=" + vid +
                ", pid=" + pid +
                ", hash='" + hash + '\'' +
                ", version='" + version + '\'' +
                ", content='" + content + '\'' +
                ", url='" + url + '\'' +
                ", icon='" + icon + '\'' +
                ", createTime='" + createTime + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", explain='" + explain + '\'' +
                ", id4g=" + id4g +
                ", custid='" + custid + '\'' +
                '}';
    }
}
