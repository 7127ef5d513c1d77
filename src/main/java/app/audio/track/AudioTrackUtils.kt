/*
 * Turns the audio feature a user is picking files for into analytics labels and sends them through
 * the statistics helpers. trackFunctionClick works from a Context and an explicit type. The other
 * functions extend a file-picking fragment and read its current feature type from selectType,
 * getSelectType() or audioFileSelectType. Each function picks string resource ids for the feature
 * and the source (device import or file library), adding handle_save_button for save clicks, and
 * passes them to trackHdEventButtonClick, trackTask or trackFileEvent. Nothing is stored between
 * calls, so every call stands alone. In the fragment extensions, a feature type with no branch
 * falls to an else and sends nothing.
 */
package app.audio.track

import android.content.Context
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonClick
import com.solnero.androidrecorder.function.statistics.shence.trackTask
import com.solnero.androidrecorder.module.file.activity.AudioFileSelectActivity.AudioFileSelectType
import com.solnero.androidrecorder.module.file.fragment.ExternalAudioFragment
import com.solnero.androidrecorder.module.file.fragment.ExternalAudioMergeFragment
import com.solnero.androidrecorder.module.file.fragment.FileLibraryFragment
import com.solnero.androidrecorder.module.file.fragment.FileLibraryMergeFragment
import com.solnero.sensors.bean.HdIO
import com.solnero.sensors.bean.HdTaskResult
import media.util.FileUtils2 as FileUtils
import app.tracking.trackFileEvent
import java.io.File

/**
 * Records which feature the user chose on the file-selection screen, using the receiver Context
 * for tracking. It sends the pair (feature, source). For example, position 0 with AUDIO_SPLIT
 * sends audio_split with library_select_file_source_value, and position 1 with the same type sends
 * audio_split with device_import_input.
 */
fun Context.trackFunctionClick(position: Int, type: AudioFileSelectType) {
    // Position 1 is the device import tab, anything else is the file library
    val source = if (position == 1) {
        R.string.device_import_input
    } else {
        R.string.library_select_file_source_value
    }
    // This when is an expression with no else branch, so the compiler requires a branch for every
    // AudioFileSelectType value. Adding a new type stops the build until its label is added here,
    // unlike the fragment functions below, where a new type silently sends nothing.
    val functionName = when (type) {
        AudioFileSelectType.AUDIO_CONVERSION -> R.string.audio_conversion
        AudioFileSelectType.AUDIO_EDIT -> R.string.audio_edit
        AudioFileSelectType.AUDIO_SPLIT -> R.string.audio_split
        AudioFileSelectType.AUDIO_BACKGROUND -> R.string.audio_background
        AudioFileSelectType.AUDIO_MERGE -> R.string.audio_merge
        AudioFileSelectType.AUDIO_MIXING -> R.string.audio_mixing
        AudioFileSelectType.AUDIO_EXTRACT_APM -> R.string.audio_extract_apm
        AudioFileSelectType.AUDIO_EXTRACT_HUMAN_VOICE -> R.string.audio_extract_human_voice
        AudioFileSelectType.AUDIO_CHANGE_VOICE -> R.string.audio_change_voice
        AudioFileSelectType.AUDIO_PLAYBACK -> R.string.audio_playback
        AudioFileSelectType.AUDIO_STEREO_SURROUND -> R.string.audio_stereo_surround
        AudioFileSelectType.AUDIO_STEREO_SEPARATION -> R.string.audio_stereo_separation
        AudioFileSelectType.AUDIO_STEREO_SYNTHESIS -> R.string.audio_stereo_synthesis
        AudioFileSelectType.AUDIO_COMPRESSION -> R.string.audio_compression
        AudioFileSelectType.AUDIO_FADEINOUT -> R.string.audio_fadeinout
        AudioFileSelectType.AUDIO_VOLUME_ADJUSTMENT -> R.string.audio_volume_adjustment
        AudioFileSelectType.AUDIO_VARIABLE_SPEED_MOUDLATION -> R.string.audio_variable_speed_moudlation
        AudioFileSelectType.DUBBING -> R.string.dubbing
        AudioFileSelectType.AUDIO_MULT_SPEAKERS -> R.string.audio_mult_speakers
        // The AI summary type is sent as ai_audiofile_summary, the same label the save-click
        // functions use for it.
        AudioFileSelectType.AI_AUDIO_SUMMARY -> R.string.ai_audiofile_summary
    }
    // Uses the two-label form, with no button label. The save-click functions further down add
    // handle_save_button as a third label.
    trackHdEventButtonClick(this, functionName, source)
}

