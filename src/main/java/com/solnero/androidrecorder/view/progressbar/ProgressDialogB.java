package com.solnero.androidrecorder.view.progressbar;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import app.databinding.RelativeItemBinding;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.data.items.ProgressBean;

/**
 * Full-screen busy dialog with a text line and an optional percent line (same layout as
 * ProgressDialogC). Callers set the text by string id or plain text, hide the percent line with
 * setProgressVisible(false), or drive it from a ProgressBean; a bean at 100 closes the dialog.
 */
public class ProgressDialogB extends ProgressDialog {
    private RelativeItemBinding mBinding;

    private boolean mProgressVisible = true;

    private int mContentId = 0;
    private String mContent = "";
    private int mProgress = 0;

    public ProgressDialogB(Context context) {
        super(context, R.style.FullScreenProgressDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.color.transparent);
            window.setLayout(-1, -1);
        }
        this.mBinding = RelativeItemBinding.inflate(getLayoutInflater());
        setContentView(this.mBinding.getRoot());
    }

    public void setProgressVisible(boolean visible) {
        this.mProgressVisible = visible;
        refresh();
    }

    public ProgressDialogB setContent(int resId) {
        this.mContentId = resId;
        this.mContent = "";
        refresh();
        return this;
    }

    public void setContent(String content) {
        this.mContentId = 0;
        this.mContent = content == null ? "" : content;
        refresh();
    }

    public String getContent() {
        if (this.mContentId > 0) {
            return getContext().getString(this.mContentId);
        }
        return this.mContent;
    }

    @Override
    public void setProgress(int value) {
        super.setProgress(value);
        this.mProgress = value;
        refresh();
    }

    /**
     * Shows the bean's text and percent; the closing bean (progress 100) dismisses the dialog.
     */
    public void setData(ProgressBean bean) {
        if (bean == null) {
            return;
        }
        if (bean.getProgress() >= 100) {
            if (isShowing()) {
                dismiss();
            }
            return;
        }
        this.mProgressVisible = bean.getShowProgress();
        if (bean.getContentId() > 0) {
            this.mContentId = bean.getContentId();
            this.mContent = "";
        } else {
            this.mContentId = 0;
            this.mContent = bean.getContent();
        }
        setProgress(bean.getProgress());
        if (!isShowing()) {
            show();
        }
    }

    @Override
    public void show() {
        // super.show() runs onCreate the first time, so the binding exists after it.
        super.show();
        refresh();
    }

    private void refresh() {
        if (this.mBinding == null) {
            return;
        }
        this.mBinding.titleText.setVisibility(View.INVISIBLE);
        if (this.mContentId > 0) {
            this.mBinding.subtitleText.setText(this.mContentId);
        } else {
            this.mBinding.subtitleText.setText(this.mContent);
        }
        this.mBinding.actionLayout.setVisibility(this.mProgressVisible ? View.VISIBLE : View.INVISIBLE);
        this.mBinding.footerText.setText(String.valueOf(this.mProgress));
    }
}
