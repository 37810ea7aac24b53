/*
 * Holds each widget's styleable attribute array, the set passed to obtainStyledAttributes,
 * followed by the indexes into the resulting TypedArray, all as mutable static fields.
 */
package unnamed

/**
 * Attribute arrays (R.styleable) of the wxfit widgets and the indexes into them.
 * The fields are not final, like those of the other id holders.
 */
object StyleableIds2 {
    /**
     * An index is valid only for the array it sits under: use BatteryView_color with BatteryView,
     * not with another set.
     */
    @JvmField var BatteryView: IntArray = R.styleable.BatteryView
    @JvmField var BatteryView_color = R.styleable.BatteryView_color
    @JvmField var BatteryView_mode = R.styleable.BatteryView_mode
    @JvmField var BatteryView_power = R.styleable.BatteryView_power
    /**
     * time, heartRate, progressNum and valueAndUnit hold the CardTimeView, HeartRateLevelView,
     * ProgressNumView and ValueAndUnitView arrays; each is followed by its own indexes.
     */
    @JvmField var time: IntArray = R.styleable.CardTimeView
    @JvmField var firstValue = R.styleable.CardTimeView_firstValue
    @JvmField var secondValue = R.styleable.CardTimeView_secondValue
    @JvmField var valueSize = R.styleable.CardTimeView_valueSize
    @JvmField var valueColor = R.styleable.CardTimeView_valueColor
    @JvmField var timeUnitSize = R.styleable.CardTimeView_timeUnitSize
    @JvmField var timeUnitColor = R.styleable.CardTimeView_timeUnitColor
    @JvmField var heartRate: IntArray = R.styleable.HeartRateLevelView
    @JvmField var hrValue = R.styleable.HeartRateLevelView_hrValue
    @JvmField var progressNum: IntArray = R.styleable.ProgressNumView
    @JvmField var minValue = R.styleable.ProgressNumView_minValue
    @JvmField var maxValue = R.styleable.ProgressNumView_maxValue
    @JvmField var segmentCount = R.styleable.ProgressNumView_segmentCount
    @JvmField var textColor = R.styleable.ProgressNumView_textColor
    @JvmField var textSize = R.styleable.ProgressNumView_textSize
    @JvmField var num = R.styleable.ProgressNumView_num
    @JvmField var valueAndUnit: IntArray = R.styleable.ValueAndUnitView
    /**
     * textSize2, textColor2 and text2 index ValueAndUnitView and are distinct from the
     * ProgressNumView fields textSize and textColor above.
     */
    @JvmField var textSize2 = R.styleable.ValueAndUnitView_textSize2
    @JvmField var textColor2 = R.styleable.ValueAndUnitView_textColor2
    @JvmField var text2 = R.styleable.ValueAndUnitView_text2
    @JvmField var unitSize = R.styleable.ValueAndUnitView_unitSize
    @JvmField var unitColor = R.styleable.ValueAndUnitView_unitColor
    @JvmField var unitText = R.styleable.ValueAndUnitView_unitText
}