/**
 * Reports the file just handled from device import as an input file event for the fragment's
 * current feature. The caller supplies source as an Int. No event is sent when the feature has no
 * label in the when below or when the fragment has no activity.
 */
fun ExternalAudioFragment.reportExternalAudioTask(
    item: FileExtItem,
    source: Int
) {
    // The File is built from the stored path only. Here it is checked for existence and handed to
    // trackFileEvent, not opened or read.
    val file = File(item.filePath)
    // audioLength is divided by 1000 and truncated by toInt. For example, 2500 becomes 2, 999
    // becomes 0, and 60000 becomes 60.
    val duration = (item.audioLength / 1000).toInt()
    // The result depends only on whether a file exists at filePath at the moment of reporting. An
    // existing path gives Success, and a missing or already removed one gives Fail, whatever
    // happened during processing.
    val result = if (FileUtils.isFileExists(file)) HdTaskResult.Success else HdTaskResult.Fail
    // DUBBING, AUDIO_MERGE, AUDIO_MIXING and AI_AUDIO_SUMMARY have no branch here. They fall to
    // unknown, so those features never produce a file event from this function.
    val description = when (selectType) {
        AudioFileSelectType.AUDIO_CONVERSION -> R.string.audio_conversion
        AudioFileSelectType.AUDIO_EDIT -> R.string.audio_edit
        AudioFileSelectType.AUDIO_SPLIT -> R.string.audio_split
        AudioFileSelectType.AUDIO_BACKGROUND -> R.string.audio_background
        AudioFileSelectType.AUDIO_EXTRACT_APM -> R.string.audio_extract_apm
        AudioFileSelectType.AUDIO_EXTRACT_HUMAN_VOICE -> R.string.audio_extract_human_voice
        AudioFileSelectType.AUDIO_CHANGE_VOICE -> R.string.audio_change_voice
        AudioFileSelectType.AUDIO_PLAYBACK -> R.string.audio_playback
        AudioFileSelectType.AUDIO_STEREO_SURROUND -> R.string.audio_stereo_surround
        AudioFileSelectType.AUDIO_STEREO_SEPARATION -> R.string.audio_stereo_separation
        AudioFileSelectType.AUDIO_STEREO_SYNTHESIS -> R.string.audio_stereo_synthesis
        AudioFileSelectType.AUDIO_COMPRESSION -> R.string.audio_compression
        AudioFileSelectType.AUDIO_FADEINOUT -> R.string.audio_fadeinout
        AudioFileSelectType.AUDIO_VOLUME_ADJUSTMENT -> R.string.audio_volume_adjustment
        AudioFileSelectType.AUDIO_VARIABLE_SPEED_MOUDLATION -> R.string.audio_variable_speed_moudlation
        AudioFileSelectType.AUDIO_MULT_SPEAKERS -> R.string.audio_mult_speakers
        else -> R.string.unknown
    }
    // R.string.unknown serves as a sentinel and is compared as a plain Int resource id. A real
    // feature mapped to that same id would be dropped here without any sign.
    if (description != R.string.unknown) {
        // The direction is fixed to HdIO.Input. The safe call means a detached fragment, whose
        // activity is null, sends nothing and raises no error.
        activity?.trackFileEvent(
            description,
            source,
            HdIO.Input,
            file,
            duration,
            result
        )
    }
}

/**
 * This is the library counterpart of reportExternalAudioTask, with the same duration truncation,
 * existence check and sentinel rule. It reads the feature from getSelectType() instead of the
 * selectType property. The two when blocks list the same types, so a feature added to one needs
 * adding to the other.
 */
