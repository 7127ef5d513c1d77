/*
 * A full-screen progress dialog that cannot be cancelled by the user and shows numeric progress,
 * an optional subtitle from a string resource and an optional cancel control. The visibility flags
 * are read only in show(), so they must be set before showing. Unlike ImportProgressDialog, a
 * cancel tap does not dismiss the dialog; it only calls the callback. Progress is kept in its own
 * field and also written as a plain number into the footer text.
 */
package com.solnero.androidrecorder.view.progressbar;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.databinding.RelativeItemBinding;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import app.util.Logger;
import com.solnero.androidrecorder.R;

public class ProgressDialogC extends ProgressDialog {
    private final String tag = "ProgressDialogC";
    private ProgressDialogCallback mCallback;
    private RelativeItemBinding mBinding;

    private boolean mProgressVisible = true;

    /**
     * 0 means no subtitle; only positive resource ids are ever applied.
     */
    private int mContent = 0;
    private int mProgress = 0;

    private boolean mShowCancelBtn = true;

    private boolean mShowContent = true;

    public ProgressDialogC(Context paramContext) {
        super(paramContext, R.style.FullScreenProgressDialog);
    }

    private void setFullScreen() {
        Window localWindow = getWindow();
        if (localWindow != null) {
            localWindow.setBackgroundDrawableResource(R.color.transparent);
            localWindow.setLayout(-1, -1);
            if (Build.VERSION.SDK_INT >= 28) {
                WindowManager.LayoutParams localLayoutParams = localWindow.getAttributes();
                localLayoutParams.layoutInDisplayCutoutMode = 1;
                localWindow.setAttributes(localLayoutParams);
                localWindow.getDecorView().setSystemUiVisibility(1280);
            }
        }
    }

    /**
     * A hidden cancel control becomes INVISIBLE and keeps its space; the click listener is
     * attached on every show that shows it.
     */
    private void showCancelBtn() {
        if (this.mBinding != null) {
            if (!this.mShowCancelBtn) {
                this.mBinding.titleText.setVisibility(View.INVISIBLE);
            } else {
                this.mBinding.titleText.setVisibility(View.VISIBLE);
                this.mBinding.titleText.setOnClickListener(view -> {
                    if (this.mCallback != null) {
                        this.mCallback.onCancel();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                });
            }
        }
    }

    /**
     * When mContent is 0 or less, the subtitle text and visibility are left as the layout defines
     * them, even if mShowContent is false.
     */
    private void showContent() {
        if (this.mBinding != null) {
            if (this.mContent > 0) {
                this.mBinding.subtitleText.setText(this.mContent);
                if (!this.mShowContent) {
                    this.mBinding.subtitleText.setVisibility(View.INVISIBLE);
                } else {
                    this.mBinding.subtitleText.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private void showProgressLayout() {
        if (this.mBinding != null) {
            if (!this.mProgressVisible) {
                this.mBinding.actionLayout.setVisibility(View.INVISIBLE);
            } else {
                this.mBinding.actionLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    public ProgressDialogCallback getCallback() {
        return this.mCallback;
    }

    /**
     * Returns the value last passed to setProgress, which starts at 0.
     */
    public int getProgress() {
        return this.mProgress;
    }

    /**
     * Each argument is a show flag, where true means visible: the first covers the cancel control,
     * the second the subtitle and the third the progress layout. Nothing changes until the next
     * show.
     */
    public void hideAllContent(boolean paramBoolean1, boolean paramBoolean2, boolean paramBoolean3) {
        this.mShowCancelBtn = paramBoolean1;
        this.mShowContent = paramBoolean2;
        this.mProgressVisible = paramBoolean3;
    }

    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        Logger.e(this.tag, "onCreate");
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setFullScreen();
        this.mBinding = RelativeItemBinding.inflate(getLayoutInflater());
        setContentView(this.mBinding.getRoot());
    }

    public void setCallback(ProgressDialogCallback paramCallback) {
        this.mCallback = paramCallback;
    }

    /**
     * Unlike the other dialogs, this applies the text whenever the binding exists, even when the
     * dialog is not showing; ids of 0 or less are stored but never shown.
     */
    public ProgressDialogC setContent(int paramInt) {
        this.mContent = paramInt;
        if (this.mBinding != null) {
            if (this.mContent > 0) {
                this.mBinding.subtitleText.setText(this.mContent);
            }
        }
        return this;
    }

    /**
     * Forwards the value to the base ProgressDialog, keeps its own copy for getProgress, and
     * writes the number as text; 42 becomes "42". Before onCreate has run, only the stored copies
     * change.
     */
    public void setProgress(int paramInt) {
        super.setProgress(paramInt);
        Logger.e(this.tag, "setProgress " + paramInt);
        this.mProgress = paramInt;
        if (this.mBinding != null) {
            this.mBinding.footerText.setText(String.valueOf(paramInt));
        }
    }

    public void setProgressVisible(boolean paramBoolean) {
        this.mProgressVisible = paramBoolean;
    }

    public void setShowCancelBtn(boolean paramBoolean) {
        this.mShowCancelBtn = paramBoolean;
    }

    /**
     * The helpers run after super.show() because the binding they touch is created in onCreate
     * during the first show.
     */
    public void show() {
        super.show();
        Logger.e(this.tag, "show");
        showCancelBtn();
        showProgressLayout();
        showContent();
    }

    public static abstract interface ProgressDialogCallback {
        public abstract void onCancel();
    }
}
