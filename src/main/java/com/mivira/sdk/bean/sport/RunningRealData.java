/*
 * Converts a real-time sports sample from the JieLi RCSP library into a kept bean of public
 * fields. adapt copies each value across, clamps negative step counts to zero and converts
 * distance from kilometres to whole metres.
 */
package com.mivira.sdk.bean.sport;

import androidx.annotation.Keep;

import com.jieli.jl_rcsp.model.RealTimeSportsData;

@Keep
public class RunningRealData {
    public int step;
    public int distance;
    public int duration;
    public float speed;
    public float pace;
    public float kcal;
    //步频
    public int stepFreq;
    //步幅
    public float stride;
    //运动状态
    public int sportsStatus;
    //心率
    public int heartRate;
    /**
     * adapt never fills this field and toString omits it, so it stays 0 unless it is set directly.
     */
    public float altitude;

    public static RunningRealData adapt(RealTimeSportsData data) {
        RunningRealData realData = new RunningRealData();
        // A negative step count from the device becomes 0.
        realData.step = Math.max(0, data.getStep());
        // For example, 1.2345 km becomes 1234 m, because the int cast drops the fraction.
        realData.distance = step_from_jieli_to_mivira(data.getDistance());
        realData.duration = data.getDuration();
        realData.speed = data.getSpeed();
        realData.pace = data.getPace();
        realData.kcal = data.getCalorie();
        realData.stepFreq = data.getStepFreq();
        realData.stride = data.getStride();
        realData.sportsStatus = data.getExerciseStatus();
        realData.heartRate = data.getHeartRate();
        return realData;
    }


    /**
     * 捷理返回距离单位：km
     */
    public static int step_from_jieli_to_mivira(float dis) {
        return (int) (dis * 1000);
    }

    @Override
    public String toString() {
        return "RunningRealData{" +
                "step=" + step +
                ", distance=" + distance +
                ", duration=" + duration +
                ", speed=" + speed +
                ", pace=" + pace +
                ", kcal=" + kcal +
                ", stepFreq=" + stepFreq +
                ", stride=" + stride +
                ", sportsStatus=" + sportsStatus +
                ", heartRate=" + heartRate +
                '}';
    }
}
