/*
 * Supplies a new SubtitleEntityMapper instance on each call.
 */
package com.solnero.androidrecorder.data

import subtitle.SubtitleEntityMapper

/**
 * 构建 数据mapper
 */
object DataMapperModule {

    fun provideSRTSubDataMapper() = SubtitleEntityMapper()
}
