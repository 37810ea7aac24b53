/*
 * Describes one file entry, with its text fields, a price and two Boolean flags, and lets it
 * travel between Android components as a Parcelable. writeToParcel and the Parcel constructor
 * mirror each other field by field. They handle twelve Strings in a fixed order, then price behind
 * a presence byte, then status and isPay each packed into one byte. isPayStatus folds the two
 * flags into a single answer, and toString renders the object as JSON through Gson.
 */
package com.jieli.jl_health_http.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class WatchFileMsg implements Parcelable {

    private String id;
    private String uuid;
    private String dialid;
    private String name;
    private String version;
    private String content;
    private String url;
    private String icon;
    private String createTime;
    private String updateTime;
    private String explain;

    private String productId;
    private Integer price;
    private Boolean status;
    /**
     * The accessors for this field are named getPay and setPay, not after the field itself.
     */
    private Boolean isPay;
    /**
     * Builds an empty instance to be filled through the setters; the Parcel constructor further
     * down is the other way to create one.
     */
    public WatchFileMsg(){}

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDialid() {
        return dialid;
    }

    public String getExplain() {
        return explain;
    }

    public String getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Boolean getPay() {
        return isPay;
    }

    public Integer getPrice() {
        return price;
    }

    public String getProductId() {
        return productId;
    }

    public Boolean getStatus() {
        return status;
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

    /**
     * Returns status when it is set and falls back to isPay only when status is null, treating a
     * null isPay as false. For example, status=false with isPay=true gives false, and both null
     * gives false.
     */
    public boolean isPayStatus(){
        if (status != null) return status;
        return isPay != null && isPay;
    }
    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDialid(String dialid) {
        this.dialid = dialid;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPay(Boolean pay) {
        isPay = pay;
    }

    public void setPrice(Integer price) {
        this.price = price;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setStatus(Boolean status) {
        this.status = status;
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

    @Override
    public String toString() {
        Gson gson = new GsonBuilder().create();
        return gson.toJson(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here must match the read order in the Parcel constructor exactly, since
     * Parcel values carry no names; adding, removing or reordering one field shifts every read
     * after it.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(id);
        parcel.writeString(uuid);
        parcel.writeString(dialid);
        parcel.writeString(name);
        parcel.writeString(version);
        parcel.writeString(content);
        parcel.writeString(url);
        parcel.writeString(icon);
        parcel.writeString(createTime);
        parcel.writeString(updateTime);
        parcel.writeString(explain);
        parcel.writeString(productId);
        // Price needs a leading flag byte because writeInt cannot carry null: 0 means absent and
        // no int follows, 1 means the int comes next.
        if (price == null){
            parcel.writeByte((byte) 0);
        }else{
            parcel.writeByte((byte)1);
            parcel.writeInt(price);
        }
        // Each Boolean becomes one byte: 0 for null, 1 for true, 2 for false.
        parcel.writeByte((byte)(status == null ? 0 : (status ? 1 : 2)));
        parcel.writeByte((byte)(isPay == null ? 0 : (isPay ? 1 : 2)));

    }

    /**
     * Android uses this CREATOR field to rebuild WatchFileMsg objects, singly or as arrays, when
     * unpacking a Parcel.
     */
    public static final Creator<WatchFileMsg> CREATOR = new Creator<WatchFileMsg>() {
        @Override
        public WatchFileMsg createFromParcel(Parcel parcel) {
            return new WatchFileMsg(parcel);
        }

        @Override
        public WatchFileMsg[] newArray(int i) {
            return new WatchFileMsg[i];
        }
    };

    public WatchFileMsg(Parcel in){
        id = in.readString();
        uuid = in.readString();
        dialid = in.readString();
        name = in.readString();
        version = in.readString();
        content = in.readString();
        url = in.readString();
        icon = in.readString();
        createTime = in.readString();
        updateTime = in.readString();
        explain = in.readString();
        productId = in.readString();
        byte flag = in.readByte();
        price = flag == 0 ? null : in.readInt();

        flag = in.readByte();
        // Any non-zero flag other than 1 reads back as false, so the 2 written for false comes
        // back correctly.
        status = flag == 0 ? null : flag == 1;

        flag = in.readByte();
        isPay = flag == 0 ? null : flag == 1;

    }
}
