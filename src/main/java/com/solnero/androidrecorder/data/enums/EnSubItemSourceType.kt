/*
 * Names where a sub item comes from; AUDIO_DETAIL is the third source.
 */
package com.solnero.androidrecorder.data.enums

enum class EnSubItemSourceType {
    RECENTLY_USED, FILE_LIBRARY, AUDIO_DETAIL
    // RECENTLY_USED 表示最近使用, FILE_LIBRARY表示文件库
}
