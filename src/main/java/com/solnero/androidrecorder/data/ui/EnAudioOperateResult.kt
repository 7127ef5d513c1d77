package com.solnero.androidrecorder.data.ui

/**
 * The outcome states of an audio operation, carried by AudioOperateResult.
 */
enum class EnAudioOperateResult {
    START,//开始
    SUCCESS,//成功
    FAIL,//失败
    ITEM_FAIL,//子环节失败
    CANCEL//取消,非异常情况导致的操作取消 如用户点了点击取消
}