fun FileLibraryFragment.reportLibraryAudioTask(
    item: FileExtItem,
    source: Int
) {
    val file = File(item.filePath)
    val duration = (item.audioLength / 1000).toInt()
    val result = if (FileUtils.isFileExists(file)) HdTaskResult.Success else HdTaskResult.Fail
    // As in the device-import version, DUBBING, merge, mixing and AI summary map to unknown and
    // are not reported.
    val description = when (getSelectType()) {
        AudioFileSelectType.AUDIO_CONVERSION -> R.string.audio_conversion
        AudioFileSelectType.AUDIO_EDIT -> R.string.audio_edit
        AudioFileSelectType.AUDIO_SPLIT -> R.string.audio_split
        AudioFileSelectType.AUDIO_BACKGROUND -> R.string.audio_background
        AudioFileSelectType.AUDIO_EXTRACT_APM -> R.string.audio_extract_apm
        AudioFileSelectType.AUDIO_EXTRACT_HUMAN_VOICE -> R.string.audio_extract_human_voice
        AudioFileSelectType.AUDIO_CHANGE_VOICE -> R.string.audio_change_voice
        AudioFileSelectType.AUDIO_PLAYBACK -> R.string.audio_playback
        AudioFileSelectType.AUDIO_STEREO_SURROUND -> R.string.audio_stereo_surround
        AudioFileSelectType.AUDIO_STEREO_SEPARATION -> R.string.audio_stereo_separation
        AudioFileSelectType.AUDIO_STEREO_SYNTHESIS -> R.string.audio_stereo_synthesis
        AudioFileSelectType.AUDIO_COMPRESSION -> R.string.audio_compression
        AudioFileSelectType.AUDIO_FADEINOUT -> R.string.audio_fadeinout
        AudioFileSelectType.AUDIO_VOLUME_ADJUSTMENT -> R.string.audio_volume_adjustment
        AudioFileSelectType.AUDIO_VARIABLE_SPEED_MOUDLATION -> R.string.audio_variable_speed_moudlation
        AudioFileSelectType.AUDIO_MULT_SPEAKERS -> R.string.audio_mult_speakers
        else -> R.string.unknown
    }
    // Only features with a real label reach trackFileEvent. The file, the truncated duration and
    // the existence result are passed exactly as computed above.
    if (description != R.string.unknown) {
        activity?.trackFileEvent(
            description,
            source,
            HdIO.Input,
            file,
            duration,
            result
        )
    }
}

/**
 * Sends one task event for the fragment's current device-import feature, each with its own
 * task_external_ resource. Unlike the report functions, it passes no file, duration or result, so
 * it can be called whether or not an output exists.
 */
fun ExternalAudioFragment.trackExternalAudioTask() {
    // DUBBING has a task label here even though reportExternalAudioTask maps it to unknown.
    // AUDIO_MERGE, AUDIO_MIXING and AI_AUDIO_SUMMARY reach the empty else and send nothing.
    when (selectType) {
        AudioFileSelectType.AUDIO_CONVERSION -> {
            activity?.trackTask(R.string.task_external_audio_conversion)
        }

        AudioFileSelectType.AUDIO_EDIT -> {
            activity?.trackTask(R.string.task_external_audio_edit)
        }

        AudioFileSelectType.AUDIO_SPLIT -> {
            activity?.trackTask(R.string.task_external_audio_split)
        }

        AudioFileSelectType.AUDIO_BACKGROUND -> {
            activity?.trackTask(R.string.task_external_audio_background)
        }

        AudioFileSelectType.AUDIO_EXTRACT_APM -> {
            activity?.trackTask(R.string.task_external_audio_extract_apm)
        }

        AudioFileSelectType.AUDIO_EXTRACT_HUMAN_VOICE -> {
            activity?.trackTask(R.string.task_external_audio_extract_human_voice)
        }

        AudioFileSelectType.AUDIO_CHANGE_VOICE -> {
            activity?.trackTask(R.string.task_external_audio_change_voice)
        }

        AudioFileSelectType.AUDIO_PLAYBACK -> {
            activity?.trackTask(R.string.task_external_audio_playback)
        }

        AudioFileSelectType.AUDIO_STEREO_SURROUND -> {
            activity?.trackTask(R.string.task_external_audio_stereo_surround)
        }

        AudioFileSelectType.AUDIO_STEREO_SEPARATION -> {
            activity?.trackTask(R.string.task_external_audio_stereo_separation)
        }

        AudioFileSelectType.AUDIO_STEREO_SYNTHESIS -> {
            activity?.trackTask(R.string.task_external_audio_stereo_synthesis)
        }

        AudioFileSelectType.AUDIO_COMPRESSION -> {
            activity?.trackTask(R.string.task_external_audio_compression)
        }

        AudioFileSelectType.AUDIO_FADEINOUT -> {
            activity?.trackTask(R.string.task_external_audio_fadeinout)
        }

        AudioFileSelectType.AUDIO_VOLUME_ADJUSTMENT -> {
            activity?.trackTask(R.string.task_external_audio_volume_adjustment)
        }

        AudioFileSelectType.AUDIO_VARIABLE_SPEED_MOUDLATION -> {
            activity?.trackTask(R.string.task_external_audio_variable_speed_moudlation)
        }

        // The dubbing task resource drops the audio_ part used by the other task names.
        AudioFileSelectType.DUBBING -> {
            activity?.trackTask(R.string.task_external_dubbing)
        }

        AudioFileSelectType.AUDIO_MULT_SPEAKERS -> {
            activity?.trackTask(R.string.task_external_audio_mult_speakers)
        }

        else -> {}
    }

}


