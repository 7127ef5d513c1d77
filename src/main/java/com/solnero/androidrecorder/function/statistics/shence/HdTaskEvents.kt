/*
 * Holds one fixed Chinese label per app feature, as String constants. The features cover audio
 * editing, voice and stereo effects, conversions between text, speech, images and video, and file
 * import.
 */
package com.solnero.androidrecorder.function.statistics.shence

/**
 * Each value is a const val, so Kotlin compiles the literal into every use site, and callers must
 * be recompiled after a value changes. Constant names and labels don't always match word for word:
 * TASK_AUDIO_PLAYBACK holds the label for reversed playback, and TASK_AUDIO_EXTRACT_APM holds the
 * label for accompaniment extraction.
 */
object HdTaskEvents {
    /**音频剪辑*/
    const val TASK_AUDIO_CROP = "音频剪辑"

    /**音频合并  */
    const val TASK_AUDIO_MERGE = "音频合并"

    /**音频分隔*/
    const val TASK_AUDIO_SPLIT = "音频分割"

    /**音频变声  */
    const val TASK_AUDIO_CHANGE_VOICE = "音频变声"

    /**音频混合  */
    const val TASK_AUDIO_MIXING = "音频混合"

    /**提取人声 */
    const val TASK_AUDIO_EXTRACT_HUMAN_VOICE = "人声提取"

    /**提取伴奏  */
    const val TASK_AUDIO_EXTRACT_APM = "伴奏提取"

    /**音频转文字*/
    const val TASK_AUDIO_TO_TEXT = "音频转文字"

    /**文字转语音  */
    const val TASK_TEXT_TO_VOICE = "文字转语音"

    /**图片转语音 */
    const val TASK_IMAGE_TO_VOICE = "图片转语音"

    /**音量调节  */
    const val TASK_AUDIO_VOLUME_ADJUSTMENT = "音量调节"

    /**音频压缩  */
    const val TASK_AUDIO_COMPRESSION = "音频压缩"

    /**音频格式转换  */
    const val TASK_AUDIO_CONVERSION = "音频格式转换"

    /**淡入淡出*/
    const val TASK_AUDIO_FADEINOUT = "淡入淡出"

    /**音频自动分割 */
    const val TASK_AUDIO_AUTO_SPLIT = "音频自动分割"

    /**视频添加字幕  */
    const val TASK_VIDEO_ADD_SUBTITLES = "视频添加字幕"

    /**音频变速变调 */
    const val TASK_AUDIO_VARIABLE_SPEED_MODULATION = "变速变调"

    /**视频配乐 */
    const val TASK_DUBBING = "视频配乐"

    /**图片转文字 */
    const val TASK_IMAGE_TO_TEXT = "图片转文字"

    /**文字翻译  */
    const val TASK_TEXT_TRANSLATE = "文字翻译"

    /**音频倒放 */
    const val TASK_AUDIO_PLAYBACK = "音频倒放"

    /**立体声环绕  */
    const val TASK_AUDIO_STEREO_SURROUND = "立体声环绕"

    /**立体声分离  */
    const val TASK_AUDIO_STEREO_SEPARATION = "立体声分离"

    /**立体声合成  */
    const val TASK_AUDIO_STEREO_SYNTHESIS = "立体声合成"

    /**导入文件 */
    const val TASK_IMPORT_FILE = "导入文件"
}
