/*
 * Holds one user's profile as primitive ints and floats, strings, a nullable step count and an
 * in-memory connectWebSocket flag. isSaveUser decides whether two instances describe the same
 * account by mobile, password and id, and getStepOrDefault turns a missing step count into
 * STEP_DEFAULT. Everything else is state set and read through accessors, with no range checks on
 * values such as month, height or weight.
 */
package com.mivira.sdk.bean.user;

import android.text.TextUtils;

/**
 * @Description 用户信息
 */
public class MiviRaUserInfo {
    
    
    /**
     * Primitive, so an unset id reads as 0; isSaveUser compares it with ==, which is exact for
     * ints.
     */
    private int id;
    private String countryCode;
    private String mobile;
    private String password;
    private String name;
    private String nickName;
    private String wechatId;
    private String headImg;
    private int age;
    private int height;
    private int gender;
    private int birthYear;
    private int birthMonth;
    private int birthDay;
    /**
     * Value getStepOrDefault returns while step is null; changing it changes the count every
     * caller of that method sees for users with no stored step.
     */
    public static final int STEP_DEFAULT = 5000;
    /**
     * Boxed so that null can stand for no value; unboxing it directly throws NullPointerException
     * when null, which getStepOrDefault avoids.
     */
    private Integer step;
    private float weight;
    private float targetWeight;
    private float startWeight;
    /**
     * Both timestamps are stored as text exactly as set; nothing here parses or orders them.
     */
    private String updateTime;
    private String createTime;
    private String myMedal;

    /**
     * 是否连接过websocket
     */
    private  boolean connectWebSocket = false;

    /**
     * True only when mobile and password match under TextUtils.equals, where two nulls count as
     * equal, and the ids are equal; for example two users with null mobile, null password and id 0
     * match. A null argument throws NullPointerException on the first getter call.
     */
    public static boolean isSaveUser(MiviRaUserInfo addInfo,MiviRaUserInfo saveInfo){

        return TextUtils.equals(addInfo.getMobile(),saveInfo.getMobile())&&
                TextUtils.equals(addInfo.getPassword(),saveInfo.getPassword())&&
                addInfo.getId()==saveInfo.getId();
    }

    public int getAge() {
        return age;
    }

    public int getBirthDay() {
        return birthDay;
    }

    public int getBirthMonth() {
        return birthMonth;
    }

    public int getBirthYear() {
        return birthYear;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getGender() {
        return gender;
    }

    public String getHeadImg() {
        return headImg;
    }

    public int getHeight() {
        return height;
    }

    public int getId() {
        return id;
    }

    public String getMobile() {
        return mobile;
    }

    public String getMyMedal() {
        return myMedal;
    }

    public String getName() {
        return name;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPassword() {
        return password;
    }

    public float getStartWeight() {
        return startWeight;
    }

    public Integer getStep() {
        return step;
    }

    /**
     * A null step yields 5000; a stored 8000 is unboxed and returned as 8000, and a stored 0 stays
     * 0 rather than falling back.
     */
    public int getStepOrDefault() {
        return step == null ? STEP_DEFAULT : step;
    }

    public float getTargetWeight() {
        return targetWeight;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getWechatId() {
        return wechatId;
    }

    public float getWeight() {
        return weight;
    }

    public boolean isConnectWebSocket() {
        return connectWebSocket;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setBirthDay(int birthDay) {
        this.birthDay = birthDay;
    }

    public void setBirthMonth(int birthMonth) {
        this.birthMonth = birthMonth;
    }

    public void setBirthYear(int birthYear) {
        this.birthYear = birthYear;
    }

    public void setConnectWebSocket(boolean connectWebSocket) {
        this.connectWebSocket = connectWebSocket;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setMyMedal(String myMedal) {
        this.myMedal = myMedal;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setStartWeight(float startWeight) {
        this.startWeight = startWeight;
    }

    /**
     * Passing null makes getStepOrDefault return STEP_DEFAULT again.
     */
    public void setStep(Integer step) {
        this.step = step;
    }

    public void setTargetWeight(float targetWeight) {
        this.targetWeight = targetWeight;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setWechatId(String wechatId) {
        this.wechatId = wechatId;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    @Override
    public String toString() {
        // Prints the password as is and leaves out startWeight, updateTime and createTime; the
        // label reads UserInfo rather than the class name.
        return "UserInfo{" +
                "id=" + id +
                ", connectWebSocket=" + connectWebSocket +
                ", countryCode=" + countryCode +
                ", mobile=" + mobile +
                ", password=" + password +
                ", name=" + name +
                ", nickName=" + nickName +
                ", wechatId=" + wechatId +
                ", headImg=" + headImg +
                ", age=" + age +
                ", gender=" + gender +
                ", birthYear=" + birthYear +
                ", birthMonth=" + birthMonth +
                ", birthDay=" + birthDay +
                ", height=" + height +
                ", weight=" + weight +
                ", step=" + step +
                ", targetWeight=" + targetWeight +
                ", myMedal=" + myMedal +
                '}';
    }
}
