/*
 * Dialog for editing a folder name. show() fills the input with the name from setFolderName, and
 * every edit is revalidated so that confirm is enabled only for a valid name. Confirm passes the
 * raw text to RenameCallback and then closes. The binding is created in onCreate, which the first
 * show() triggers inside super.show(). Both confirm and cancel close through dismiss(), which
 * empties the input so the next show starts again from the stored name.
 */
package com.solnero.androidrecorder.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import app.databinding.EditTextLayoutBinding;

import com.solnero.androidrecorder.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Objects;

import ui.toast.ToastManager;

import app.keyboard.SoftKeyboardUtil;

import app.util.FileNameUtils;

import app.util.Logger;

import app.thread.ThreadUtils;

public class RenameFolderDialog extends Dialog implements TextWatcher {

    private final String tag = "RenameFolderDialog";
    private final Context context;
    private EditTextLayoutBinding binding;
    private RenameCallback callback;
    /**
     * Text placed in the input on each show; setFolderName ignores null or empty values, so the
     * last non-empty name is kept.
     */
    private String folderName = "";
    /**
     * The hint text from the layout, shown for names with invalid characters.
     */
    private CharSequence invalidCharsHint;

    public RenameFolderDialog(Activity context, RenameCallback callback) {
        super(context, R.style.ThreeButtonDialogStyle);

        this.context = context;
        this.callback = callback;
    }

    /**
     * The title acts as cancel, the subtitle as confirm and the icon as the clear button.
     */
    private void bindListeners() {
        binding.title.setOnClickListener(this::onCancelClick);
        binding.subtitle.setOnClickListener(this::onConfirmClick);
        binding.icon.setOnClickListener(this::onClearClick);
    }

    private void addNameTextWatcher() {
        binding.input.addTextChangedListener(this);
    }

    /**
     * A name over 100 characters or a name with invalid characters is invalid; an empty name is
     * allowed (the tag editor clears a tag's text with it). The hint shows the too-long text or
     * the layout's invalid-character text.
     */
    private boolean validateName(String filename) {
        // Length is checked first, so a 120-character name that also contains bad characters shows
        // the too-long message.
        boolean valid = true;
        if (filename.length() > 100) {
            binding.hint.setVisibility(View.VISIBLE);
            binding.hint.setText(R.string.error_file_name_too_long);
            valid = false;
        } else if (FileNameUtils.hasInvalidFileChars(filename)) {
            binding.hint.setVisibility(View.VISIBLE);
            binding.hint.setText(invalidCharsHint);
            valid = false;
        } else {
            binding.hint.setVisibility(View.GONE);
        }
        return valid;
    }


    private void showMaxLengthWarning(int maxLength) {
        ToastManager.showNonEmptyMessage(context.getString(R.string.text_length_info_max));
    }


    /**
     * Runs 100ms after show; it opens the keyboard and puts the cursor after the existing text.
     */
    private void focusNameInput() {
        if (binding != null) {
            SoftKeyboardUtil.showSoftKeyboardDelayed(context, binding.input);
            binding.input.setSelection(binding.input.length());
        }
    }


    @SensorsDataInstrumented
    private void onClearClick(View view) {
        binding.input.setText("");
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    @SensorsDataInstrumented
    private void onCancelClick(View view) {
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    @SensorsDataInstrumented
    private void onConfirmClick(View view) {
        SoftKeyboardUtil.hideSoftKeyboardDelayed(context, binding.input);
        // An empty name is passed through as well; the callback decides what to do with it.
        callback.onRenameConfirmed(Objects.requireNonNull(binding.input.getText()).toString());
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Clearing the text fires onTextChanged, which hides the clear icon before the next show.
        binding.input.setText("");
    }

    public void setFolderName(String folderName) {
        if (!TextUtils.isEmpty(folderName)) {
            this.folderName = folderName;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.e(tag, "onCreate");
        binding = EditTextLayoutBinding.inflate(getLayoutInflater());
        // Captured before validateName can overwrite the hint, so the invalid-character message
        // can come back after a too-long message.
        invalidCharsHint = binding.hint.getText();
        this.setContentView(binding.getRoot());
        this.setCanceledOnTouchOutside(false);
        addNameTextWatcher();
        bindListeners();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (TextUtils.isEmpty(s)) {
            binding.icon.setVisibility(View.GONE);
        } else {
            binding.icon.setVisibility(View.VISIBLE);
        }
        // Each keystroke revalidates; an invalid name disables confirm and shows the hint.
        final boolean isValid = validateName(s.toString());
        binding.subtitle.setEnabled(isValid);
    }

    @Override
    public void show() {
        super.show();
        Logger.e(tag, "show");
        // Setting the text runs onTextChanged, so the prefilled name is validated and the clear
        // icon is updated.
        binding.input.setText(folderName);
        binding.input.setMaxLengthEditTextListener(this::showMaxLengthWarning);
        binding.subtitle.setEnabled(true);
        ThreadUtils.postDelayed(() -> this.focusNameInput(), 100);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    public interface RenameCallback {
        void onRenameConfirmed(String newName);
    }

}
