/*
 * Shows a positioned popup inflated from npd_np_desc_popup_layout at 92% of the screen width.
 * Tapping its container runs the callback stored by setOnClickListener, dismisses the popup and
 * reports the click to Sensors Data.
 */
package com.solnero.androidrecorder.notification

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.ScreenUtils
import com.solnero.androidrecorder.R
import com.lxj.xpopup.core.PositionPopupView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class NPDescPopup(context: Context) : PositionPopupView(context) {

    private var clickListener: (() -> Unit)? = null

    @SensorsDataInstrumented
    private fun onPopupClick(popup: NPDescPopup, it: View?) {
        popup.clickListener?.invoke()
        popup.dismiss()
        SensorsDataAutoTrackHelper.trackViewOnClick(it)
    }

    override fun onCreate() {
        super.onCreate()
        // The callback field is read at click time, so a listener set after onCreate still takes
        // effect.
        findViewById<ConstraintLayout>(R.id.container).setOnClickListener {
            onPopupClick(this, it)
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.npd_np_desc_popup_layout
    }

    override fun getPopupWidth(): Int {
        // The product is truncated, so a 1080 px wide screen gives 993 px.
        return (ScreenUtils.getScreenWidth() * 0.92).toInt()
    }

    /**
     * Only stores the lambda; the view click handler registered in onCreate is what invokes it.
     */
    fun setOnClickListener(listener: () -> Unit) {
        clickListener = listener
    }

    fun setTitle(title: String) {
        findViewById<TextView>(com.solnero.androidrecorder.R.id.title).let {
        }
    }
}
