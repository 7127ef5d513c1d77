// Stand-in for IndicatorSeekBar (com.github.warkiz:IndicatorSeekBar, not served): told while the
// bar is dragged and when a drag starts and stops.
package com.warkiz.widget;

public interface OnSeekChangeListener {
    void onSeeking(SeekParams seekParams);

    void onStartTrackingTouch(IndicatorSeekBar seekBar);

    void onStopTrackingTouch(IndicatorSeekBar seekBar);
}