/**
 * This is the library mirror of trackExternalAudioTask, using task_library_ resources and
 * getSelectType(). Both functions cover the same seventeen feature types, so a new feature needs a
 * task resource and a branch in each.
 */
fun FileLibraryFragment.trackLibraryAudioTask() {
    when (getSelectType()) {
        AudioFileSelectType.AUDIO_CONVERSION -> {
            activity?.trackTask(R.string.task_library_audio_conversion)
        }

        AudioFileSelectType.AUDIO_EDIT -> {
            activity?.trackTask(R.string.task_library_audio_edit)
        }

        AudioFileSelectType.AUDIO_SPLIT -> {
            activity?.trackTask(R.string.task_library_audio_split)
        }

        AudioFileSelectType.AUDIO_BACKGROUND -> {
            activity?.trackTask(R.string.task_library_audio_background)
        }

        AudioFileSelectType.AUDIO_EXTRACT_APM -> {
            activity?.trackTask(R.string.task_library_audio_extract_apm)
        }

        AudioFileSelectType.AUDIO_EXTRACT_HUMAN_VOICE -> {
            activity?.trackTask(R.string.task_library_audio_extract_human_voice)
        }

        AudioFileSelectType.AUDIO_CHANGE_VOICE -> {
            activity?.trackTask(R.string.task_library_audio_change_voice)
        }

        AudioFileSelectType.AUDIO_PLAYBACK -> {
            activity?.trackTask(R.string.task_library_audio_playback)
        }

        AudioFileSelectType.AUDIO_STEREO_SURROUND -> {
            activity?.trackTask(R.string.task_library_audio_stereo_surround)
        }

        AudioFileSelectType.AUDIO_STEREO_SEPARATION -> {
            activity?.trackTask(R.string.task_library_audio_stereo_separation)
        }

        AudioFileSelectType.AUDIO_STEREO_SYNTHESIS -> {
            activity?.trackTask(R.string.task_library_audio_stereo_synthesis)
        }

        AudioFileSelectType.AUDIO_COMPRESSION -> {
            activity?.trackTask(R.string.task_library_audio_compression)
        }

        AudioFileSelectType.AUDIO_FADEINOUT -> {
            activity?.trackTask(R.string.task_library_audio_fadeinout)
        }

        AudioFileSelectType.AUDIO_VOLUME_ADJUSTMENT -> {
            activity?.trackTask(R.string.task_library_audio_volume_adjustment)
        }

        AudioFileSelectType.AUDIO_VARIABLE_SPEED_MOUDLATION -> {
            activity?.trackTask(R.string.task_library_audio_variable_speed_moudlation)
        }

        // Dubbing is the one feature that gets a library task event but no library file report or
        // library save click.
        AudioFileSelectType.DUBBING -> {
            activity?.trackTask(R.string.task_library_dubbing)
        }

        AudioFileSelectType.AUDIO_MULT_SPEAKERS -> {
            activity?.trackTask(R.string.task_library_audio_mult_speakers)
        }

        else -> {}
    }
}

