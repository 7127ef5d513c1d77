/*
 * Dialog that asks for a new file name, checks it as the user types, and reports the result
 * through OnAddFileListener. The caller sets the source file, and optionally a preset name, before
 * show(). show() fills the input field, which fires onTextChanged. Each edit reruns validateName,
 * which shows or hides the warning text and enables or disables the confirm button. Confirming
 * either gives the listener the old File plus a sibling File with the typed name and the old
 * extension, or, when a preset name was set, gives it only the trimmed typed name.
 */
package com.solnero.androidrecorder.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solnero.androidrecorder.R;
import app.thread.ThreadUtils;
import app.keyboard.SoftKeyboardUtil;
import app.files.FileNameUtil;
import com.solnero.androidrecorder.function.db.utils.FileExtItemDbUtil;
import app.util.Logger;
import app.util.FileNameUtils;

import java.io.File;

public class AddFileDialog extends Dialog implements TextWatcher {

    private String TAG = AddFileDialog.class.getSimpleName();
    @BindView(R.id.btn_left)
    View mBtnLeft;
    @BindView(R.id.btn_right)
    View mBtnRight;
    @BindView(R.id.et_file_name)
    EditText mEtFileName;
    @BindView(R.id.tv_warning)
    TextView mTvWarning;
    @BindView(R.id.btn_clear)
    ImageView mBtnClear;
    /**
     * Source file. Its parent directory and extension form every candidate path, so it must be set
     * before the user types or confirms.
     */
    private File file;
    /**
     * When non-empty, confirmation calls onRenamed instead of onFileMoved, and this name replaces
     * the one show() puts in the field.
     */
    private String presetName;
    private OnAddFileListener callback;
    private Activity activity;

    public AddFileDialog(Activity activity, OnAddFileListener callback) {
        super(activity, R.style.AppTheme_DialogTheme1);
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * Builds a sibling of file that keeps its extension. For example, /rec/a.m4a and text "b" give
     * /rec/b.m4a if getExtension returns "m4a". The dot is always appended, so an empty extension
     * leaves a trailing dot.
     */
    private String buildFilePath(CharSequence text) {
        return file.getParentFile().getAbsolutePath() + File.separator + text + "." + getExtension();
    }

    private String getInputName() {
        return mEtFileName.getText().toString().trim();
    }

    private String getExtension() {
        return FileNameUtil.INSTANCE.getExtension(file.getName());
    }

    /**
     * Runs the checks in a fixed order and shows only the first failure: empty, more than 100
     * characters, invalid characters, then an existing database entry at the built path. For
     * example, a 101-character name with bad characters reports the length error.
     */
    private boolean validateName(String name) {
        if (TextUtils.isEmpty(name) || name.length() > 100 || FileNameUtils.hasInvalidFileChars(name)) {
            mTvWarning.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(name)) {
                mTvWarning.setText(R.string.file_name_error_empty);
            } else if (name.length() > 100) {
                mTvWarning.setText(R.string.file_name_length_error);
            } else {
                mTvWarning.setText(R.string.file_name_char_error);
            }
            return false;
        }

        if (FileExtItemDbUtil.isFileDbExist(buildFilePath(name))) {
            mTvWarning.setVisibility(View.VISIBLE);
            mTvWarning.setText(R.string.file_exists_error);
            return false;
        }

        mTvWarning.setVisibility(View.GONE);
        return true;
    }


    /**
     * Returns this so the call can be chained into show(). Unlike setFileAndName, it leaves
     * presetName unchanged.
     */
    public AddFileDialog setFile(File file) {
        this.file = file;
        return this;
    }

    public void setFileAndName(File file, String presetName) {
        this.file = file;
        this.presetName = presetName;
    }

    @OnClick(R.id.btn_clear)
    void onClickClearButton(View view) {
        mEtFileName.setText("");
    }

    @OnClick(R.id.btn_left)
    void onClickLeftButton(View view) {
        dismiss();
    }

    @OnClick(R.id.btn_right)
    void onClickRightButton(View view) {
        // Tests the untrimmed text, so only a truly empty field is stopped here. Other bad names
        // have already disabled this button through onTextChanged.
        if (TextUtils.isEmpty(mEtFileName.getText().toString())) {
            mTvWarning.setText(R.string.file_name_error_empty);
            mTvWarning.setVisibility(View.VISIBLE);
            return;
        }
        SoftKeyboardUtil.hideSoftKeyboardDelayed(activity, mEtFileName);
        // With no preset name the result is a move to a sibling path. With a preset name, only the
        // trimmed new name is passed back.
        if (TextUtils.isEmpty(presetName)) {
            String newFilePath = buildFilePath(getInputName());
            callback.onFileMoved(this.file, new File(newFilePath));
            Logger.d(TAG, "onClickRightButton " + newFilePath);
        } else {
            callback.onRenamed(getInputName());
        }
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_rename_file);
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(false);
        mEtFileName.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (TextUtils.isEmpty(s)) {
            mBtnClear.setVisibility(View.GONE);
        } else {
            mBtnClear.setVisibility(View.VISIBLE);
        }
        // Validation sees the trimmed text, so surrounding spaces neither fail the checks nor
        // count toward the 100-character limit.
        boolean result = validateName(s.toString().trim());
        mBtnRight.setEnabled(result);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void show() {
        // super.show() must come first. The first show creates the dialog and runs onCreate, which
        // binds the views the following lines use.
        super.show();
        if (file != null) {
            String fileName = file.getName();
            mEtFileName.setText(FileNameUtil.INSTANCE.removeExtension(fileName));
        }
        // A preset name overwrites the file-derived name set just above.
        if (!TextUtils.isEmpty(presetName)) {
            mEtFileName.setText(presetName);
        }
        Logger.d(TAG, "show");
        // Runs 200 ms later, once the dialog is up, to open the keyboard and put the cursor after
        // the last character.
        ThreadUtils.postDelayed(() -> {
            SoftKeyboardUtil.showSoftKeyboardDelayed(activity, mEtFileName);
            mEtFileName.setSelection(mEtFileName.length());
        }, 200);
    }

    /**
     * Exactly one of these methods is called per confirmation, before the dialog dismisses:
     * onFileMoved when no preset name is set, onRenamed otherwise.
     */
    public interface OnAddFileListener {
        void onFileMoved(File oldFile, File newFile);

        void onRenamed(String newName);
    }
}
