/*
 * Clickable span tied to one Subtitle that draws its text in a settable color without underline,
 * passes clicks to an optional listener, then reports them to SensorsDataAutoTrackHelper.
 */
package ui.subtitle

import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.hd.subtitle.srt.util.Subtitle
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class SubtitleSpan(val subtitle: Subtitle) : ClickableSpan() {
    var onClickListener: ((SubtitleSpan) -> Unit)? = null
    var color: Int = Color.BLACK
    @SensorsDataInstrumented
    override fun onClick(widget: View) {
        onClickListener?.invoke(this)
        SensorsDataAutoTrackHelper.trackViewOnClick(widget)
    }
    override fun updateDrawState(textPaint: TextPaint) {
        super.updateDrawState(textPaint)
        // color is read at draw time, so a change shows only after the text redraws.
        textPaint.color = color
        textPaint.isUnderlineText = false
    }
}
