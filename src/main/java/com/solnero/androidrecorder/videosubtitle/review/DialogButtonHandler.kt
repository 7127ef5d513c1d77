/*
 * Maps each choice of the four-button exit dialog to a statistics click and an action. The first
 * two choices simulate taps on the subtitle and title views, so the page's own click listeners
 * run. The third pauses playback and finishes the page. The fourth only dismisses the exit dialog.
 */
package com.solnero.androidrecorder.videosubtitle.review

import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonClick
import com.solnero.androidrecorder.view.dialog.FourButtonChoice

/**
 * 对话框按钮处理器
 */
class DialogButtonHandler(private val activity: VideoSubReviewActivity) : (FourButtonChoice) -> Unit {

    /**
     * Every branch logs the same event name and back label, and differs only in the last label.
     */
    override fun invoke(choice: FourButtonChoice) {
        when (choice) {
            FourButtonChoice.Button1 -> {
                // 导出字幕
                trackHdEventButtonClick(
                    activity,
                    activity.getString(R.string.statistic_video_add_subtitles),
                    activity.getString(R.string.statistic_back),
                    activity.getString(R.string.statistic_export_srt)
                )
                // performClick runs the listener already set on the subtitle text view, so this
                // follows the same path as a direct tap.
                activity.mBinding.subtitleText.performClick()
            }
            FourButtonChoice.Button2 -> {
                // 合成视频
                trackHdEventButtonClick(
                    activity,
                    activity.getString(R.string.statistic_video_add_subtitles),
                    activity.getString(R.string.statistic_back),
                    activity.getString(R.string.statistic_composite_video)
                )
                // This works the same way for the title view, reusing its click listener for the
                // compose action.
                activity.mBinding.titleText.performClick()
            }
            FourButtonChoice.Button3 -> {
                // 立即退出
                trackHdEventButtonClick(
                    activity,
                    activity.getString(R.string.statistic_video_add_subtitles),
                    activity.getString(R.string.statistic_back),
                    activity.getString(R.string.statistic_exit_now)
                )
                // Playback is paused before finishPage is called.
                activity.pausePlayback()
                activity.finishPage()
            }
            FourButtonChoice.Button4 -> {
                // 留在此页
                trackHdEventButtonClick(
                    activity,
                    activity.getString(R.string.statistic_video_add_subtitles),
                    activity.getString(R.string.statistic_back),
                    activity.getString(R.string.statistic_stay_on_this_page)
                )
                activity.dismissExitDialog()
            }
            else -> {}
        }
    }
}
