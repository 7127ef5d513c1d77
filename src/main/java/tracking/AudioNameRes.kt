package tracking

import com.solnero.androidrecorder.R

/**
 * The analytics name of the page a task was started from (a model's sourcePage), as the click
 * events of the file-to-text task report it: sources 1, 2 and 6 have their own name, any other
 * page is reported as plain audio.
 */
fun Int.toAudioNameRes(): Int = when (this) {
    1 -> R.string.ali_audio
    2 -> R.string.bai_audio
    6 -> R.string.statistic_prompt_doc
    else -> R.string.zhong_audio
}
