/*
 * Routes a recognition request for one item: multi-speaker items whose state is not "20" take the
 * multi-speaker path, and every other item takes the ordinary voice-recognition path.
 */
package com.solnero.androidrecorder.module.main.fragment

import channel.ChannelChecks
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.function.db.utils.ext.isMultSpeakerSplit
import app.prefs3.AppSettings
import app.prefs3.UserSession

internal fun FileExtItem.recognizeItem(fragment: FileFragment) {
    if (isMultSpeakerSplit() && this.state != "20") {
        fragment.setCurrentMultiSpeakerItem(this)
        // A logged-in VIP reaches the feature page only once the first-visit flag is set; the
        // first time, the purchase page opens and sets that flag, so the next tap goes through.
        if (UserSession.instance.isLoggedIn && UserSession.instance.isVip && AppSettings.instance.isVipFirstInMultSpeaker()) {
            // 功能页面
            fragment.navigateToMultiSpeakerRecognize()
        } else {
            // 购买页面
            fragment.navigateToPurchasePage()
            fragment.mainViewModel.setPurchasePageOpened(true)
            AppSettings.instance.setVipFirstInMultSpeaker(true)
        }
    } else {
        if (ChannelChecks.isFeatureDisabled()) {
            fragment.pushVoiceToText(this)
        } else {
            fragment.processVoiceRecognitionTapped(this)
        }
    }
}
