/*
 * Shows a full-screen coupon dialog that closes when either of two close views is tapped or the
 * user touches outside its window, and reports each close to an optional callback. Showing the
 * dialog also records in DialogStateManager that it has appeared. show(DismissCallback) stores the
 * callback and then shows the dialog. Plain show() keeps whatever callback was stored before.
 */
package com.solnero.androidrecorder.module.buy.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.common.manager.DialogStateManager;
import com.solnero.androidrecorder.module.base.dialog.BaseDialog;

public class CouponDialog extends BaseDialog {

    /**
     * Set only by show(DismissCallback) and never cleared, so once stored it fires on every later
     * dismiss too.
     */
    private DismissCallback callback;

    public interface DismissCallback{
        void onDismiss();
    }

    public CouponDialog(Activity mContext) {
        this(mContext, R.style.BottomSheet_Dialog);
        this.mContext = mContext;
    }

    @Override
    public void show() {
        super.show();
        // remember that the coupon dialog has been shown
        DialogStateManager.getInstance().setCouponDialogShown(true);
    }

    @Override
    public void dismiss() {
        // super.dismiss runs before the callback, so the callback is told only after the dialog
        // has begun closing.
        super.dismiss();
        if (callback != null){
            callback.onDismiss();
        }
    }

    public void show(DismissCallback callback) {
        this.callback = callback;
        show();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @OnClick({R.id.layout_dismiss, R.id.iv_close})
    public void onClickCloseBtn(View view) {
        dismiss();
    }

    public CouponDialog(Activity mContext, int themeResId) {
        super(mContext, themeResId);
        this.mContext = mContext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullScreenProgressDialog();

        setContentView(R.layout.dialog_copyright_style5_copy);
        // Must come after setContentView, because ButterKnife looks up the close views in the
        // content set just above; binding earlier would not find them.
        ButterKnife.bind(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // An outside touch closes the dialog, but the event is still handed to super afterwards.
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            dismiss();
        }
        return super.onTouchEvent(event);
    }

}
