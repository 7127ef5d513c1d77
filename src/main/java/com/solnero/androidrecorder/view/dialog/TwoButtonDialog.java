/*
 * Two-button dialog whose title and button labels are stored by chained setters and written to the
 * views in show(), after onCreate has bound them. Either button reports the stored position to its
 * own listener method and then dismisses. Outside taps do not close it.
 */
package com.solnero.androidrecorder.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.solnero.androidrecorder.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class TwoButtonDialog extends Dialog implements View.OnClickListener {
    private TextView titleView;
    private TextView firstButton;
    private TextView secondButton;

    private String title;
    private String firstButtonText;
    private String secondButtonText;

    /**
     * Echoed back in both callbacks so one listener can serve several dialogs; for example,
     * setCallback(3, l) makes a first-button tap call l.onFirstButtonClick(3).
     */
    private int position = 0;
    private OnButtonClickListener listener;

    public interface OnButtonClickListener {
        void onFirstButtonClick(int position);

        void onSecondButtonClick(int position);
    }

    public TwoButtonDialog(Context context) {
        super(context, R.style.BaseDialogTheme);
    }

    private void bindViews() {
        // The views come from the layout set in onCreate, so this must run after setContentView.
        titleView = findViewById(R.id.title);
        firstButton = findViewById(R.id.first_btn);
        secondButton = findViewById(R.id.second_btn);

        firstButton.setOnClickListener(this);
        secondButton.setOnClickListener(this);
    }

    public TwoButtonDialog setCallback(int pos, OnButtonClickListener callback) {
        position = pos;
        listener = callback;
        return this;
    }

    public TwoButtonDialog setDialogTitle(String text) {
        title = text;
        return this;
    }

    public TwoButtonDialog setFirstButtonText(String text) {
        firstButtonText = text;
        return this;
    }

    public TwoButtonDialog setSecondButtonText(String text) {
        secondButtonText = text;
        return this;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Only the two buttons are registered, so any other id falls through to tracking alone.
        if (view.getId() == R.id.first_btn) {
            if (listener != null) {
                listener.onFirstButtonClick(position);
            }
            dismiss();
        } else if (view.getId() == R.id.second_btn) {
            if (listener != null) {
                listener.onSecondButtonClick(position);
            }
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_text_to_voice_vip);

        bindViews();
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void show() {
        // super.show() runs onCreate on the first show, so the views exist before their text is
        // set; empty values keep the layout's text.
        super.show();

        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        if (!TextUtils.isEmpty(firstButtonText)) {
            firstButton.setText(firstButtonText);
        }

        if (!TextUtils.isEmpty(secondButtonText)) {
            secondButton.setText(secondButtonText);
        }
    }
}
