package com.solnero.androidrecorder.module.record.fragment

import com.solnero.androidrecorder.data.items.FileExtItem
import dialogs.show
import files.refresh
import java.util.concurrent.TimeUnit
import recognize.showSpeechRecognitionCashier

internal fun recognizeTextAfterCheck(
  item: FileExtItem,
  fragment: AudioReviewFragment,
) {
  refresh(item)
  // 是否录制成文字
  val hasText = getRecognizedText(fragment).isNotEmpty()
  val isVip = getUserManager(fragment).isVipUser()
  if (isVip) {
    if (hasText) {
      show(fragment.mShareSelectDefaultDialog)
      fragment.exportFile(item, 7)
    } else {
      // 暂未转换文字，直接转换
      show(fragment.mShareSelectDefaultDialog)
      // Unlike the Word and PDF paths, recognition starts directly on the view model.
      getViewModel(fragment).startRecognize()
    }
  } else {
    if (hasText) {
      //文件秒数小于等于一分钟
      if (item.audioLength <= TimeUnit.MINUTES.toSeconds(1)) {
        show(fragment.mShareSelectDefaultDialog)
        fragment.exportFile(item, 7)
      } else {
        // If the fragment is detached, activity is null and the function returns without showing
        // anything.
        showSpeechRecognitionCashier(fragment.activity ?: return, getViewModel(fragment).getSourcePath())
      }
    } else {
      showSpeechRecognitionCashier(fragment.activity ?: return, getViewModel(fragment).getSourcePath())
    }
  }
}
