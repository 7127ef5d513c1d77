/*
 * Turns ProgressDialogUseCase events into operations on one ProgressDialogC that is created
 * lazily. Only use cases with dialog type 3 are handled; operate code 0 shows the dialog, 1
 * dismisses it and 2 updates its progress. The same instance is reused for later shows, so the
 * cancel-button flag from the first show use case stays in effect.
 */
package com.solnero.androidrecorder.view.progressbar;

import android.content.Context;

import com.solnero.androidrecorder.data.usecase.ProgressDialogUseCase;
import com.solnero.androidrecorder.view.dialog.DialogUtils;

public class ProgressDialogManager {
    private ProgressDialogC progressDialog = null;

    /**
     * The instance is not cleared after dismissal, so the next show reuses it.
     */
    private void dismissProgressDialog() {
        if (this.progressDialog != null) {
            DialogUtils.dismissSafely(this.progressDialog);
        }
    }

    private void dispatchOperate(Context paramContext, ProgressDialogUseCase paramProgressDialogUseCase) {
        // A show with a null context is skipped without notice, and operate codes other than 0, 1
        // and 2 are ignored.
        if (paramProgressDialogUseCase.getOperate() == 0) {
            if (paramContext != null) {
                showProgressDialog(paramContext, paramProgressDialogUseCase);
            }
        } else if (paramProgressDialogUseCase.getOperate() == 1) {
            dismissProgressDialog();
        } else if (paramProgressDialogUseCase.getOperate() == 2) {
            // The value is cast to int, so a fractional progress such as 42.9 becomes 42.
            updateProgress((int) paramProgressDialogUseCase.getProgress());
        }
    }

    private void updateProgress(int paramInt) {
        if (this.progressDialog != null) {
            this.progressDialog.setProgress(paramInt);
        }
    }

    /**
     * Content is refreshed on each show request that carries a positive id. Progress is reset to 0
     * and show called only when the dialog is not already visible, so a repeated show keeps the
     * current progress.
     */
    private void showProgressDialog(Context paramContext, ProgressDialogUseCase paramProgressDialogUseCase) {
        if (this.progressDialog == null) {
            this.progressDialog = new ProgressDialogC(paramContext);
            this.progressDialog.setShowCancelBtn(paramProgressDialogUseCase.getShowCancelBtn());
        }
        if (paramProgressDialogUseCase.getContentId() > 0) {
            this.progressDialog.setContent(paramProgressDialogUseCase.getContentId());
        }
        if (!this.progressDialog.isShowing()) {
            this.progressDialog.setProgress(0);
            this.progressDialog.show();
        }
    }

    public void dismiss() {
        dismissProgressDialog();
    }

    public void handleDialogUseCase(Context paramContext, ProgressDialogUseCase paramProgressDialogUseCase) {
        if (paramProgressDialogUseCase.getDialogType() == 3) {
            dispatchOperate(paramContext, paramProgressDialogUseCase);
        }
    }
}
