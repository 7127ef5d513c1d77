package com.solnero.androidrecorder.module.record.fragment

import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.data.usecase.EnShareMenuType
import dialogs.show
import files.refresh
import java.util.concurrent.TimeUnit

internal fun sharePdfAfterCheck(
  item: FileExtItem,
  fragment: AudioReviewFragment,
  menuType: EnShareMenuType
) {
  refresh(item)
  // 是否录制成文字
  val hasText = getRecognizedText(fragment).isNotEmpty()
  val isVip = getUserManager(fragment).isVipUser()
  if (isVip) {
    if (hasText) {
      show(fragment.mShareSelectDefaultDialog)
      fragment.exportFile(item, 6)
    } else {
      // 暂未转换文字，直接转换
      show(fragment.mShareSelectDefaultDialog)
      // A VIP file without recognized text starts conversion through the convert button instead of
      // exporting.
      fragment.binding.convertButton.callOnClick()
    }
  } else {
    if (hasText) {
      //文件秒数小于等于一分钟
      if (item.audioLength <= TimeUnit.MINUTES.toSeconds(1)) {
        show(fragment.mShareSelectDefaultDialog)
        fragment.exportFile(item, 6)
      } else {
        getViewModel(fragment).requestShare(menuType, item.filePath)
      }
    } else {
      getViewModel(fragment).requestShare(menuType, item.filePath)
    }
  }
}
