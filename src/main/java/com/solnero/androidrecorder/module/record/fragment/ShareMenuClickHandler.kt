/*
 * Handles a share-menu click by forwarding the item and menu type to the fragment, then closing
 * the default share dialog.
 */
package com.solnero.androidrecorder.module.record.fragment

import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.data.usecase.EnShareMenuType
import dialog.dismissSafely
import app.util.Logger

internal class ShareMenuClickHandler(
  private val audioReviewFragment: AudioReviewFragment,
  private val item: FileExtItem,
) : (EnShareMenuType) -> Unit {
  override fun invoke(menu: EnShareMenuType) {
    handleShareMenuClick(menu)
  }

  private fun handleShareMenuClick(menu: EnShareMenuType) {
    Logger.info("AudioReviewFragment", "onClickShareToItem $menu")
    audioReviewFragment.handleShareToItem(item, menu)
    // ShareLink keeps the dialog open; every other type closes it after handling.
    if (menu != EnShareMenuType.ShareLink){
      audioReviewFragment.mShareSelectDefaultDialog.dismissSafely()
    }
  }
}
