/*
 * Builds the whole sheet in the constructor from a PickerOptions filled by PickerBuilder, so
 * callers only set data, positions and listeners and then show it. setPicker hands the item lists
 * to WheelOptions and restores the positions kept in the options; confirm reads the wheels'
 * current positions before closing. Every close, whether by confirm, cancel, outside tap or the
 * back key when allowed, reaches the dismiss listener with the picker itself.
 */
package com.solnero.androidrecorder.view.pickview;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.solnero.androidrecorder.R;

import java.util.List;

/**
 * The options picker: up to three linked wheels (WheelOptions) under a bar with cancel, title and
 * confirm, shown as a sheet at the bottom of the screen. Confirm hands the three wheel positions to
 * the select listener and closes the sheet; cancel calls the cancel listener and closes it.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class OptionsPickerView<T> {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public interface OnDismissListener {
        void onDismiss(Object o);
    }

    private final PickerOptions options;
    private final Dialog dialog;
    private final WheelOptions<T> wheelOptions;
    private OnOptionsSelectListener optionsSelectListener;
    private OnDismissListener onDismissListener;
    // Starts true, so by default the back key closes the sheet.
    private boolean backCancelable = true;

    // The tip texts and label colour come from the builder outside the options. An empty tip hides
    // the tip row, and a labelTextColor of 0 leaves the three wheels' label colour unchanged.
    OptionsPickerView(PickerOptions options, String tipText, String hideTipText, int labelTextColor) {
        this.options = options;
        dialog = new Dialog(options.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View content = LayoutInflater.from(options.context).inflate(options.layoutRes, null);
        content.setBackgroundColor(options.backgroundColor);

        View topBar = content.findViewById(R.id.rv_topbar);
        topBar.setBackgroundColor(options.titleBackgroundColor);
        TextView title = content.findViewById(R.id.tvTitle);
        title.setText(options.titleText == null ? "" : options.titleText);
        title.setTextColor(options.titleColor);
        title.setTextSize(options.textSizeTitle);
        TextView submit = content.findViewById(R.id.btnSubmit);
        if (options.submitText != null) {
            submit.setText(options.submitText);
        }
        submit.setTextColor(options.submitColor);
        submit.setTextSize(options.textSizeSubmitCancel);
        // The data is read before dismiss(), so the listener sees the wheels as the user left
        // them.
        submit.setOnClickListener(v -> {
            returnData(v);
            dismiss();
        });
        TextView cancel = content.findViewById(R.id.btnCancel);
        if (options.cancelText != null) {
            cancel.setText(options.cancelText);
        }
        cancel.setTextColor(options.cancelColor);
        cancel.setTextSize(options.textSizeSubmitCancel);
        // The cancel listener runs first when set; the sheet then closes whatever that listener
        // does.
        cancel.setOnClickListener(v -> {
            if (options.cancelClickListener != null) {
                options.cancelClickListener.onClick(v);
            }
            dismiss();
        });

        // An optional tip line under the bar; its button hides the line.
        View tipRow = content.findViewById(R.id.pickerTipRow);
        TextView tip = content.findViewById(R.id.pickerTip);
        TextView hideTip = content.findViewById(R.id.pickerHideTip);
        if (TextUtils.isEmpty(tipText)) {
            tipRow.setVisibility(View.GONE);
        } else {
            tip.setText(tipText);
            // With tip text but no hide text, the tip stays for the life of the sheet; otherwise
            // the hide button removes the whole row.
            if (TextUtils.isEmpty(hideTipText)) {
                hideTip.setVisibility(View.GONE);
            } else {
                hideTip.setText(hideTipText);
                hideTip.setOnClickListener(v -> tipRow.setVisibility(View.GONE));
            }
        }

        wheelOptions = new WheelOptions<>(content.findViewById(R.id.optionspicker), options.isUnlinked);
        wheelOptions.setOptionsSelectListener(options.optionsSelectListener);
        wheelOptions.setTextSize(options.textSizeContent);
        // The visible row count is fixed here and not taken from the options.
        wheelOptions.setItemsVisibleCount(7);
        wheelOptions.setAlphaGradient(options.isAlphaGradient);
        wheelOptions.setLabels(options.label1, options.label2, options.label3);
        wheelOptions.setTextXOffsets(options.xOffset1, options.xOffset2, options.xOffset3);
        wheelOptions.setCyclic(options.cyclic1, options.cyclic2, options.cyclic3);
        wheelOptions.setTypeface(options.font);
        wheelOptions.setDividerColor(options.dividerColor);
        wheelOptions.setDividerType(options.dividerType);
        wheelOptions.setLineSpacingMultiplier(options.lineSpacingMultiplier);
        wheelOptions.setTextColorOut(options.textColorOut);
        wheelOptions.setTextColorCenter(options.textColorCenter);
        wheelOptions.setHighlight(options.isCenterLabel);
        if (labelTextColor != 0) {
            for (int id : new int[]{R.id.options1, R.id.options2, R.id.options3}) {
                ((WheelView) content.findViewById(id)).setLabelTextColor(labelTextColor);
            }
        }

        dialog.setContentView(content);
        Window window = dialog.getWindow();
        if (window != null) {
            // Bottom gravity with full width and wrapped height is what places the dialog as a
            // sheet along the screen's bottom edge.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.setCanceledOnTouchOutside(options.cancelable);
        // Returning true consumes the back key, so with backCancelable false the sheet stays open;
        // any other key is left to the dialog.
        dialog.setOnKeyListener((d, keyCode, event) ->
                keyCode == KeyEvent.KEYCODE_BACK && !backCancelable);
        // Runs on every dismissal, including the ones that confirm and cancel trigger.
        dialog.setOnDismissListener(d -> {
            if (onDismissListener != null) {
                onDismissListener.onDismiss(this);
            }
        });
    }

    private void returnData(View v) {
        if (optionsSelectListener != null) {
            int[] items = wheelOptions.getCurrentItems();
            optionsSelectListener.onOptionsSelect(items[0], items[1], items[2], v);
        }
    }

    public void setOnOptionsSelectListener(OnOptionsSelectListener listener) {
        this.optionsSelectListener = listener;
    }

    public void setOnDismissListener(OnDismissListener listener) {
        this.onDismissListener = listener;
    }

    public void setPicker(List<? extends T> optionsItems, List<? extends List<? extends T>> options2Items) {
        setPicker(optionsItems, options2Items, null);
    }

    public void setPicker(List<? extends T> optionsItems, List<? extends List<? extends T>> options2Items,
                          List<? extends List<? extends List<? extends T>>> options3Items) {
        // The raw List casts let the wildcard-typed lists reach WheelOptions.setItems; the
        // two-list form passes null for the third list.
        wheelOptions.setItems((List) optionsItems, (List) options2Items, (List) options3Items);
        // New items reset the wheels to the positions stored in the options, so a setSelectOptions
        // call made before setPicker still applies.
        wheelOptions.setCurrentItems(options.option1, options.option2, options.option3);
    }

    public void setSelectOptions(int option1, int option2) {
        setSelectOptions(option1, option2, 0);
    }

    // Stores the positions in the options as well as applying them, so a later setPicker restores
    // them; the two-position form sets the third wheel to 0.
    public void setSelectOptions(int option1, int option2, int option3) {
        options.option1 = option1;
        options.option2 = option2;
        options.option3 = option3;
        wheelOptions.setCurrentItems(option1, option2, option3);
    }

    public void setCyclic(boolean cyclic) {
        options.cyclic1 = cyclic;
        options.cyclic2 = cyclic;
        options.cyclic3 = cyclic;
        wheelOptions.setCyclic(cyclic, cyclic, cyclic);
    }

    /** false: the back key leaves the sheet open. */
    public void setBackCancelable(boolean cancelable) {
        this.backCancelable = cancelable;
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
