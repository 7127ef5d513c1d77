/*
 * Handles the three-button back dialog of VideoSubCraftActivity. Each choice first logs a click
 * event under the add-subtitles page and the back action, then saves, leaves without saving, or
 * stays on the page.
 */
package com.solnero.androidrecorder.videosubtitle.craft

import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonClick
import com.solnero.androidrecorder.view.dialog.ThreeButtonChoice
import kotlin.jvm.internal.Lambda

internal class DialogButtonHandler(
    private val activity: VideoSubCraftActivity
) : Lambda<Unit>(1), Function1<ThreeButtonChoice, Unit> {

    override fun invoke(choice: ThreeButtonChoice) {
        // Choices other than the three buttons are ignored, with no tracking event.
        when (choice) {
            ThreeButtonChoice.Button1 -> {
                // 埋点：保存修改
                trackHdEventButtonClick(
                    activity,
                    activity.getString(R.string.statistic_video_add_subtitles),
                    activity.getString(R.string.statistic_back),
                    activity.getString(R.string.statistic_save_modified)
                )

                // Saves by reusing labelTwo's click handler, so this choice follows the same path
                // as tapping that view.
                activity.binding.labelTwo.performClick()
            }
            ThreeButtonChoice.Button2 -> {
                // 埋点：不保存退出
                trackHdEventButtonClick(
                    activity,
                    activity.getString(R.string.statistic_video_add_subtitles),
                    activity.getString(R.string.statistic_back),
                    activity.getString(R.string.statistic_not_save_exit)
                )

                // Clears the adapter's editing position before finish(), leaving without going
                // through the save path.
                activity.subtitleAdapter.clearEditingPosition()
                activity.finish()
            }
            ThreeButtonChoice.Button3 -> {
                // 埋点：留在此页
                trackHdEventButtonClick(
                    activity,
                    activity.getString(R.string.statistic_video_add_subtitles),
                    activity.getString(R.string.statistic_back),
                    activity.getString(R.string.statistic_stay_on_this_page)
                )

                // Stays on the page: only the dialog is closed and the subtitle list is untouched.
                activity.dismissBackDialog()
            }
            else -> {}
        }
    }
}
