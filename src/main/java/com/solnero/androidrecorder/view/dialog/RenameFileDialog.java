/*
 * Lets the user rename a file. setFile stores the target; show() fills the field with the name
 * minus its extension, attaches this dialog as text watcher and opens the keyboard after 200 ms.
 * Each edit re-validates the name, checking for invalid characters and for a database record at
 * the resulting path, and toggles the confirm button and error text. Confirm builds the new path
 * from the parent folder, the first 30 input characters and the old extension, then passes both
 * Files to the listener. dismiss clears the error and detaches the watcher so the next show starts
 * fresh.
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

import app.databinding.RenameFileBinding;
import app.files.FileNameUtil;
import app.keyboard.SoftKeyboardUtil;
import app.util.FileNameUtils;
import app.util.Logger;
import app.thread.ThreadUtils;
import ui.toast.ToastManager;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.function.db.utils.FileExtItemDbUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;

public class RenameFileDialog extends Dialog implements TextWatcher {

    private final String tag = "RenameFileDialog";
    private final Context context;
    private final OnRenameListener listener;

    private RenameFileBinding binding;
    /**
     * Must be set with setFile before validation or confirm run, since building the path reads its
     * parent and its name.
     */
    private File file;

    public interface OnRenameListener {
        void onRename(File oldFile, File newFile);
    }


    public RenameFileDialog(Activity context, OnRenameListener listener) {
        super(context, R.style.ThreeButtonDialogStyle);
        this.context = context;
        this.listener = listener;
    }

    private String buildNewFilePath(CharSequence text) {
        // Example: for /rec/a.m4a with extension m4a and input b, the result is /rec/b.m4a; the
        // dot is added here, not typed by the user.
        return file.getParentFile().getAbsolutePath() + File.separator + text + "." + getFileExtension();
    }

    private String getInputName() {
        String s = binding.nameEditText.getText().toString();
        // Caps the name at 30 characters, so a 35-character input keeps only its first 30.
        if (s.length() > 30) {
            return s.substring(0, 30);
        }
        return s;
    }

    private String getFileExtension() {
        return FileNameUtil.getExtension(file.getName());
    }

    private void bindListeners() {
        binding.clearButton.setOnClickListener(this::onClearClick);
        binding.cancelButton.setOnClickListener(this::onCancelClick);
        binding.confirmButton.setOnClickListener(this::onConfirmClick);
    }

    private boolean validateName(String name) {
        // The invalid-character check gates the whole error branch. Inside it, empty names and
        // names over 100 characters get their own messages before the generic one.
        if (FileNameUtils.hasInvalidFileChars(name)) {
            binding.errorText.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(name)) {
                binding.errorText.setText(R.string.file_name_error_empty);
            } else if (name.length() > 100) {
                binding.errorText.setText(R.string.error_file_name_too_long);
            } else {
                binding.errorText.setText(R.string.file_name_contains_special_char);
            }
            return false;
        }

        // The clash check uses the truncated field text rather than the name argument, so it tests
        // the same path confirm would build.
        String newFilePath = buildNewFilePath(getInputName());

        if (FileExtItemDbUtil.isFileDbExist(newFilePath)) {
            // A record at the file's own path means the name is unchanged, which is allowed.
            if (newFilePath.equals(file.getAbsolutePath())) {
                binding.errorText.setVisibility(View.GONE);
                return true;
            }
            binding.errorText.setVisibility(View.VISIBLE);
            binding.errorText.setText(R.string.file_name_has_existed);
            return false;
        }

        binding.errorText.setVisibility(View.GONE);
        return true;
    }

    private void showMaxLengthToast(int maxLength) {
        ToastManager.showNonEmptyMessage(context.getString(R.string.reach_maximum_char));

    }

    private void showSpecialCharToast(String charSequence) {
        ToastManager.showNonEmptyMessage(context.getString(R.string.file_name_cannot_contains_special_char));
    }

    private void showKeyboard() {
        SoftKeyboardUtil.showSoftKeyboardDelayed(context, binding.nameEditText);
        // Puts the cursor after the prefilled name.
        binding.nameEditText.setSelection(binding.nameEditText.length());
    }

    @SensorsDataInstrumented
    private void onClearClick(View view) {
        binding.nameEditText.setText("");
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onCancelClick(View view) {
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onConfirmClick(View view) {
        String name = binding.nameEditText.getText().toString();
        // Empty input shows the error and returns without dismissing, so the user can retype.
        if (TextUtils.isEmpty(name)) {
            binding.errorText.setText(R.string.file_name_error_empty);
            binding.errorText.setVisibility(View.VISIBLE);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        } else if (TextUtils.isEmpty(name.trim())) {
            SoftKeyboardUtil.hideSoftKeyboardDelayed(context, binding.nameEditText);
        } else {
            String newFilePath = buildNewFilePath(getInputName());

            Logger.e(tag, "onClickRightButton " + newFilePath);

            SoftKeyboardUtil.hideSoftKeyboardDelayed(context, binding.nameEditText);
            // The rename itself is left to the listener; this only passes the old File and the
            // proposed new one.
            listener.onRename(file, new File(newFilePath));
        }

        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        Logger.e(tag, "beforeTextChanged start:" + start + " count:" + count + " after:" + after);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Clearing the error and removing the watcher keeps a reused dialog from showing stale
        // errors or registering the watcher twice, since show() adds it every time.
        binding.errorText.setText("");
        binding.errorText.setVisibility(View.GONE);
        binding.nameEditText.removeTextChangedListener(this);
        ToastManager.cancel();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = RenameFileBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setCanceledOnTouchOutside(false);
        bindListeners();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int count, int after) {
        Logger.e(tag, "onTextChanged start:" + start + " count:" + count + " after:" + after);
        // The clear button is hidden whenever the field is empty.
        if (TextUtils.isEmpty(s)) {
            binding.clearButton.setVisibility(View.GONE);
        } else {
            binding.clearButton.setVisibility(View.VISIBLE);
        }

        String name = s.toString();
        // The confirm button follows the validation result on every keystroke.
        boolean valid = validateName(name);
        binding.confirmButton.setEnabled(valid);
    }

    public RenameFileDialog setFile(String file) {
        this.file = new File(file);
        return this;
    }

    @Override
    public void show() {
        super.show();
        Logger.e(tag, "show");
        if (file != null) {
            String fileName = FileNameUtil.removeExtension(file.getName());
            // The text is set before the watcher is added, so prefilling runs no validation and
            // confirm starts enabled.
            binding.nameEditText.setText(fileName);
            binding.confirmButton.setEnabled(true);
        }
        binding.nameEditText.setMaxLengthEditTextListener(this::showMaxLengthToast);
        binding.nameEditText.setSpecialCharactersListener(this::showSpecialCharToast);
        binding.nameEditText.addTextChangedListener(this);
        ThreadUtils.postDelayed(this::showKeyboard, 200L);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
