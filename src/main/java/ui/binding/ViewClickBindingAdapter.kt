/*
 * Wraps each bound onClick in a listener that drops repeat taps within 1000 ms of the last
 * delivered one, and reports every tap to the analytics auto-track helper.
 */
package ui.binding

import android.view.View
import androidx.databinding.BindingAdapter
import app.util.Logger
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

object ViewClickBindingAdapter {
    @JvmStatic
    @BindingAdapter(value = ["onClick"])
    fun setThrottledClickListener(view: View, callback: View.OnClickListener) {
        view.setOnClickListener(ThrottledClickListener(callback))
    }

    class ThrottledClickListener(private val delegate: View.OnClickListener) : View.OnClickListener {
        private var lastClickTime: Long = 0
        @SensorsDataInstrumented
        override fun onClick(v: View) {
            val now = System.currentTimeMillis()
            // Dropped taps do not move lastClickTime, so taps at 5000, 5600 and 6100 ms deliver
            // the first and third. Each binding creates a new wrapper with its own clock.
            if (now - lastClickTime >= 1000) {
                lastClickTime = now
                delegate.onClick(v)
            } else {
                Logger.e("ViewThrottleBindingAdapter","onClick throttle")
            }
            // 添加神策数据点击事件
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }

}
