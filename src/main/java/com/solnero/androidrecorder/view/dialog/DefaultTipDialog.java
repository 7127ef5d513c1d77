/*
 * Shows a one-button tip dialog whose title, optional subtitle and button label are stored by
 * chained setters and written into the inflated binding only in show(). onCreate inflates the
 * layout and routes the button to onConfirmClick, which dismisses. Every dismiss, however it is
 * triggered, reports the stored position to the optional listener. Setter changes take effect at
 * the next show() call.
 */
package com.solnero.androidrecorder.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.databinding.DefaultTipBinding;
import app.util.Logger;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solnero.androidrecorder.R;

public class DefaultTipDialog extends Dialog {
    private DefaultTipBinding binding;

    private String title;
    /**
     * Starts empty, so show() hides the subtitle row unless setSubtitle supplied non-empty text.
     */
    private String subtitle = "";
    private String buttonText;
    /**
     * Handed back unchanged to the listener, so one listener can tell several dialogs apart; it
     * stays 0 unless setCallback sets it.
     */
    private int position = 0;

    public interface OnTipDismissListener {
        void onDismissed(int position);
    }

    private OnTipDismissListener listener;

    public DefaultTipDialog(Context context) {
        super(context, R.style.BaseDialogTheme);
    }


    @SensorsDataInstrumented
    public void onConfirmClick(View view) {
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public DefaultTipDialog setCallback(int pos, OnTipDismissListener callback) {
        position = pos;
        listener = callback;
        return this;
    }

    public DefaultTipDialog setTitleText(String text) {
        title = text;
        return this;
    }

    public DefaultTipDialog setButtonText(String text) {
        buttonText = text;
        return this;
    }


    @Override
    public void dismiss() {
        // The listener runs after the window is removed. Outside taps reach it too, because Dialog
        // cancels through dismiss().
        super.dismiss();
        if (listener != null) {
            listener.onDismissed(position);
        }
    }

    public DefaultTipDialog setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        binding = DefaultTipBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setCanceledOnTouchOutside(true);

        binding.confirmButton.setOnClickListener(this::onConfirmClick);
    }

    @Override
    public void show() {
        // super.show() runs onCreate on the first show, so binding is non-null only after this
        // call; the text updates below must come after it.
        super.show();

        Logger.e("DefaultTipDialog", "show");

        if (TextUtils.isEmpty(subtitle)) {
            binding.subtitleText.setVisibility(View.GONE);
        } else {
            binding.subtitleText.setVisibility(View.VISIBLE);
            binding.subtitleText.setText(subtitle);
        }

        // An empty title or button text keeps whatever the layout already shows.
        if (!TextUtils.isEmpty(title)) {
            binding.titleText.setText(title);
        }
        if (!TextUtils.isEmpty(buttonText)) {
            binding.confirmButton.setText(buttonText);
        }
    }
}
