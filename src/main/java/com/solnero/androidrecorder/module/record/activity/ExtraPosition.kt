package com.solnero.androidrecorder.module.record.activity

/**
 * @param start 起始位置
 * @param end 终点位置
 * @param content 内容
 */
data class ExtraPosition(val start: Int, val end: Int, val content: String)
