/*
 * Clickable text span bound to one Subtitle. A click hands the view and that subtitle to the
 * subclass's onSubtitleClick, then reports the click to the analytics tracker.
 */
package app.subtitle.span;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.hd.subtitle.srt.util.Subtitle;

public abstract class SubtitleClickableSpan extends ClickableSpan {

    private Subtitle subtitle;


    public SubtitleClickableSpan(Subtitle subtitle) {
        this.subtitle = subtitle;
    }

    public Subtitle getSubtitle() {
        return subtitle;
    }

    @Override
    @com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
    public void onClick(View view) {
        onSubtitleClick(view, subtitle);
        com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public abstract void onSubtitleClick(View widget, Subtitle subtitle);

    @Override
    public void updateDrawState(TextPaint ds) {
        // super applies the link colour and underline, and the underline is then turned off,
        // leaving only the colour.
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }
}
