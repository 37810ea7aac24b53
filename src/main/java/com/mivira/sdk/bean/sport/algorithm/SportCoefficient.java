/*
 * A plain bean for one coefficient entry: an id, a type, the sport type it applies to, and an
 * input and an output value. It has getters and setters and a toString that lists all five fields.
 */
package com.mivira.sdk.bean.sport.algorithm;

public class SportCoefficient {
    private int id;
    /**
     * SportAlgorithmConfig.DEFAULT_CONFIG sets types 1 to 8 and outputValue 1, and leaves id,
     * sportType and inputValue at 0.
     */
    private int type;
    private int sportType;
    /**
     * Both doubles default to 0.0 until their setters are called.
     */
    private double inputValue;
    private double outputValue;

    public int getId() {
        return id;
    }

    public double getInputValue() {
        return inputValue;
    }

    public double getOutputValue() {
        return outputValue;
    }

    public int getSportType() {
        return sportType;
    }

    public int getType() {
        return type;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInputValue(double inputValue) {
        this.inputValue = inputValue;
    }


    public void setOutputValue(double outputValue) {
        this.outputValue = outputValue;
    }

    public void setSportType(int sportType) {
        this.sportType = sportType;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "SportCoefficient{" +
                "id=" + id +
                ", type=" + type +
                ", sportType=" + sportType +
                ", inputValue=" + inputValue +
                ", outputValue=" + outputValue +
                '}';
    }
}
