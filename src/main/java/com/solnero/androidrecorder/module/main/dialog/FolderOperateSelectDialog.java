/*
 * Bottom dialog with three rows for one folder: cancel, delete and rename. The caller supplies the
 * folder through setArg before the user taps. Delete and rename each wrap the folder in a
 * FloatMenuUseCase carrying the matching AudioMenuAction and PageKind.FILE_PAGE, register that use
 * case with the UseCaseRegistry and dismiss, so the action itself runs wherever the registry is
 * read. Cancel only dismisses.
 */
package com.solnero.androidrecorder.module.main.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.solnero.androidrecorder.R;

import app.databinding.ThreeSectionBinding;
import app.core.UseCaseRegistry;
import app.language2.AudioMenuAction;
import media.fileaction.PageKind;

import com.solnero.androidrecorder.data.items.FileExtItem;
import com.solnero.androidrecorder.data.usecase.FloatMenuUseCase;
import com.solnero.androidrecorder.module.base.dialog.BaseDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class FolderOperateSelectDialog extends BaseDialog {

    private static final String TAG = "FolderOperateSelectDialog";
    private FileExtItem mFileItem;
    private ThreeSectionBinding mBinding;
    /**
     * Fetched once from UseCaseRegistry.getInstance() when the dialog is constructed, not
     * injected.
     */
    private final UseCaseRegistry transientDataProvider = UseCaseRegistry.getInstance();

    public FolderOperateSelectDialog(Context context) {
        super(context, R.style.CommonDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setFullWidthScreen();
        setDefaultDialogAnim();
        mBinding = ThreeSectionBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        setBottomDialog();

        initClickListener();
    }

    /**
     * Returns this so the call can be chained before show(); if it is never called, mFileItem
     * stays null and delete or rename hands a null item to FloatMenuUseCase.
     */
    public FolderOperateSelectDialog setArg(FileExtItem fileItem) {
        mFileItem = fileItem;

        return this;
    }

    private void initClickListener() {
        // The top row cancels, the middle row deletes and the bottom row renames the folder.
        mBinding.topLayout.setOnClickListener(this::onClickCancel);
        mBinding.contentLayout.setOnClickListener(this::onClickDelete);
        mBinding.bottomLayout.setOnClickListener(this::onClickRename);
    }

    /**
     * 取消按钮
     */
    @SensorsDataInstrumented
    void onClickCancel(View view) {
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    /**
     * 删除按钮
     */
    @SensorsDataInstrumented
    void onClickDelete(View view) {
        FloatMenuUseCase floatMenuUseCase = new FloatMenuUseCase(mFileItem, AudioMenuAction.AUDIO_DELETE_FOLDER, PageKind.FILE_PAGE);
        // Registration happens before dismiss(), so the request is recorded even though the dialog
        // closes on the same tap.
        transientDataProvider.registerUseCase(floatMenuUseCase);
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 重命名按钮
     */
    @SensorsDataInstrumented
    void onClickRename(View view) {
        FloatMenuUseCase floatMenuUseCase = new FloatMenuUseCase(mFileItem, AudioMenuAction.AUDIO_RENAME_FOLDER, PageKind.FILE_PAGE);
        transientDataProvider.registerUseCase(floatMenuUseCase);
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
