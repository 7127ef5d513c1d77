/*
 * Plain constants with no fields; the ordinal follows declaration order, so inserting a constant
 * mid-list shifts the ordinal of every later one, and renaming one changes what name and valueOf
 * use.
 */
package com.solnero.androidrecorder.data.enums

enum class EnToolsFragmentClick {
    VoiceTranslate, Recorder,
    VideoToAudio,
    VideoToText,
    ImgToText,
    ImgToAudio,
    AudioConversion,
    CalnoTro,
    AudioMerge,
    AudioSplit ,
    AudioCut,
    RecorderPrompt,
    VoiceChangerRecorder,
    SimultaneousInterpretation,
    Dubbing,
    MultSpeakers,
    VideoAddSubtitles,
    RecordAndTranslating,
    //导入的音频文件
    ImportExternalAudio,
    AudioMixing,
    CallaVioApm,
    //导入后的音频文件
    CallaVioHumanVoice,
    AudioChangeVoice,
    AudioPlayBack,
    AudioStereoSurround,
    AudioStereoSeparation,
    AudioStereoSynthesis,
    AudioCompression,
    AudioFadeinout,
    AudioVolumeAdjustment,
    AudioVariableSpeedModulation,
    AIAudioSummary,
    AIVideoSummary
}
