/*
 * Runs the share action picked from a menu: it logs the type, then hands ShareWord, SharePdf or
 * ShareRecognizeText with the file item to the matching fragment method.
 */
package com.solnero.androidrecorder.module.record.fragment

import app.util.Logger
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.data.usecase.EnShareMenuType

class ShareMenuHandler(
   private val shareType: EnShareMenuType,
   private val fragment: BaseAIFragment,
   private val item: FileExtItem
) : () -> Unit {
   fun dispatchShare() {
      Logger.e("BaseAIFragment", "onSelectShareMenu: $shareType")
      // Any other EnShareMenuType throws an Exception, so callers must offer only these three
      // types.
      when (shareType) {
         EnShareMenuType.ShareWord -> this.fragment.shareWithMode2(
            this.shareType,
            this.item
         )

         EnShareMenuType.SharePdf -> this.fragment.shareWithMode6(
            this.shareType,
            this.item
         )

         EnShareMenuType.ShareRecognizeText -> this.fragment.handleShareWithCheck(
            this.shareType,
            this.item
         )

         else -> throw Exception("不支持该 EnShareMenuType $shareType")
      }
   }

   /**
    * Lets the handler be passed as a plain () -> Unit callback that performs the share when
    * called.
    */
   override fun invoke() {
      this.dispatchShare()
   }
}
