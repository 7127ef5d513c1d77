/*
 * Dialog for naming a folder, used to rename an existing folder or create a new one depending on
 * OperateType. Before show(), the caller sets the target File and type with setOperateTarget, and
 * optionally the database item with setFileItem. show() fills the field and picks the title, and
 * each edit reruns validateName to toggle the warning and the confirm button. Confirming builds
 * the new path and passes the type, old file and new file to OnOperateListener. dismiss empties
 * the field so the next show starts fresh.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solnero.androidrecorder.R;
import storage.AppFolders;
import app.thread.ThreadUtils;
import app.keyboard.SoftKeyboardUtil;
import com.solnero.androidrecorder.data.items.FileExtItem;
import com.solnero.androidrecorder.function.db.utils.ext.FileExtItemKtKt;
import com.solnero.androidrecorder.function.db.utils.FileExtItemDbUtil;
import app.util.Logger;
import app.util.FileNameUtils;

import java.io.File;

public class FolderOperateDialog extends Dialog implements TextWatcher {

    private String TAG = "RenameFolderDialog";
    @BindView(R.id.tv_title)
    TextView mTvTitle;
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
     * The new folder is placed in this file's parent directory. It must be non-null before
     * confirming, because onClickRightButton reads its parent.
     */
    private File file = null;
    private Context context;
    /**
     * A null value behaves like ADD_FOLDER: it gets the create title and the unique-path step.
     */
    private OperateType operateType;
    /**
     * Database record whose highlight flag is cleared on a confirmed rename. It is ignored for
     * other operations.
     */
    private FileExtItem fileItem;
    private OnOperateListener callback;

    public FolderOperateDialog(Activity activity, OnOperateListener listener) {
        super(activity, R.style.AppTheme_DialogTheme1);
        this.context = activity;
        callback = listener;
    }

    private void bindTextWatcher() {
        mEtFileName.addTextChangedListener(this);
    }

    /**
     * Checks empty, then over 100 characters, then invalid characters, and shows only the first
     * failure. There is no existence check; new-folder paths go through getUniqueFolderPath at
     * confirm time instead.
     */
    private boolean validateName(String name) {
        if (TextUtils.isEmpty(name) || name.length() > 100 || FileNameUtils.hasInvalidFileChars(name)) {
            mTvWarning.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(name)) {
                mTvWarning.setText(R.string.dir_name_error_empty);
            } else if (name.length() > 100) {
                mTvWarning.setText(R.string.dir_name_length_error);
            } else {
                mTvWarning.setText(R.string.dir_name_char_error);
            }
            return false;
        }
        mTvWarning.setVisibility(View.GONE);
        return true;
    }


    /**
     * Once the dialog has been created, the field is updated right away. Before the first show,
     * mEtFileName is null and show() fills the field instead.
     */
    public FolderOperateDialog setOperateTarget(File file, OperateType type) {
        this.operateType = type;
        this.file = file;
        if (mEtFileName != null) {
            mEtFileName.setText(file.getName());
        }
        return this;
    }

    /**
     * Clearing the field after super.dismiss() fires onTextChanged with empty text. That leaves
     * the empty-name warning visible and the confirm button disabled until show() re-enables it.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        mEtFileName.setText("");
    }

    public void setFileItem(FileExtItem file) {
        this.fileItem = file;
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
        // Rejects blank or whitespace-only input. The path below uses the untrimmed text, so
        // surrounding spaces become part of the folder name.
        if (TextUtils.isEmpty(mEtFileName.getText().toString().trim())) {
            mTvWarning.setText(R.string.dir_name_error_empty);
            mTvWarning.setVisibility(View.VISIBLE);
            return;
        }
        String newFileName = mEtFileName.getText().toString();
        // For example, file /storage/Rec/Old and name New give /storage/Rec/New.
        String newFilePath = file.getParentFile().getAbsolutePath() + File.separator + newFileName;
        // For any type other than RENAME_FOLDER, the path is replaced by AppFolders' unique
        // variant. A rename keeps the typed path, and if an item was set, clears its highlight
        // flag and saves it to the database before notifying the listener.
        if (operateType != OperateType.RENAME_FOLDER) {
            newFilePath = AppFolders.INSTANCE.getUniqueFolderPath(newFilePath);
        } else if (fileItem != null) {
            FileExtItemKtKt.setFileHighLightState(fileItem, false);
            FileExtItemDbUtil.INSTANCE.update(fileItem);
        }
        File newFile = new File(newFilePath);
        SoftKeyboardUtil.hideSoftKeyboardDelayed(context, mEtFileName);
        callback.onFolderOperate(operateType, file, newFile);
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_rename_folder);
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(false);
        bindTextWatcher();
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
        // Validated untrimmed, so leading and trailing spaces count toward the 100-character
        // limit.
        boolean result = validateName(s.toString());
        mBtnRight.setEnabled(result);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }


    @Override
    public void show() {
        super.show();
        Logger.d(TAG, "show");
        if (file != null) {
            String fileName = file.getName();
            mEtFileName.setText(fileName);
        }

        // Only RENAME_FOLDER gets the rename title. ADD_FOLDER and an unset type show the create
        // title.
        if (operateType == OperateType.RENAME_FOLDER) {
            mTvTitle.setText(R.string.title_rename_folder);
        } else {
            mTvTitle.setText(R.string.title_create_folder);
        }
        // Forces the button on after the setText above ran validation, so it starts enabled even
        // when the field is empty. onClickRightButton's own empty check still guards the confirm.
        mBtnRight.setEnabled(true);
        // Runs 100 ms later to open the keyboard and put the cursor after the last character.
        ThreadUtils.postDelayed(() -> {
            SoftKeyboardUtil.showSoftKeyboardDelayed(context, mEtFileName);
            mEtFileName.setSelection(mEtFileName.length());
        }, 100);
    }

    public interface OnOperateListener {
        void onFolderOperate(OperateType type, File rawFile, File newFile);
    }

    /**
     * RENAME_FOLDER keeps the typed path as is. ADD_FOLDER, like any non-rename type, passes the
     * path through getUniqueFolderPath.
     */
    public enum OperateType {
        RENAME_FOLDER,
        ADD_FOLDER
    }
}
