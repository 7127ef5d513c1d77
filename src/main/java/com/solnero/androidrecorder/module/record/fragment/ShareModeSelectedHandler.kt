/*
 * Runs when the user picks a share mode and menu item: logged-in users share at once, others are
 * sent to one-key login.
 */
package com.solnero.androidrecorder.module.record.fragment

import com.solnero.androidrecorder.data.items.EnAudioShareMode
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.data.usecase.EnShareMenuType
import com.solnero.androidrecorder.data.usecase.login.OneKeyOperateUseCase
import com.solnero.androidrecorder.module.main.activity.MainActivity
import dialog.dismissSafely
import app.auth.LoginType

internal class ShareModeSelectedHandler(
  private val audioReviewFragment: AudioReviewFragment,
  private val item: FileExtItem,
) : (EnAudioShareMode, EnShareMenuType) -> Unit {

  override fun invoke(type: EnAudioShareMode, menu: EnShareMenuType) {
    handleShareSelected(type, menu)
  }

  private fun handleShareSelected(type: EnAudioShareMode, menu: EnShareMenuType) {
    // 在回调中判断登录状态
    if (audioReviewFragment.userManager.loginState == 1) {
      // 已登录
      audioReviewFragment.shareWithModeAndPermission(item, type, menu)
      // Both dialogs are closed only after the share call returns.
      audioReviewFragment.mShareToAppSelectDialog.dismissSafely()
      audioReviewFragment.mShareSelectDefaultDialog.dismissSafely()
    } else {
      // 未登录：触发一键登录
      audioReviewFragment.rxBus.registerUseCase(
        OneKeyOperateUseCase(
          type = LoginType.OneKeyLogin,
          destActivityName = MainActivity::class.java.simpleName
        )
      )
    }
  }
}
