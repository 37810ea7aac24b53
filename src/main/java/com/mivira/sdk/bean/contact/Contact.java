package com.mivira.sdk.bean.contact;

import androidx.annotation.NonNull;

import java.util.Objects;

/**
 * A phone contact as the contact pages show it and send it to the watch: name, number, the
 * thumbnail of its photo, its pinyin spelling and initials (for sorting and search) and whether
 * it is checked in a picker. Two contacts are equal when name and number are.
 */
public class Contact implements Cloneable {
    private String name;
    private String number;
    private String phoneUri;
    private String pinyinName = "";
    private String letterName = "";
    private boolean select;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getPhoneUri() {
        return phoneUri;
    }

    public void setPhoneUri(String phoneUri) {
        this.phoneUri = phoneUri;
    }

    public String getPinyinName() {
        return pinyinName;
    }

    public void setPinyinName(String pinyinName) {
        this.pinyinName = pinyinName == null ? "" : pinyinName;
    }

    public String getLetterName() {
        return letterName;
    }

    public void setLetterName(String letterName) {
        this.letterName = letterName == null ? "" : letterName;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    @NonNull
    @Override
    public Contact clone() throws CloneNotSupportedException {
        return (Contact) super.clone();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Contact)) return false;
        Contact contact = (Contact) o;
        return Objects.equals(name, contact.name) && Objects.equals(number, contact.number);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, number);
    }

    @NonNull
    @Override
    public String toString() {
        return "Contact{name='" + name + "', number='" + number + "', select=" + select + "}";
    }
}
