/*
 * Declares the closed set of string values allowed for a file or task type, as a source-retention
 * typedef annotation in place of an enum. Each constant is a plain String, so values are held and
 * compared as ordinary text. The @StringDef list names the allowed values, and lint checks them
 * wherever this annotation marks a String parameter, field or return value.
 */
package com.solnero.androidrecorder.data.enums

import androidx.annotation.StringDef

/**
 * The 36 names listed here match the 36 constants below one for one. A constant added below but
 * left out of this list would be flagged by lint when passed to an annotated String.
 */
@StringDef(
    EnFileType.FOLDER,
    EnFileType.RECORDER,
    EnFileType.RECORD_AND_TRANSLATING,
    EnFileType.RECORDER_PROMPT,
    EnFileType.AI_SUMMARY,
    EnFileType.AI_POLISH,
    EnFileType.DUBBING,
    EnFileType.MULT_SPEAKER,
    EnFileType.VOICE_TRANSLATE,
    EnFileType.VOICE_CHANGER_RECORDER,
    EnFileType.SIMULTANEOUS_INTERPRETATION,
    EnFileType.AUDIO_MERGE,
    EnFileType.AUDIO_SPLIT,
    EnFileType.VIDEO_TO_TEXT,
    EnFileType.VIDEO_TO_AUDIO,
    EnFileType.VIDEO_TO_SUBTITLE,
    EnFileType.AUDIO_EXTRACT_HUMAN_VOICE,
    EnFileType.AUDIO_EXTRACT_APM,
    EnFileType.AUDIO_VOLUME_ADJUSTMENT,
    EnFileType.AUDIO_CUT,
    EnFileType.AUDIO_CONVERSION,
    EnFileType.AUDIO_COMPRESSION,
    EnFileType.AUDIO_FADEINOUT,
    EnFileType.IMAGE_TO_TEXT,
    EnFileType.IMAGE_TO_AUDIO,
    EnFileType.AI_VIDEO_SUMMARY,
    EnFileType.AI_AUDIO_SUMMARY,
    EnFileType.TEXT_TO_VOICE,
    EnFileType.AUDIO_STEREO_SURROUND,
    EnFileType.AUDIO_STEREO_SEPARATION,
    EnFileType.AUDIO_STEREO_SYNTHESIS,
    EnFileType.AUDIO_VARIABLE_SPEED_MODULATION,
    EnFileType.AUDIO_MIXING,
    EnFileType.AUDIO_CHANGE_VOICE,
    EnFileType.AUDIO_PLAYBACK,
    EnFileType.ADD_FILE
)
/**
 * With SOURCE retention the annotation is dropped at compile time, so nothing checks values at
 * runtime and any String can still reach an annotated field.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class EnFileType {
    companion object {
        const val FOLDER = "FOLDER"//文件夹
        const val RECORDER = "RECORDER"//音频
        const val RECORD_AND_TRANSLATING = "RECORD_AND_TRANSLATING"
        const val RECORDER_PROMPT = "RECORDER_PROMPT"//文稿+音频
        const val AI_SUMMARY = "AI_SUMMARY"
        const val AI_POLISH = "AI_POLISH"
        const val DUBBING = "DUBBING"
        const val MULT_SPEAKER = "MULT_SPEAKER"
        const val VOICE_TRANSLATE = "VOICE_TRANSLATE"
        const val VOICE_CHANGER_RECORDER = "VOICE_CHANGER_RECORDER"
        const val SIMULTANEOUS_INTERPRETATION = "SIMULTANEOUS_INTERPRETATION"
        const val AUDIO_MERGE = "AUDIO_MERGE"
        const val AUDIO_SPLIT = "AUDIO_SPLIT"
        const val VIDEO_TO_AUDIO = "VIDEO_TO_AUDIO"
        const val VIDEO_TO_SUBTITLE = "VIDEO_TO_SUBTITLE"
        const val VIDEO_TO_TEXT = "VIDEO_TO_TEXT"
        const val AUDIO_EXTRACT_HUMAN_VOICE = "AUDIO_EXTRACT_HUMAN_VOICE"
        const val AUDIO_EXTRACT_APM = "AUDIO_EXTRACT_APM"

        /**
         * Each value is spelled exactly like its constant name, and String equality is
         * case-sensitive, so "audio_cut" does not match AUDIO_CUT.
         */
        const val AUDIO_VOLUME_ADJUSTMENT = "AUDIO_VOLUME_ADJUSTMENT"
        const val AUDIO_CUT = "AUDIO_CUT"
        const val AUDIO_CONVERSION = "AUDIO_CONVERSION"
        const val AUDIO_COMPRESSION = "AUDIO_COMPRESSION"
        const val AUDIO_FADEINOUT = "AUDIO_FADEINOUT"
        const val IMAGE_TO_TEXT = "IMAGE_TO_TEXT"
        const val IMAGE_TO_AUDIO = "IMAGE_TO_AUDIO"
        const val AI_VIDEO_SUMMARY = "AI_VIDEO_SUMMARY"
        const val AI_AUDIO_SUMMARY = "AI_AUDIO_SUMMARY"
        const val TEXT_TO_VOICE = "TEXT_TO_VOICE"
        const val AUDIO_STEREO_SURROUND = "AUDIO_STEREO_SURROUND"
        const val AUDIO_STEREO_SEPARATION = "AUDIO_STEREO_SEPARATION"
        const val AUDIO_STEREO_SYNTHESIS = "AUDIO_STEREO_SYNTHESIS"
        const val AUDIO_VARIABLE_SPEED_MODULATION = "AUDIO_VARIABLE_SPEED_MODULATION"
        const val AUDIO_MIXING = "AUDIO_MIXING"
        const val AUDIO_CHANGE_VOICE = "AUDIO_CHANGE_VOICE"
        const val AUDIO_PLAYBACK = "AUDIO_PLAYBACK"
        /**
         * ADD_FILE is in the allowed set like every other constant, so an annotated value may hold
         * it.
         */
        const val ADD_FILE = "ADD_FILE"

    }

}
