/*
 * Maps each supported music filter type to the string resource that holds its display name.
 */
package com.solnero.androidrecorder.module.record.activity.recorder

import com.solnero.androidrecorder.R
import com.alvaza.models.MusicFilterType

internal class MusicFilterNameMapper {
    /**
     * Each of the twelve listed types returns its own resource, for example MUSIC_FILTER_ECHO
     * gives R.string._filter_p6; any other MusicFilterType value reaches the else branch and
     * throws, so a newly added type fails on its first lookup until a branch is added here.
     */
    fun getFilterNameRes(type: MusicFilterType): Int {
        return when (type) {
            MusicFilterType.MUSIC_FILTER_NORMAL -> {
                R.string._filter_p0
            }
            MusicFilterType.MUSIC_FILTER_BOY -> {
                R.string._filter_p1
            }
            MusicFilterType.MUSIC_FILTER_GIRL -> {
                R.string._filter_p2
            }
            MusicFilterType.MUSIC_FILTER_MONSTER -> {
                R.string._filter_p3
            }
            MusicFilterType.MUSIC_FILTER_CARTOON -> {
                R.string._filter_p4
            }
            MusicFilterType.MUSIC_FILTER_KTV -> {
                R.string._filter_p5
            }
            MusicFilterType.MUSIC_FILTER_ECHO -> {
                R.string._filter_p6
            }
            MusicFilterType.MUSIC_FILTER_REVERB -> {
                R.string._filter_p7
            }
            MusicFilterType.MUSIC_FILTER_ROOM -> {
                R.string._filter_p8
            }
            MusicFilterType.MUSIC_FILTER_DANCE -> {
                R.string._filter_p9
            }
            MusicFilterType.MUSIC_FILTER_FACTORY -> {
                R.string._filter_p10
            }
            MusicFilterType.MUSIC_FILTER_ARENA -> {
                R.string._filter_p11
            }
            else -> throw Exception("请添加新的类型统计")
        }
    }
}
