/*
 * Mutable record of a show count, two time windows and an acceptance flag, each defaulting to zero
 * or false.
 */
package com.solnero.androidrecorder.data.items.config

data class KeepPayItem(
    var showCount: Int = 0,

    var startTime: Long = 0L,

    var endTime: Long = 0L,

    /**优惠转化时间*/
    var changeTimeStart: Long = 0L,

    var changeTimeEnd: Long = 0L,

    /**是否同意使用该福利*/
    var userAccept: Boolean = false
)
