/*
 * Three operation outcomes as plain constants with no fields or methods.
 */
package com.solnero.androidrecorder.data.enums

enum class EnResultType {
    /**
     * 主动取消操作
     */
    CANCEL,
    /**
     * 操作成功
     */
    SUCCESS,
    /**
     * 操作失败部分或全部
     */
    FAIL
}
