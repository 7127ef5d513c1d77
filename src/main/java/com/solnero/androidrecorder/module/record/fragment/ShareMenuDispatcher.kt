/*
 * Routes a chosen share menu type to the matching fragment action; each instance holds one
 * selection and acts on invoke. Word and PDF go through the VIP and text checks first, while
 * audio, video, text, subtitle and link types call the fragment directly.
 */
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
    // The three when blocks cover disjoint types, so each menu type runs at most one action and
    // unlisted types do nothing.
    when (menuType) {
      EnShareMenuType.ShareAudioFile -> {
        fragment.onShareAudioFile(menuType, item)
      }
      EnShareMenuType.ShareVideo -> {
        fragment.onEditAudio(item)
      }
      EnShareMenuType.ShareWord -> {
        exportWordAfterCheck(item, fragment, menuType)

      }
      EnShareMenuType.SharePdf -> {
        sharePdfAfterCheck(item, fragment, menuType)
      }

      else -> {}
    }
    when (menuType) {
      EnShareMenuType.ShareRecognizeText -> {
        fragment.onShareTextFile(menuType, item);
      }
      EnShareMenuType.ShareSrt -> {
        fragment.onShareSubtitleFile(item);

      }
      EnShareMenuType.ShareLink -> {
        fragment.onSharePublicLink(item);
      }

      else -> {}

    }

    when (menuType) {

      EnShareMenuType.SharePrivateLink -> {
        fragment.onSharePrivateLink(item);
      }

      else -> {}

    }

  }

  override fun invoke() {
    dispatchShareMenu()
  }
}
