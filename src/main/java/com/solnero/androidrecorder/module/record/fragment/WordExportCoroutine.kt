/*
 * Gates Word export on whether recognized text exists and on VIP status. VIP users export with
 * code 2 right away, or trigger the menuLayout3 click when there is no text yet. Non-VIP users may
 * export only recordings with text of at most 60 seconds, and are sent to the VIP page otherwise.
 */
package com.solnero.androidrecorder.module.record.fragment

import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.data.usecase.EnShareMenuType
import dialog.dismissSafely
import vip.VipRouter
import files.refresh
import java.util.concurrent.TimeUnit

internal fun exportWordAfterCheck(
  item: FileExtItem,
  fragment: AudioReviewFragment,
  menuType: EnShareMenuType
) {
  item.refresh()
  // 是否录制成文字
  val hasText = fragment.getRecognizeEditText().isNotEmpty()
  val isVip = fragment.userManager.isVip()
  if (isVip) {
    if (hasText) {
      fragment.mShareSelectDefaultDialog.dismissSafely()
      fragment.exportFile(item, 2)
    } else {
      // 暂未转换文字，直接转换
      fragment.mShareSelectDefaultDialog.dismissSafely()
      fragment.requireBinding().menuLayout3.callOnClick()
    }
  } else {
    if (hasText) {
      //文件秒数小于等于一分钟
      if (item.audioLength <= TimeUnit.MINUTES.toSeconds(1)) {
        fragment.mShareSelectDefaultDialog.dismissSafely()
        fragment.exportFile(item, 2)
      } else {
        VipRouter.toVipForExport(fragment.requireActivity(), fragment.viewModel.buySource)
      }
    } else {
      VipRouter.toVipForExport(fragment.requireActivity(), fragment.viewModel.buySource)
    }
  }
}
