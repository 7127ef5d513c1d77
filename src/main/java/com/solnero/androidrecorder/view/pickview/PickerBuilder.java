package com.solnero.androidrecorder.view.pickview;

import android.content.Context;
import android.view.View;

/**
 * Builds an OptionsPickerView: each setter fills one field of the picker options (the options
 * layout, PickerOptions(1)) and build() makes the picker from them.
 */
@SuppressWarnings("rawtypes")
public class PickerBuilder {

    private final PickerOptions options = new PickerOptions(1);
    private String tipText;
    private String hideTipText;
    private int labelTextColor;

    public PickerBuilder(Context context) {
        options.context = context;
    }

    public PickerBuilder addOnCancelClickListener(View.OnClickListener listener) {
        options.cancelClickListener = listener;
        return this;
    }

    public PickerBuilder setCancelClickListener(View.OnClickListener listener) {
        return addOnCancelClickListener(listener);
    }

    public PickerBuilder setTitleText(String text) {
        options.titleText = text;
        return this;
    }

    /** A line of explanation under the title bar. */
    public PickerBuilder setTipText(String text) {
        tipText = text;
        return this;
    }

    public PickerBuilder setSubmitText(String text) {
        options.submitText = text;
        return this;
    }

    /** The confirm and cancel buttons' texts and the text of the button that hides the tip line. */
    public PickerBuilder setButtonTexts(String submit, String cancel, String hideTip) {
        options.submitText = submit;
        options.cancelText = cancel;
        hideTipText = hideTip;
        return this;
    }

    /** The wheels' text size in sp. */
    public PickerBuilder setTextSize(int size) {
        options.textSizeContent = size;
        return this;
    }

    public PickerBuilder setContentTextSize(int size) {
        return setTextSize(size);
    }

    public PickerBuilder setTitleBgColor(int color) {
        options.titleBackgroundColor = color;
        return this;
    }

    public PickerBuilder setBackgroundColor(int color) {
        options.backgroundColor = color;
        return this;
    }

    public PickerBuilder setCancelColor(int color) {
        options.cancelColor = color;
        return this;
    }

    public PickerBuilder setSubmitColor(int color) {
        options.submitColor = color;
        return this;
    }

    public PickerBuilder setTitleColor(int color) {
        options.titleColor = color;
        return this;
    }

    public PickerBuilder setTextColorCenter(int color) {
        options.textColorCenter = color;
        return this;
    }

    public PickerBuilder setCenterTextColor(int color) {
        return setTextColorCenter(color);
    }

    public PickerBuilder setOuterTextColor(int color) {
        options.textColorOut = color;
        return this;
    }

    public PickerBuilder setDividerColor(int color) {
        options.dividerColor = color;
        return this;
    }

    public PickerBuilder setLabelTextColor(int color) {
        labelTextColor = color;
        return this;
    }

    /** The unit shown beside each wheel's middle row. */
    public PickerBuilder setLabels(String label1, String label2, String label3) {
        options.label1 = label1;
        options.label2 = label2;
        options.label3 = label3;
        return this;
    }

    /** Whether a tap outside the sheet closes it. */
    public PickerBuilder setOutSideCancelable(boolean cancelable) {
        options.cancelable = cancelable;
        return this;
    }

    public PickerBuilder setOutsideCancelable(boolean cancelable) {
        return setOutSideCancelable(cancelable);
    }

    /** The picker, raw: its callers fix the item type. */
    public OptionsPickerView build() {
        return new OptionsPickerView<>(options, tipText, hideTipText, labelTextColor);
    }
}
