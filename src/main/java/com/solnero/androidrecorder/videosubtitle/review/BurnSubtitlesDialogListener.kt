/*
 * Handles the burn-cancel dialog: the left button closes it, and the right button marks the export
 * as cancelled, logs the click and stops the burn.
 */
package com.solnero.androidrecorder.videosubtitle.review

import androidx.lifecycle.lifecycleScope
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonClick
import com.solnero.androidrecorder.view.dialog.OkCancelDialog
import dialogs.DialogUtils
import kotlinx.coroutines.launch

class BurnSubtitlesDialogListener internal constructor(private val activity: VideoSubReviewActivity) : OkCancelDialog.OkCancelCallback {
  override fun onLeftClick() {
    DialogUtils.dismissDialog(activity.peekBurnCancelDialog)
  }

  override fun onRightClick() {
    activity.peekViewModel.exportCanceled = true
    trackHdEventButtonClick(activity, activity.getString(R.string.statistic_video_add_subtitles), "", activity.getString(R.string.statistic_cancel_video_compose))
    // The cancel call suspends, so it runs in a coroutine launched in the activity's
    // lifecycleScope.
    activity.lifecycleScope.launch {
      activity.cancelBurnSubtitlesCoroutine()
    }
  }
}
