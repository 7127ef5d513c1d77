/*
 * On the right button, logs a click event tagged by the current rewrite mode, then starts that
 * action on the view model.
 */
package com.solnero.androidrecorder.module.record.fragment

import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonClick
import com.solnero.androidrecorder.view.dialog.OkCancelDialog
import aichat.RewriteMode

class SummaryPolishConfirmListener(
   private val fragment: BaseAIFragment
) : OkCancelDialog.OkCancelCallback {
   override fun onLeftClick() {
   }

   override fun onRightClick() {
      // This when has no else branch, so a new RewriteMode value needs its own branch for this
      // code to compile.
      val actionNameRes: Int = when (this.fragment.aiActionType) {
         RewriteMode.SUMMARY -> 2131886267
         RewriteMode.POLISH -> 2131886265
      }

      trackHdEventButtonClick(2131887938, actionNameRes, 2131888310)
      this.fragment.viewModel.startAction(this.fragment.aiActionType)
   }
}
