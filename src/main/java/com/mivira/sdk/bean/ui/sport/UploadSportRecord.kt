/*
 * Holds one sport record as a flat, immutable value, with equals, hashCode and copy generated from
 * all eleven properties.
 */
package com.mivira.sdk.bean.ui.sport

/**
 * Only sn accepts null; every other property is non-null and required by the constructor.
 */
data class UploadSportRecord(
        val cid:Int,
        /*
        运动记录流水号
         */
        val sn:String?,

        /*
            运动类型
         */
        val sportType: Int,



        /*
        运动开始时间
         */
        val startTime: String,




        /*
        运动结束时间
         */
        val stopTime: String,

        /*
            运动时长
         */
        val duration: Int,





        /*
        数据来源
        */
        val source: Int,
        /*
        运动步数
         */
        val step: Int,

        /*
        运动距离
         */
        val distance: Int,

        /*
        运动卡路里
         */
        val calories: Int,

        /*
        海拔
         */
        val altitude: Float
)
