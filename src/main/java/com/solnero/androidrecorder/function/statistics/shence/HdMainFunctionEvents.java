/*
 * Holds the fixed text labels for the app's main features and for the startup-time measure, as
 * public string constants. Callers use the literal values, so renaming a field is harmless but
 * editing a string changes the text that any consumer compares or records. Four values lack the
 * shared "主功能_" prefix, so code that matches on these strings should not assume that prefix.
 */
package com.solnero.androidrecorder.function.statistics.shence;

/**
 * Only static constants live here; nothing reads or writes state, so the values can be used from
 * any thread.
 */
public class HdMainFunctionEvents {

    /**
     * 应用程序启动时间
     */
    public static final String MAIN_START_TIME = "应用程序启动时间";
    /**
     * 主功能_实时录音转文字
     */
    public static final String MAIN_FUNCTION_RECORDING_AND_TRANSLATING = "主功能_实时录音转文字";
    /**
     * 主功能_视频转文字
     */
    public static final String MAIN_FUNCTION_VIDEO_TO_TEXT = "主功能_视频转文字";
    /**
     * 主功能_视频转音频
     */
    public static final String MAIN_FUNCTION_VIDEO_TO_AUDIO = "主功能_视频转音频";
    /**
     * 音频倒放
     */
    public static final String MAIN_FUNCTION_AUDIO_PLAYBACK = "音频倒放";
    /**
     * 立体声分离
     */
    public static final String MAIN_FUNCTION_AUDIO_STEREO_SEPARATION = "立体声分离";
    /**
     * 立体声合成
     */
    public static final String MAIN_FUNCTION_AUDIO_STEREO_SYNTHESIS = "立体声合成";
    /**
     * 立体声环绕
     */
    public static final String MAIN_FUNCTION_AUDIO_STEREO_SURROUND = "立体声环绕";
    /**
     * 主功能_音频转文字
     */
    public static final String MAIN_FUNCTION_AUDIO_TO_TEXT = "主功能_音频转文字";
    /**
     * 主功能_语音翻译
     */
    public static final String MAIN_FUNCTION_VOICE_TRANSLATE = "主功能_语音翻译";
    /**
     * 主功能_文本翻译
     */
    public static final String MAIN_FUNCTION_TEXT_TRANSLATE = "主功能_文本翻译";
    /**
     * 主功能_文字转语音
     */
    public static final String MAIN_FUNCTION_TEXT_TO_VOICE = "主功能_文字转语音";
    /**
     * 主功能_图片转语音
     */
    public static final String MAIN_FUNCTION_IMG_TO_VOICE = "主功能_图片转语音";
    /**
     * 主功能_音频剪辑
     */
    public static final String MAIN_FUNCTION_AUDIO_CUT = "主功能_音频剪辑";
    /**
     * 主功能_变速变调
     */
    public static final String MAIN_FUNCTION_AUDIO_VARIABLE_SPEED_MODULATION = "主功能_变速变调";
    /**
     * 主功能_音频合并
     */
    public static final String MAIN_FUNCTION_AUDIO_MERGE = "主功能_音频合并";
    /**
     * 主功能_音频格式转换
     */
    public static final String MAIN_FUNCTION_AUDIO_CONVERSION = "主功能_音频格式转换";
    /**
     * 主功能_音频混合
     */
    public static final String MAIN_FUNCTION_AUDIO_MIXING = "主功能_音频混合";
    /**
     * 主功能_音量调节
     */
    public static final String MAIN_FUNCTION_AUDIO_VOLUME_ADJUSTMENT = "主功能_音量调节";
    /**
     * 主功能_淡入淡出
     */
    public static final String MAIN_FUNCTION_AUDIO_FADEINOUT = "主功能_淡入淡出";
    /**
     * 主功能_音频变声
     */
    public static final String MAIN_FUNCTION_AUDIO_CHANGE_VOICE = "主功能_音频变声";
    /**
     * 主功能_音频分割
     */
    public static final String MAIN_FUNCTION_AUDIO_SPLIT = "主功能_音频分割";
    /**
     * 主功能_音频压缩
     */
    public static final String MAIN_FUNCTION_AUDIO_COMPRESSION = "主功能_音频压缩";
    /**
     * 主功能_人声提取
     */
    public static final String MAIN_FUNCTION_AUDIO_EXTRACT_HUMAN_VOICE = "主功能_人声提取";
    /**
     * 主功能_伴奏提取
     */
    public static final String MAIN_FUNCTION_AUDIO_EXTRACT_APM = "主功能_伴奏提取";
    /**
     * The private constructor blocks instantiation, so the class is used only through its
     * constants.
     */
    private HdMainFunctionEvents() {
    }
}
