/*
 * Image button that keeps a recording flag, swaps between a recording drawable and an idle
 * drawable, and tells an optional RecordingCallback when the flag changes.
 */
package com.solnero.androidrecorder.view.recorder;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.solnero.androidrecorder.R;

/**
 * 录音按钮
 */

public class AudioRecorderBtn extends AppCompatImageView {

    private boolean recording = false;
    /**
     * Holds the last value reported to the callback, so repeated calls with the same value are not
     * reported again.
     */
    private boolean lastRecording = false;
    private RecordingCallback callback;

    public AudioRecorderBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // This image is shown until setRecording is first called.
        setImageResource(2131231118);
    }


    public boolean isRecording() {
        return recording;
    }

    public void setCallback(RecordingCallback callback) {
        this.callback = callback;
    }

    public void setRecording(boolean recording) {
        this.recording = recording;
        // Both flags start false, so a first setRecording(false) reports nothing,
        // setRecording(true) reports once, and further true calls only reset the image.
        if (lastRecording != recording) {
            lastRecording = recording;
            if (this.callback != null) {
                this.callback.onRecordingChanged(recording);
            }
        }
        // The image is refreshed on every call, even when the value is unchanged.
        if (recording) {
            setImageResource(R.drawable.skin_btn_tape_start);
        } else {
            setImageResource(R.drawable.skin_btn_tape_normal);
        }
    }


    public interface RecordingCallback {
        void onRecordingChanged(boolean isRecording);
    }
}
