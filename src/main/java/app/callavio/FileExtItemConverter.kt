/*
 * Turns the string fields of a saved file record into UI values. A type key becomes a label
 * resource, and the state text becomes an integer status where 0 means success and -1 means
 * missing or unreadable.
 */
package app.callavio

import androidx.annotation.StringRes
import app.util.Logger
import app.ui.text.orEmpty
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.items.FileExtItem

class FileExtItemConverter {

    fun isSuccessful(item: FileExtItem): Boolean {
        // Only a state that parses to exactly 0 counts as successful; empty or non-numeric states
        // yield -1.
        return parseRecordStatus(item.state.orEmpty()) == 0
    }

    @StringRes
     fun typeToStringRes(type: String): Int {
        // Keys must match exactly, including case. For example AUDIO_EXTRACT_APM, the type
        // CallaVioModel stores for accompaniment, maps to extract_audio, and any unlisted key
        // falls back to the unknow label.
        return when (type) {
            "ADD_FILE" -> R.string.add_file
            "RECORDER" -> R.string.recorder
            "RECORD_AND_TRANSLATING" -> R.string.voice_translate
            "RECORDER_PROMPT" -> R.string.speak_with_me
            "VOICE_TRANSLATE" -> R.string.real_time_translation
            "SIMULTANEOUS_INTERPRETATION" -> R.string.simultaneous_interpretation
            "AUDIO_CUT" -> R.string.audio_cut
            "AUDIO_SPLIT" -> R.string.audio_split
            "AUDIO_MIXING" -> R.string.audio_mixing
            "AUDIO_MERGE" -> R.string.audio_merge
            "AUDIO_COMPRESSION" -> R.string.audio_compression
            "AUDIO_CHANGE_VOICE" -> R.string.change_voice
            "VOICE_CHANGER_RECORDER" -> R.string.voice_changer_recorder
            "AUDIO_EXTRACT_HUMAN_VOICE" -> R.string.human_voice_extraction
            "AUDIO_EXTRACT_APM" -> R.string.extract_audio
            "AUDIO_CONVERSION" -> R.string.audio_conversion
            "AUDIO_VOLUME_ADJUSTMENT" -> R.string.audio_volume_adjustment
            "VIDEO_TO_AUDIO" -> R.string.vedio_to_audio
            "VIDEO_TO_TEXT" -> R.string.vedio_to_text
            "AUDIO_PLAYBACK" -> R.string.audio_play_back
            "FOLDER" -> R.string.folder
            "AUDIO_STEREO_SEPARATION" -> R.string.audio_stereo_split
            "AUDIO_STEREO_SURROUND" -> R.string.audio_stereo_surround
            "AUDIO_STEREO_SYNTHESIS" -> R.string.audio_stereo_synthesis
            "AUDIO_VARIABLE_SPEED_MODULATION" -> R.string.audio_variable_speed_modulation
            "AUDIO_FADEINOUT" -> R.string.audio_fade_in_out
            "AI_AUDIO_SUMMARY" -> R.string.ai_audio_summary
            "AI_VIDEO_SUMMARY" -> R.string.ai_video_summary
            "MULT_SPEAKER" -> R.string.multi_speaker_recognition
            "TEXT_TO_VOICE" -> R.string.text_to_voice
            "IMAGE_TO_AUDIO" -> R.string.image_audio
            "IMAGE_TO_TEXT" -> R.string.image_text
            else -> R.string.unknow
        }
    }


    fun parseRecordStatus(currentRecordStatus: String?): Int {
        if (currentRecordStatus.isNullOrEmpty()) {
            return -1;
        }
        var recordState = -1
        // For example "3" parses to 3, while "abc" or " 0" with a leading space throws; the value
        // is then logged and -1 is returned.
        try {
            recordState = currentRecordStatus.toInt()
        } catch (e: Exception) {
            Logger.log("FileExtItemConverter", "translateRecordStatusString " + currentRecordStatus)
        }
        return recordState
    }

    companion object
}
