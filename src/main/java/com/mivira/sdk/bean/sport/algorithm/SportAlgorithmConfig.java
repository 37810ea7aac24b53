/*
 * Holds the inputs for sport calculations: named numeric factors, a list of extra coefficients and
 * four formulas kept as plain text expressions over names such as weight, step and stride. Nothing
 * here evaluates the formulas. DEFAULT_CONFIG supplies a ready-made instance.
 */
package com.mivira.sdk.bean.sport.algorithm;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Keep
public class SportAlgorithmConfig {
    //因子值
    private Map<String, Double> factorMap;
    //追加系数
    private List<SportCoefficient> ecCoeffList;
    /**
     * A text expression. With the default "step*stride", 1000 steps and a stride of 0.65 give 650.
     */
    private String distanceFormula;//距离公式
    private String secFormula;
    private String wecFormula;
    private String secFormula2;

    public String getDistanceFormula() {
        return distanceFormula;
    }

    public List<SportCoefficient> getEcCoeffList() {
        return ecCoeffList;
    }

    /**
     * Returns the stored map itself, so changes made by a caller show up in this config.
     */
    public Map<String, Double> getFactorMap() {
        return factorMap;
    }

    public String getSecFormula() {
        return secFormula;
    }

    public String getSecFormula2() {
        return secFormula2;
    }

    public String getWecFormula() {
        return wecFormula;
    }

    public void setDistanceFormula(String distanceFormula) {
        this.distanceFormula = distanceFormula;
    }

    public void setEcCoeffList(List<SportCoefficient> ecCoeffList) {
        this.ecCoeffList = ecCoeffList;
    }

    public void setFactorMap(Map<String, Double> factorMap) {
        this.factorMap = factorMap;
    }

    public void setSecFormula(String secFormula) {
        this.secFormula = secFormula;
    }

    public void setSecFormula2(String secFormula2) {
        this.secFormula2 = secFormula2;
    }

    public void setWecFormula(String wecFormula) {
        this.wecFormula = wecFormula;
    }

    @Override
    public String toString() {
        return "SportAlgorithmConfig{" +
                "factorMap=" + factorMap +
                ", ecCoeffList=" + ecCoeffList +
                ", distanceFormula='" + distanceFormula + '\'' +
                ", secFormula='" + secFormula + '\'' +
                ", wecFormula='" + wecFormula + '\'' +
                ", secFormula2='" + secFormula2 + '\'' +
                '}';
    }

    /**
     * An anonymous subclass whose instance initializer fills the inherited private fields, which
     * nesting inside this class makes reachable. Its getClass() is that subclass, not
     * SportAlgorithmConfig. Its map and list are ordinary mutable collections shared by every
     * caller of the getters, so changing them changes the default for everyone.
     */
    public static final SportAlgorithmConfig DEFAULT_CONFIG = new SportAlgorithmConfig() {
        {
            super.factorMap = new HashMap<>();
            // Default factor values: height 170, weight 60, weightCoeff 1, walkStride 0.65 and
            // runStride 0.75.
            super.factorMap.put("height", 170d);
            super.factorMap.put("weight", 60d);
            super.factorMap.put("weightCoeff", 1d);
            super.factorMap.put("walkStride", 0.65d);
            super.factorMap.put("runStride", 0.75d);
            super.ecCoeffList = new ArrayList<>();
            // Eight coefficients, types 1 through 8, each with outputValue 1, so multiplying by
            // any of them leaves a result unchanged.
            for (int i = 1; i <= 8; i++) {
                SportCoefficient coeff = new SportCoefficient();
                coeff.setType(i);
                coeff.setOutputValue(1);
                super.ecCoeffList.add(coeff);
            }
            super.distanceFormula = "step*stride";
            // With the defaults, weight 60, weightCoeff 1, sportTime 10, ecCoeff 1 and speed 2
            // give 60 * 1 * 10 * 1 * 2 = 1200.
            super.secFormula = "weight*weightCoeff*sportTime*ecCoeff*speed";
            super.wecFormula = "weight*weightCoeff*step*stride";
            super.secFormula2 = "weightCoeff*eec*sportTime";
        }
    };
}
