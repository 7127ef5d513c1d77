package com.solnero.androidrecorder.filesystem

/**
 * 行数调整模式
 */
enum class LineMode {
    /**
     * The mode that applies neither LINE_REDUCE nor LINE_ADD.
     */
    NORMAL,
    LINE_REDUCE,// 行数减少
    LINE_ADD,// 行数增多
}
