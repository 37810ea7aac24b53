/*
 * Carries a user's profile with every number boxed, plus countryAbbr, countryName, cityName and os
 * strings that start as empty strings rather than null. Compared with MiviRaUserInfo it has no
 * updateTime, createTime, myMedal, connectWebSocket flag or step default, and nothing here
 * converts between the two. All state is set and read through accessors without validation, so
 * null checks fall to whoever reads the boxed getters.
 */
package com.mivira.sdk.bean.user;

/**
 * @Description 服务器返回对象
 */
public class MiviRaUserInfoServer {
    /**
     * Server-side counterpart of MiviRaUserInfo. The numeric fields are boxed, so a missing value
     * stays null instead of 0. Unboxing one of them into an int or float throws when it is null.
     */
    private Integer id;
    //手机号码
    private String countryCode;
    /**
     * Kept as given with no format check; countryCode is stored separately and is not joined to it
     * here.
     */
    private String mobile;
    /**
     * Stored and returned as is, and also printed inside quotes by toString.
     */
    private String password;
    //用户名称
    private String name;
    //用户昵称
    private String nickName;
    //微信号码
    private String wechatId;
    //头像地址
    private String headImg;
    //年龄
    private Integer age;
    //身高
    private Integer height;
    //性别
    private Integer gender;
    //出生年份
    private Integer birthYear;
    //出生月份
    private Integer birthMonth;
    //出生日
    private Integer birthDay;
    /**
     * No default applies here: getStep returns null when unset, whereas
     * MiviRaUserInfo.getStepOrDefault gives 5000 for the same missing value.
     */
    private Integer step;
    //体重
    private Float weight;
    //目标体重
    private Float targetWeight;
    //起始体重
    private Float startWeight;
    //国家code
    private String countryAbbr = "";
    //国家name
    private String countryName = "";
    //城市名称
    private String cityName = "";
    //操作系统
    private String os = "";
    
    /**
     * May return null; passing it to a method that takes an int, such as MiviRaUserInfo.setAge,
     * unboxes it and throws NullPointerException when age is missing.
     */
    public Integer getAge() {
        return age;
    }
    
    public Integer getBirthDay() {
        return birthDay;
    }
    
    public Integer getBirthMonth() {
        return birthMonth;
    }
    
    public Integer getBirthYear() {
        return birthYear;
    }
    
    public String getCityName() {
        return cityName;
    }
    
    /**
     * Returns an empty string, not null, until a setter runs; the same holds for countryName,
     * cityName and os.
     */
    public String getCountryAbbr() {
        return countryAbbr;
    }
    
    public String getCountryCode() {
        return countryCode;
    }
    
    public String getCountryName() {
        return countryName;
    }
    
    public Integer getGender() {
        return gender;
    }
    
    public String getHeadImg() {
        return headImg;
    }
    
    public Integer getHeight() {
        return height;
    }
    
    /**
     * Compare two ids with equals or after unboxing, because == on Integer objects compares
     * references and can be false for equal ids outside the cached range of -128 to 127.
     */
    public Integer getId() {
        return id;
    }
    
    public String getMobile() {
        return mobile;
    }
    
    public String getName() {
        return name;
    }
    
    public String getNickName() {
        return nickName;
    }
    
    public String getOs() {
        return os;
    }
    
    public String getPassword() {
        return password;
    }
    
    public Float getStartWeight() {
        return startWeight;
    }
    
    public Integer getStep() {
        return step;
    }
    
    /**
     * Same rule as getWeight: check for null before unboxing.
     */
    public Float getTargetWeight() {
        return targetWeight;
    }
    
    public String getWechatId() {
        return wechatId;
    }
    
    /**
     * A null weight must be checked before it is passed to MiviRaUserInfo.setWeight, which takes a
     * primitive float.
     */
    public Float getWeight() {
        return weight;
    }
    
    public void setAge(Integer age) {
        this.age = age;
    }
    
    public void setBirthDay(Integer birthDay) {
        this.birthDay = birthDay;
    }
    
    public void setBirthMonth(Integer birthMonth) {
        this.birthMonth = birthMonth;
    }
    
    public void setBirthYear(Integer birthYear) {
        this.birthYear = birthYear;
    }
    
    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
    
    /**
     * Accepts null, which replaces the empty-string default; toString then prints
     * countryAbbr='null'.
     */
    public void setCountryAbbr(String countryAbbr) {
        this.countryAbbr = countryAbbr;
    }
    
    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }
    
    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }
    
    public void setGender(Integer gender) {
        this.gender = gender;
    }
    
    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }
    
    public void setHeight(Integer height) {
        this.height = height;
    }
    
    public void setId(Integer id) {
        this.id = id;
    }
    
    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
    
    public void setName(String name) {
        this.name = name;
    }
    
    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
    
    public void setOs(String os) {
        this.os = os;
    }
    
    public void setPassword(String password) {
        this.password = password;
    }
    
    public void setStartWeight(Float startWeight) {
        this.startWeight = startWeight;
    }
    
    public void setStep(Integer step) {
        this.step = step;
    }
    
    public void setTargetWeight(Float targetWeight) {
        this.targetWeight = targetWeight;
    }
    
    public void setWechatId(String wechatId) {
        this.wechatId = wechatId;
    }
    
    public void setWeight(Float weight) {
        this.weight = weight;
    }
    
    @Override
    public String toString() {
        // Unlike MiviRaUserInfo, this prints startWeight and the location fields, and puts the
        // password in quotes.
        return "MiviRaUserInfoServer{" +
                "id=" + id +
                ", countryCode='" + countryCode + '\'' +
                ", mobile='" + mobile + '\'' +
                ", password='" + password + '\'' +
                ", name='" + name + '\'' +
                ", nickName='" + nickName + '\'' +
                ", wechatId='" + wechatId + '\'' +
                ", headImg='" + headImg + '\'' +
                ", age=" + age +
                ", gender=" + gender +
                ", birthYear=" + birthYear +
                ", birthMonth=" + birthMonth +
                ", birthDay=" + birthDay +
                ", height=" + height +
                ", step=" + step +
                ", weight=" + weight +
                ", targetWeight=" + targetWeight +
                ", startWeight=" + startWeight +
                ", countryAbbr='" + countryAbbr + '\'' +
                ", countryName='" + countryName + '\'' +
                ", cityName='" + cityName + '\'' +
                ", os='" + os + '\'' +
                '}';
    }
}
