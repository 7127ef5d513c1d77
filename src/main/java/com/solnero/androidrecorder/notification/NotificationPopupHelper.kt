/*
 * Keeps one shared NPDescPopup and dismisses it five seconds after the latest show call. show
 * first clears every pending callback on the main-thread handler, so repeated calls restart the
 * timer instead of stacking dismissals. If the popup is already showing, only its listener is
 * swapped; otherwise the cached popup, built once through PopupConfig, is shown. dismiss clears
 * the reference, so the next show builds a new popup.
 */
package com.solnero.androidrecorder.notification

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import com.welbevel.utilslib.utils.UnitUtils
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupAnimation
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import ui.popup.PopupConfig

object NotificationPopupHelper {
    @Volatile
    private var popup: BasePopupView? = null
    private val handler: Handler = Handler(Looper.getMainLooper())

    @SensorsDataInstrumented
    private fun onExistingPopupClick(listener: (() -> Unit)?, it: View?) {
        listener?.invoke()
        SensorsDataAutoTrackHelper.trackViewOnClick(it)
    }

    @SensorsDataInstrumented
    private fun onNewPopupClick(listener: (() -> Unit)?, it: View?) {
        listener?.invoke()
        SensorsDataAutoTrackHelper.trackViewOnClick(it)
    }

    fun show(
        context: Context,
        listener: (() -> Unit)?,
    ) {
        // The handler posts nothing but dismissDelayed, so clearing it cancels any earlier
        // auto-dismiss.
        handler.removeCallbacksAndMessages(null)
        // When the popup is already showing, its click listener is replaced and the timer is
        // started again.
        if (isShowing()) {
            (popup as? NPDescPopup)?.setOnClickListener {
                onExistingPopupClick(listener, popup)
            }
            // 5 * 1000 gives a 5000 ms delay.
            handler.postDelayed({ dismissDelayed() }, 5 * 1000)
            return
        }
        // A popup that exists but is not showing is reused rather than rebuilt.
        if (popup == null) {
            popup = PopupConfig.Builder(context)
                .setAnimationEnabled(false)
                .setHasShadowBg(true)
                .setDismissOnTouchOutside(false)
                .setMaxWidth(UnitUtils.dp(40f))
                .setPopupCallback(PopupAnimation.TranslateFromTop)
                .applyTo(NPDescPopup(context))
        }
        (popup as? NPDescPopup)?.setOnClickListener {
            onNewPopupClick(listener, popup)
        }
        popup?.show()
        handler.postDelayed({ dismissDelayed() }, 5 * 1000)
    }

    fun dismiss() {
        popup?.dismiss()
        popup = null
    }

    fun isShowing(): Boolean {
        return popup?.isShow ?: false
    }

    private fun dismissDelayed() {
        dismiss()
    }
}
