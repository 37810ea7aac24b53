// Stand-in for the watch vendor's RCSP SDK: the user's body data kept on the watch
// (health-setting type 0).
package com.jieli.jl_rcsp.model.device.health;

public class UserInfo implements IHealthSettingToAttr {
    public static final int TYPE = 0;

    private short height;
    private short weight;
    private int birthYear;
    private byte birthMonth;
    private byte birthDay;
    private byte sex;

    public short getHeight() { return height; }
    public void setHeight(short height) { this.height = height; }
    public short getWeight() { return weight; }
    public void setWeight(short weight) { this.weight = weight; }
    public int getBirthYear() { return birthYear; }
    public void setBirthYear(int birthYear) { this.birthYear = birthYear; }
    public byte getBirthMonth() { return birthMonth; }
    public void setBirthMonth(byte birthMonth) { this.birthMonth = birthMonth; }
    public byte getBirthDay() { return birthDay; }
    public void setBirthDay(byte birthDay) { this.birthDay = birthDay; }
    public byte getSex() { return sex; }
    public void setSex(byte sex) { this.sex = sex; }

    public UserInfo copy() {
        UserInfo u = new UserInfo();
        u.height = height; u.weight = weight; u.birthYear = birthYear;
        u.birthMonth = birthMonth; u.birthDay = birthDay; u.sex = sex;
        return u;
    }

    @Override
    public HealthSettingAttr toAttr() {
        return new HealthSettingAttr(TYPE, new byte[]{(byte) (height >> 8), (byte) height, (byte) (weight >> 8),
                (byte) weight, (byte) (birthYear >> 8), (byte) birthYear, birthMonth, birthDay, sex});
    }

    @Override
    public String toString() {
        return "UserInfo{height=" + height + ", weight=" + weight + ", birth=" + birthYear + "-" + birthMonth + "-"
                + birthDay + ", sex=" + sex + "}";
    }
}
