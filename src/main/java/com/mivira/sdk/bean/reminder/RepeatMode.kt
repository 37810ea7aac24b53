/*
 * Holds repeat modes in two families, by date period and by count, whose values overlap, so a
 * value alone does not pick a mode and the caller must choose the matching decoder.
 */
package com.mivira.sdk.bean.reminder

/**
 * @Description: 重复周期
 */
sealed class RepeatMode(val value: Int) {

    /*日期周期提醒*/
    //不重复
    object NoRepeat : RepeatMode(0)

    //每月
    object RepeatMonthly : RepeatMode(1)

    //每年
    object RepeatYearly : RepeatMode(2)


    /*按次数重复提醒*/
    object RepeatOne : RepeatMode(1)
    object RepeatTwo : RepeatMode(2)
    object RepeatThree : RepeatMode(3)

    companion object {
        fun getRepeatModeInDate(value:Int):RepeatMode{
            return when(value){
                RepeatMonthly.value -> RepeatMonthly
                RepeatYearly.value -> RepeatYearly
                else -> NoRepeat
            }
        }

        /**
         * Codes 1 to 3 give the count modes, and any other code, such as 0 or 4, gives NoRepeat.
         */
        fun getRepeatModeInCount(value: Int): RepeatMode{
            return when(value){
                RepeatOne.value -> RepeatOne
                RepeatTwo.value -> RepeatTwo
                RepeatThree.value -> RepeatThree
                else -> NoRepeat
            }
        }

    }
}
