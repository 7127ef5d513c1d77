package com.solnero.androidrecorder.module.record.fragment

import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.data.usecase.EnShareMenuType
import app.util.Logger

/**
 * 分享到菜单项选择分发。
 */
class ShareMenuDispatcher(
  private val menuType: EnShareMenuType,
  private val fragment: AudioReviewFragment,
  private val item: FileExtItem,
) : () -> Unit {


  /**
   * 分享到菜单项选择分发。
   */
  private fun dispatchShareMenu() {
    Logger.info("AudioReviewFragment", "onSelectShareMenu: ${menuType.toString()}")
    // The three when blocks run in turn, but each menu type matches at most one branch across
    // them. Unmatched types do nothing.
    when (menuType) {
      EnShareMenuType.ShareAudioFile -> {
        shareAudioFile(fragment, item)
      }
      EnShareMenuType.ShareVideo -> {
        shareVideo(fragment, item)
      }
      EnShareMenuType.ShareWord -> {
        shareWord(fragment, menuType, item)

      }
      EnShareMenuType.SharePdf -> {
        sharePdf(fragment, menuType, item)
      }

      else -> {}
    }
    when (menuType) {
      EnShareMenuType.ShareRecognizeText -> {
        shareRecognizeText(fragment, item);
      }
      EnShareMenuType.ShareSrt -> {
        shareSrt(fragment, item);

      }
      EnShareMenuType.ShareLink -> {
        shareLink(fragment, item);
      }

      else -> {}

    }

    when (menuType) {

      EnShareMenuType.SharePrivateLink -> {
        sharePrivateLink(fragment, item);
      }

      else -> {}

    }

  }

  /**
   * Lets the dispatcher be passed wherever a () -> Unit callback is expected.
   */
  override fun invoke() {
    dispatchShareMenu()
  }
}