/**
 * Records a save-button click from device import as (feature, device_import_input,
 * handle_save_button) for the fragment's selectType. AUDIO_MERGE, AUDIO_MIXING and
 * AUDIO_STEREO_SYNTHESIS have no branch here and fall to the empty else; trackMergeButtonClick
 * sends save clicks for all three from ExternalAudioMergeFragment.
 */
fun ExternalAudioFragment.trackExternalButtonClick() {
    when (selectType) {
        AudioFileSelectType.AUDIO_CONVERSION -> {
            // The first four branches and DUBBING call the overload without an activity argument.
            // The other branches pass activity first. Both forms take the same three labels.
            trackHdEventButtonClick(
                R.string.audio_conversion,
                R.string.device_import_input,
                R.string.handle_save_button,
            )
        }

        AudioFileSelectType.AUDIO_EDIT -> {
            trackHdEventButtonClick(
                R.string.audio_edit,
                R.string.device_import_input,
                R.string.handle_save_button,
            )
        }

        AudioFileSelectType.AUDIO_SPLIT -> {
            trackHdEventButtonClick(
                R.string.audio_split,
                R.string.device_import_input,
                R.string.handle_save_button,
            )
        }

        AudioFileSelectType.AUDIO_BACKGROUND -> {
            trackHdEventButtonClick(
                R.string.audio_background,
                R.string.device_import_input,
                R.string.handle_save_button,
            )
        }

        // These three features use feature_ resources (feature_extract_apm,
        // feature_extract_human_voice, feature_change_voice) in save clicks. trackFunctionClick
        // and the report functions use the audio_ labels for them, so one feature can appear under
        // two names across events.
        AudioFileSelectType.AUDIO_EXTRACT_APM -> {
            trackHdEventButtonClick(
                activity,
                R.string.feature_extract_apm,
                R.string.device_import_input,
                R.string.handle_save_button,
            )
        }

        AudioFileSelectType.AUDIO_EXTRACT_HUMAN_VOICE -> {
            trackHdEventButtonClick(
                activity,
                R.string.feature_extract_human_voice,
                R.string.device_import_input,
                R.string.handle_save_button,
            )
        }

        AudioFileSelectType.AUDIO_CHANGE_VOICE -> {
            trackHdEventButtonClick(
                activity,
                R.string.feature_change_voice,
                R.string.device_import_input,
                R.string.handle_save_button,
            )
        }

        AudioFileSelectType.AUDIO_PLAYBACK -> {
            trackHdEventButtonClick(
                activity,
                R.string.audio_playback,
                R.string.device_import_input,
                R.string.handle_save_button,
            )
        }

        AudioFileSelectType.AUDIO_STEREO_SURROUND -> {
            trackHdEventButtonClick(
                activity,
                R.string.audio_stereo_surround,
                R.string.device_import_input,
                R.string.handle_save_button,
            )
        }

        AudioFileSelectType.AUDIO_STEREO_SEPARATION -> {
            trackHdEventButtonClick(
                activity,
                R.string.audio_stereo_separation,
                R.string.device_import_input,
                R.string.handle_save_button,
            )
        }

        AudioFileSelectType.AUDIO_COMPRESSION -> {
            trackHdEventButtonClick(
                activity,
                R.string.audio_compression,
                R.string.device_import_input,
                R.string.handle_save_button,
            )
        }

        AudioFileSelectType.AUDIO_FADEINOUT -> {
            trackHdEventButtonClick(
                activity,
                R.string.audio_fadeinout,
                R.string.device_import_input,
                R.string.handle_save_button,
            )
        }

        AudioFileSelectType.AUDIO_VOLUME_ADJUSTMENT -> {
            trackHdEventButtonClick(
                activity,
                R.string.audio_volume_adjustment,
                R.string.device_import_input,
                R.string.handle_save_button,
            )
        }

        AudioFileSelectType.AUDIO_VARIABLE_SPEED_MOUDLATION -> {
            trackHdEventButtonClick(
                activity,
                R.string.audio_variable_speed_moudlation,
                R.string.device_import_input,
                R.string.handle_save_button,
            )
        }

        // Dubbing sends a save click from device import, but the library save-click function below
        // has no dubbing branch.
        AudioFileSelectType.DUBBING -> {
            trackHdEventButtonClick(
                R.string.dubbing,
                R.string.device_import_input,
                R.string.handle_save_button,
            )
        }

        AudioFileSelectType.AUDIO_MULT_SPEAKERS -> {
            trackHdEventButtonClick(
                activity,
                R.string.audio_mult_speakers,
                R.string.device_import_input,
                R.string.handle_save_button,
            )
        }

        // AI_AUDIO_SUMMARY gets a save-click event here, although the task and file-report
        // functions have no branch for it.
        AudioFileSelectType.AI_AUDIO_SUMMARY -> {
            trackHdEventButtonClick(
                activity,
                R.string.ai_audiofile_summary,
                R.string.device_import_input,
                R.string.handle_save_button,
            )
        }

        else -> {}
    }
}

