/*
 * Handles the recognize confirm dialog: the left button does nothing, while the right one, given
 * non-empty text, unchecks the toggle, registers an edit use case and navigates on.
 */
package com.solnero.androidrecorder.module.record.fragment

import app.navigation.GotoActivityUtil
import com.solnero.androidrecorder.data.usecase.RecognizeEditUseCase
import com.solnero.androidrecorder.view.dialog.OkCancelDialog

class RecognizeConfirmListener(
   private val fragment: AudioReviewFragment
) : OkCancelDialog.OkCancelCallback {
   override fun onLeftClick() {
   }

   override fun onRightClick() {
      if (AudioReviewFragment.viewModelOf(this.fragment).text.length > 0) {
         AudioReviewFragment.bindingOf(this.fragment).toggleView.setChecked(false)
         val registry = AudioReviewFragment.useCaseRegistryOf(this.fragment)
         // The use case carries the current text, the file's extra set and the fragment's
         // recognize set.
         registry.registerUseCase(
            RecognizeEditUseCase(
               AudioReviewFragment.viewModelOf(this.fragment).text!!,
               AudioReviewFragment.viewModelOf(this.fragment).fileExtItem.fileExtraSet,
               AudioReviewFragment.recognizeSetOf(this.fragment)
            )
         )
         // A detached fragment has no activity, so navigation is skipped even though the use case
         // is already registered.
         val activity = this.fragment.activity
         if (activity != null) {
            GotoActivityUtil.gotoCalnoTroActivity(activity, 0)
         }
      }
   }
}
