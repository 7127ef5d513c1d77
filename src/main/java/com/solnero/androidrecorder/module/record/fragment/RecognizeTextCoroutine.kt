/*
 * Gates export with code 7 on whether recognized text exists and on VIP status. VIP users export
 * at once, or start speech recognition through the view model when there is no text. Non-VIP users
 * export only recordings with text of at most 60 seconds, and otherwise go through
 * VipRouter.requestSpeechRecognition.
 */
package com.solnero.androidrecorder.module.record.fragment

import com.solnero.androidrecorder.data.items.FileExtItem
import dialog.dismissSafely
import files.refresh
import java.util.concurrent.TimeUnit
import vip.VipRouter
import app.subtitle.span.Feature

internal fun recognizeTextAfterCheck(
  item: FileExtItem,
  fragment: AudioReviewFragment,
) {
  item.refresh()
  // 是否录制成文字
  val hasText = fragment.getRecognizeEditText().isNotEmpty()
  val isVip = fragment.userManager.isVip()
  if (isVip) {
    if (hasText) {
      fragment.mShareSelectDefaultDialog.dismissSafely()
      fragment.exportFile(item, 7)
    } else {
      // 暂未转换文字，直接转换
      fragment.mShareSelectDefaultDialog.dismissSafely()
      fragment.viewModel.check4Audio2Text(Feature.SPEECH_RECOGNITION)
    }
  } else {
    if (hasText) {
      //文件秒数小于等于一分钟
      if (item.audioLength <= TimeUnit.MINUTES.toSeconds(1)) {
        fragment.mShareSelectDefaultDialog.dismissSafely()
        fragment.exportFile(item, 7)
      } else {
        // If the fragment has no activity, the function returns and nothing happens.
        VipRouter.requestSpeechRecognition(fragment.activity ?: return, fragment.viewModel)
      }
    } else {
      VipRouter.requestSpeechRecognition(fragment.activity ?: return, fragment.viewModel)
    }
  }
}