/**
 * Save-click tracking for the multi-file device-import screen. It reads audioFileSelectType, a
 * different property name from the single-file fragments, and handles only merge, mixing and
 * stereo synthesis; every other type sends nothing.
 */
fun ExternalAudioMergeFragment.trackMergeButtonClick() {
    // The types handled here are exactly the three left out of trackExternalButtonClick, so
    // between the two functions each save on device import is sent at most once.
    when (audioFileSelectType) {
        AudioFileSelectType.AUDIO_MERGE -> {
            trackHdEventButtonClick(
                activity,
                R.string.feature_audio_merge,
                R.string.device_import_input,
                R.string.handle_save_button,
            )
        }

        AudioFileSelectType.AUDIO_MIXING -> {
            trackHdEventButtonClick(
                activity,
                R.string.feature_audio_mixing,
                R.string.device_import_input,
                R.string.handle_save_button,
            )
        }

        // Stereo synthesis uses audio_stereo_synthesis here, while merge and mixing use feature_
        // labels, so the three share no common naming pattern.
        AudioFileSelectType.AUDIO_STEREO_SYNTHESIS -> {
            trackHdEventButtonClick(
                activity,
                R.string.audio_stereo_synthesis,
                R.string.device_import_input,
                R.string.handle_save_button,
            )
        }

        else -> {}
    }
}

/**
 * Library save-click counterpart of trackExternalButtonClick, with
 * library_select_file_source_value as the source. It has no DUBBING branch, so a dubbing save from
 * the library sends no click event. Like the device-import version, it leaves merge, mixing and
 * stereo synthesis to the merge-fragment function.
 */
