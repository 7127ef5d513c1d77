/*
 * Enum of three outcome states with no fields or behaviour of its own.
 */
package com.solnero.androidrecorder.data.enums

/**
 * @description 结果状态，成功，改变但是依旧需要获取，失败三种类型
 */
enum class EnResultStatus {
    SUCCESS, CHANGE, FAIL
}
