/*
 * Sends a share to friends, WeChat, QQ or the system chooser once the share mode is chosen; each
 * instance holds the menu type, mode and item and acts on invoke.
 */
package com.solnero.androidrecorder.module.record.fragment

import com.solnero.androidrecorder.data.items.EnAudioShareMode
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.data.usecase.EnShareMenuType

/**
 * 选定分享方式后具体分享到哪个App
 */
class ShareTargetDispatcher(
  private val menuType: EnShareMenuType,
  private val fragment: AudioReviewFragment,
  private val shareMode: EnAudioShareMode,
  private val item: FileExtItem,
) : () -> Unit {

  override fun invoke() {
    dispatchShareTarget()
  }

  /**
   * 选定分享方式后具体分享到哪个App
   */
  private fun dispatchShareTarget() {
    // Any other menu type is ignored without feedback.
    when (menuType) {
      EnShareMenuType.ShareFriends -> {
        fragment.onShareToFriends(shareMode, item)
      }
      EnShareMenuType.ShareWeChat -> {
        fragment.onShareToWechat(shareMode, item)
      }
      EnShareMenuType.ShareQQ -> {
        fragment.onShareToQQ(shareMode, item)
      }
      EnShareMenuType.ShareMore -> {
        // ShareMore hands off to the fragment's system-share path.
        fragment.onShareToSystem(shareMode, item)
      }
      else -> {}
    }
  }
}
