/*
 * Holds only a type code. The heart-rate and step subclasses set the code in their constructors,
 * so a list of mixed readings can be told apart by getType.
 */
package com.mivira.sdk.bean.ui.entity;

/**
 * Base of the health readings the app shows per device; the type says which kind it is
 * (1 steps, 2 heart rate, 3 sleep, 4 weight, 6 blood oxygen, 7 blood pressure, 8 blood sugar).
 */
public class HealthMultipleEntity {
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
