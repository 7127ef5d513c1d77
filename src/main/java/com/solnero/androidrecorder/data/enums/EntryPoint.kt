package com.solnero.androidrecorder.data.enums

/**
 * @description 定义枚举的进入类
 */
enum class EntryPoint {
    /**
     * Only DEFAULT_POINT is the plain home-screen path; the rest are feature entries.
     */
    DEFAULT_POINT,//默认从首页点击功能列表进入的
    MULTI_SPEAKER_SEPARATION,//多人说话转录音
    AI_AUDIO_SUMMARY,//AI录音小结
    AI_VIDEO_SUMMARY//AI视频小结
}
