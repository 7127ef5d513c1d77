/*
 * A full-screen progress dialog that cannot be cancelled by the user and shows a spinning icon, a
 * message from a string resource and an optional cancel control. The view binding is created in
 * onCreate, which the platform runs inside the first show, so show() starts the rotation and fills
 * in the cancel control and message only after super.show(). Tapping the cancel control dismisses
 * the dialog and then calls the callback, but only when a callback is set.
 */
package com.solnero.androidrecorder.view.progressbar;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import app.databinding.ProgressDialogBinding;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import app.util.Logger;
import com.solnero.androidrecorder.R;

public class ImportProgressDialog extends ProgressDialog {
    private  final String tag = "ImportProgressDialog";
    private Callback mCallback;
    private ProgressDialogBinding mBinding;
    private boolean mShowCancelBtn = true;
    private int mContent;
    private final boolean mShowContent = true;
    /**
     * Built once in the constructor and restarted on the icon at each show.
     */
    private final RotateAnimation mRotateAnimation;

    public ImportProgressDialog(Context paramContext) {
        super(paramContext, R.style.FullScreenProgressDialog);
        this.mRotateAnimation = initAnimation();
    }

    private RotateAnimation initAnimation() {
        // One full turn every 800 ms with a linear interpolator, repeating indefinitely until the
        // dialog goes away.
        RotateAnimation localRotateAnimation = new RotateAnimation(0.0F, 359.0F, 1, 0.5F, 1, 0.5F);
        localRotateAnimation.setInterpolator(new LinearInterpolator());
        localRotateAnimation.setDuration(800L);
        localRotateAnimation.setRepeatCount(-1);
        return localRotateAnimation;
    }

    /**
     * Runs in onCreate before the content view is set. It makes the window background transparent
     * and resizes the window; on API 28 and later it also changes the cutout mode and system UI
     * visibility.
     */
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
     * titleText serves as the cancel control. When it is hidden it becomes INVISIBLE, so it still
     * takes up space. Without a callback a tap does not dismiss the dialog; it is only reported to
     * the tracking helper.
     */
    private void showCancelBtn() {
        if (this.mBinding != null) {
            if (this.mShowCancelBtn) {
                this.mBinding.titleText.setVisibility(0);
                this.mBinding.titleText.setOnClickListener(view -> {
                    if (this.mCallback != null) {
                        this.dismiss();
                        this.mCallback.onCancel();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                });
            } else {
                this.mBinding.titleText.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * The text is set unconditionally, so a valid string resource must be given through setContent
     * before show.
     */
    private void showContent() {
        if (this.mBinding != null) {
            this.mBinding.messageText.setText(this.mContent);
            this.mBinding.messageText.setVisibility(View.VISIBLE);
        }
    }

    public void dismiss() {
        super.dismiss();
    }

    public Callback getCallback() {
        return this.mCallback;
    }

    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        // Neither the back key nor outside taps can close the dialog; it closes only through
        // dismiss() or the cancel control.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setFullScreen();
        this.mBinding = ProgressDialogBinding.inflate(getLayoutInflater());
        setContentView(this.mBinding.getRoot());
    }

    public void setCallback(Callback paramCallback) {
        this.mCallback = paramCallback;
    }

    /**
     * While the dialog is showing, the label updates at once; otherwise the value is stored and
     * applied by the next show. Returns this for chaining.
     */
    public ImportProgressDialog setContent(int paramInt) {
        this.mContent = paramInt;
        if (isShowing()) {
            if (this.mBinding != null) {
                this.mBinding.messageText.setText(this.mContent);
            }
        }
        return this;
    }

    /**
     * Read only by showCancelBtn, so the change takes effect at the next show.
     */
    public void setShowCancelBtn(boolean paramBoolean) {
        this.mShowCancelBtn = paramBoolean;
    }

    public void show() {
        super.show();
        Logger.e(this.tag, "show");
        if (this.mBinding != null) {
            this.mBinding.iconImage.startAnimation(this.mRotateAnimation);
        }
        showCancelBtn();
        showContent();
    }

    public static abstract interface Callback {
        public abstract void onCancel();
    }
}
