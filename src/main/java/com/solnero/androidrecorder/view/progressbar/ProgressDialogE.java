/*
 * A loading dialog that cannot be cancelled by the user and shows a spinning icon and a label,
 * with no cancel control or callback. Its window height is the screen height minus 50 dp, and
 * setFullScreen also changes the window's gravity and flags. As in the other dialogs, the binding
 * exists only after onCreate, so show() starts the animation and sets the label after
 * super.show().
 */
package com.solnero.androidrecorder.view.progressbar;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import app.databinding.ImageTextBinding;

import app.util.DensityUtil;
import app.util.Logger;
import com.solnero.androidrecorder.R;

public class ProgressDialogE extends ProgressDialog {
    private final String tag = "ProgressDialogE";
    private ImageTextBinding mBinding;

    private int mContent;
    private final boolean mShowContent = true;
    private final RotateAnimation mRotateAnimation;
    /**
     * Kept so setFullScreen can measure the screen when onCreate runs.
     */
    private Context mContext;

    public ProgressDialogE(Context paramContext) {
        super(paramContext, R.style.FullScreenProgressDialog);
        this.mRotateAnimation = initAnimation();
        this.mContext = paramContext;
    }

    private RotateAnimation initAnimation() {
        RotateAnimation localRotateAnimation = new RotateAnimation(0.0F, 359.0F, 1, 0.5F, 1, 0.5F);
        localRotateAnimation.setInterpolator(new LinearInterpolator());
        localRotateAnimation.setDuration(800L);
        localRotateAnimation.setRepeatCount(-1);
        return localRotateAnimation;
    }

    private void setFullScreen() {
        Window localWindow = getWindow();
        if (localWindow != null) {
            localWindow.setBackgroundDrawableResource(R.color.transparent);
            // Example: if dp2px(50) gives 150 px on a screen 2000 px tall, the window is 1850 px
            // high and full width.
            localWindow.setLayout(-1, DensityUtil.getScreenSize(this.mContext).y - DensityUtil.dp2px(50.0F));
            localWindow.setGravity(80);
            localWindow.clearFlags(2);
            localWindow.addFlags(8);
        }
    }

    /**
     * The label is made visible on every show, whether or not text was supplied.
     */
    private void showContent() {
        if (this.mBinding != null) {
            // Without setContent (BaseActivity.showProgressDialog) the layout's loading text stays.
            if (this.mContent != 0) {
                this.mBinding.labelText.setText(this.mContent);
            }
            this.mBinding.labelText.setVisibility(View.VISIBLE);
        }
    }

    public void dismiss() {
        super.dismiss();
    }

    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setFullScreen();
        this.mBinding = ImageTextBinding.inflate(getLayoutInflater());
        setContentView(this.mBinding.getRoot());
    }

    /**
     * While the dialog is showing, the label updates at once; otherwise the value waits for
     * showContent on the next show. Returns this for chaining.
     */
    public ProgressDialogE setContent(int paramInt) {
        this.mContent = paramInt;
        if (isShowing()) {
            if (this.mBinding != null) {
                this.mBinding.labelText.setText(this.mContent);
            }
        }
        return this;
    }

    public void show() {
        super.show();
        Logger.e(this.tag, "show");
        if (this.mBinding != null) {
            this.mBinding.iconImage.startAnimation(this.mRotateAnimation);
        }
        showContent();
    }
}