fun FileLibraryFragment.trackLibraryButtonClick() {
    when (getSelectType()) {
        AudioFileSelectType.AUDIO_CONVERSION -> {
            trackHdEventButtonClick(
                activity,
                R.string.audio_conversion,
                R.string.library_select_file_source_value,
                R.string.handle_save_button,
            )
        }

        AudioFileSelectType.AUDIO_EDIT -> {
            trackHdEventButtonClick(
                activity,
                R.string.audio_edit,
                R.string.library_select_file_source_value,
                R.string.handle_save_button,
            )
        }

        AudioFileSelectType.AUDIO_SPLIT -> {
            trackHdEventButtonClick(
                activity,
                R.string.audio_split,
                R.string.library_select_file_source_value,
                R.string.handle_save_button,
            )
        }

        // This is the only branch in this function that calls the overload without the activity
        // argument.
        AudioFileSelectType.AUDIO_BACKGROUND -> {
            trackHdEventButtonClick(
                R.string.audio_background,
                R.string.library_select_file_source_value,
                R.string.handle_save_button,
            )
        }

        AudioFileSelectType.AUDIO_EXTRACT_APM -> {
            trackHdEventButtonClick(
                activity,
                R.string.feature_extract_apm,
                R.string.library_select_file_source_value,
                R.string.handle_save_button,
            )
        }

        AudioFileSelectType.AUDIO_EXTRACT_HUMAN_VOICE -> {
            trackHdEventButtonClick(
                activity,
                R.string.feature_extract_human_voice,
                R.string.library_select_file_source_value,
                R.string.handle_save_button,
            )
        }

        AudioFileSelectType.AUDIO_CHANGE_VOICE -> {
            trackHdEventButtonClick(
                activity,
                R.string.feature_change_voice,
                R.string.library_select_file_source_value,
                R.string.handle_save_button,
            )
        }

        AudioFileSelectType.AUDIO_PLAYBACK -> {
            trackHdEventButtonClick(
                activity,
                R.string.audio_playback,
                R.string.library_select_file_source_value,
                R.string.handle_save_button,
            )
        }

        AudioFileSelectType.AUDIO_STEREO_SURROUND -> {
            trackHdEventButtonClick(
                activity,
                R.string.audio_stereo_surround,
                R.string.library_select_file_source_value,
                R.string.handle_save_button,
            )
        }

        AudioFileSelectType.AUDIO_STEREO_SEPARATION -> {
            trackHdEventButtonClick(
                activity,
                R.string.audio_stereo_separation,
                R.string.library_select_file_source_value,
                R.string.handle_save_button,
            )
        }

        AudioFileSelectType.AUDIO_COMPRESSION -> {
            trackHdEventButtonClick(
                activity,
                R.string.audio_compression,
                R.string.library_select_file_source_value,
                R.string.handle_save_button,
            )
        }

        AudioFileSelectType.AUDIO_FADEINOUT -> {
            trackHdEventButtonClick(
                activity,
                R.string.audio_fadeinout,
                R.string.library_select_file_source_value,
                R.string.handle_save_button,
            )
        }

        AudioFileSelectType.AUDIO_VOLUME_ADJUSTMENT -> {
            trackHdEventButtonClick(
                activity,
                R.string.audio_volume_adjustment,
                R.string.library_select_file_source_value,
                R.string.handle_save_button,
            )
        }

        AudioFileSelectType.AUDIO_VARIABLE_SPEED_MOUDLATION -> {
            trackHdEventButtonClick(
                activity,
                R.string.audio_variable_speed_moudlation,
                R.string.library_select_file_source_value,
                R.string.handle_save_button,
            )
        }

        AudioFileSelectType.AUDIO_MULT_SPEAKERS -> {
            trackHdEventButtonClick(
                activity,
                R.string.audio_mult_speakers,
                R.string.library_select_file_source_value,
                R.string.handle_save_button,
            )
        }

        // The AI summary save click from the library uses the same label as the device-import
        // version; only the source differs.
        AudioFileSelectType.AI_AUDIO_SUMMARY -> {
            trackHdEventButtonClick(
                activity,
                R.string.ai_audiofile_summary,
                R.string.library_select_file_source_value,
                R.string.handle_save_button,
            )
        }

        else -> {}
    }
}

/**
 * Library mirror of trackMergeButtonClick. It reads selectType from FileLibraryMergeFragment and
 * sends the same three feature labels with the library source.
 */
fun FileLibraryMergeFragment.trackLibraryMergeButtonClick() {
    when (selectType) {
        AudioFileSelectType.AUDIO_MERGE -> {
            trackHdEventButtonClick(
                activity,
                R.string.feature_audio_merge,
                R.string.library_select_file_source_value,
                R.string.handle_save_button,
            )
        }

        AudioFileSelectType.AUDIO_MIXING -> {
            trackHdEventButtonClick(
                activity,
                R.string.feature_audio_mixing,
                R.string.library_select_file_source_value,
                R.string.handle_save_button,
            )
        }

        // As on the device-import side, stereo synthesis is tracked here rather than in
        // trackLibraryButtonClick, which has no branch for it.
        AudioFileSelectType.AUDIO_STEREO_SYNTHESIS -> {
            trackHdEventButtonClick(
                activity,
                R.string.audio_stereo_synthesis,
                R.string.library_select_file_source_value,
                R.string.handle_save_button,
            )
        }

        else -> {}
    }
}
